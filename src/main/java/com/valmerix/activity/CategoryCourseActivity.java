/*
 * Shows the courses of one category in a CourseFragment, under a title bar that holds the category
 * name.
 */
package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.databinding.ActivityCourseListBinding;
import com.valmerix.fragment.CourseFragment;

/** The courses of one category, opened with the extras "catId" and "catName". */
public class CategoryCourseActivity extends AppCompatActivity {
    public ActivityCourseListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCourseListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String catName = getIntent().getStringExtra("catName");
        binding.tvTitle.setText(catName);
        binding.tvBack.setOnClickListener(new OnClickDispatcher(this, 0));
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.container.getId(), CourseFragment.newInstance(getIntent().getStringExtra("catId"), catName))
                    .commit();
        }
    }
}
