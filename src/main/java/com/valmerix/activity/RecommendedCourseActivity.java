/*
 * Shows the course list for the category saved in the default preferences by hosting a
 * CourseFragment in the shared course-list layout, under a "courses for you" title. When the
 * preferences lack the category, the id falls back to "0" and the name to an empty string. The
 * back control just finishes the screen.
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.databinding.ActivityCourseListBinding;
import com.valmerix.fragment.CourseFragment;

/** The courses recommended to the user: those of the category the user studies (preferences "catId", "catName"). */
public class RecommendedCourseActivity extends AppCompatActivity {
    public ActivityCourseListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCourseListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(R.string.courses_for_you);
        binding.tvBack.setOnClickListener(v -> finish());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it with its state, and replacing it here would throw that state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.container.getId(), CourseFragment.newInstance(preferences.getString("catId", "0"),
                            preferences.getString("catName", "")))
                    .commit();
        }
    }
}
