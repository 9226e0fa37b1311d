package com.valmerix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.wonderslate.appinapp.views.ClickActionListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.activity.ClickHandler;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.adapter.VerticalCourseAdapter;
import com.valmerix.datamodels.CourseDetailsObject;

import java.util.ArrayList;

/**
 * The older Learn tab (the home screen shows LearnFragmentNew): leaving it asks first, in its exit
 * popup, whose quit button closes the host screen.
 */
public class LearnFragment extends Fragment {
    public Activity hostActivity;
    public FirebaseAnalytics firebaseAnalytics;
    public Dialog exitDialog;
    /** The subjects shown. */
    public ArrayList<String> valueList = new ArrayList<>();
    public FragmentLearnBinding binding;
    /** The user's category and plan (arguments catId, catName, bundleId, bundleCatId), for the renew ad. */
    public String catId, catName, bundleId, bundleCatId;
    /** The first three subjects' course details, as they arrive. */
    public final CourseDetailsObject[] subjects = new CourseDetailsObject[3];
    /** The tab's course list, with its infinity ad line. */
    public VerticalCourseAdapter courseAdapter;

    /** The exit popup's owner, as its quit button gets it. */
    public static final class ExitPopupListener {
        public final LearnFragment outer;

        public ExitPopupListener(LearnFragment outer) {
            this.outer = outer;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = requireActivity();
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        catId = args.getString("catId");
        catName = args.getString("catName");
        bundleId = args.getString("bundleId");
        bundleCatId = args.getString("bundleCatId");
        binding = FragmentLearnBinding.inflate(inflater, container, false);
        binding.renewAdLayout.getRoot().setOnClickListener(new ClickHandler(this, 6));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView quit = new TextView(requireContext());
        quit.setText(R.string.learn_exit_quit);
        quit.setPadding(48, 48, 48, 48);
        exitDialog = new Dialog(requireContext());
        exitDialog.setContentView(quit);
        quit.setOnClickListener(new ClickActionListener(5, new ExitPopupListener(this), "Learn"));
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitDialog.show();
            }
        });
    }
}
