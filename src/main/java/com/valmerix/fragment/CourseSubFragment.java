/*
 * Shows the chapters of the course held by a view model shared with the host activity, opens a
 * chapter on its own screen, and requests web links for the course or a chapter. onViewCreated
 * wires the list, the hint and the retry, then observes load errors and course details. Each
 * details update replaces subCourses, the list that openCourse and createWebUrl index by row
 * position. reloadData resets the progress and retry views before asking the view model to load
 * again. The share popup in onWebUrlCreated reads webUrl when its link row is tapped.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.Course.CourseRowAdapter;
import com.valmerix.Course.CourseViewModeln;
import com.valmerix.Course.SubCourseActivity;
import com.valmerix.DeferredAction;
import com.valmerix.R;
import com.valmerix.ValmerixApplication;
import com.valmerix.databinding.FragmentCourseSubBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.DiscussNavigator;

import java.util.ArrayList;
import java.util.List;

/** A course page's chapters: its sub-courses, each opening on SubCourseActivity; injected through HiltFragment. */
public class CourseSubFragment extends HiltFragment {
    /**
     * Set in onCreateView, so every method that touches a view needs the view to exist.
     */
    public FragmentCourseSubBinding binding;
    /** Injected by the host's fragment component. */
    public FirebaseAnalytics firebaseAnalytics;
    /** The course's web link, once "CreateWebUrl" answered. */
    public String webUrl;
    public CourseRowAdapter courseAdapter;
    /**
     * Starts empty, so the bounds checks in openCourse and createWebUrl reject every position
     * until course details arrive; each details update replaces it rather than appending.
     */
    public List<Course> subCourses = new ArrayList<>();
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance anything else gets
     * from that activity's provider.
     */
    private CourseViewModeln viewModel;

    /** A chapter row; its action goes to the fragment. */
    public static class ItemHolder {
        public final CourseSubFragment outer;

        public ItemHolder(CourseSubFragment outer) {
            this.outer = outer;
        }
    }

    /** The retry action of the chapters tab. */
    public static class ActionHandler {
        public final CourseSubFragment owner;

        public ActionHandler(CourseSubFragment owner) {
            this.owner = owner;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCourseSubBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The factory gets the application cast to ValmerixApplication; the cast throws if the
        // activity's application is any other class.
        viewModel = new ViewModelProvider(requireActivity(), new CourseViewModeln.Factory((ValmerixApplication) requireActivity().getApplication())).get(CourseViewModeln.class);
        courseAdapter = new CourseRowAdapter(new androidx.compose.runtime.e(this, 3));
        binding.rvCourses.setAdapter(courseAdapter);
        // The hint goes after a few seconds.
        binding.hintView.postDelayed(new DeferredAction(this, 4), 3000);
        binding.tvRetry.setOnClickListener(new com.valmerix.activity.MultiActionClickListener(new ActionHandler(this), 3));
        // A course that could not be loaded offers to try again.
        viewModel.getLoadError().observe(getViewLifecycleOwner(), message -> {
            // Retry appears only while no details have arrived; an error after details are shown
            // leaves the list as it is.
            if (viewModel.getCourseDetailsLiveData().getValue() == null) {
                binding.loaderLayout.progressBar.setVisibility(View.GONE);
                binding.tvRetry.setVisibility(View.VISIBLE);
            }
        });
        // Titles are built in subCourses order, so adapter row i is subCourses[i], the same
        // position openCourse receives.
        viewModel.getCourseDetailsLiveData().observe(getViewLifecycleOwner(), details -> {
            binding.loaderLayout.progressBar.setVisibility(View.GONE);
            binding.tvRetry.setVisibility(View.GONE);
            subCourses = viewModel.subCourses(details);
            List<String> titles = new ArrayList<>();
            for (Course course : subCourses) {
                titles.add(course.getTitle());
            }
            courseAdapter.setTitles(titles);
        });
    }

    /** Opens chapter [position] of the course on its own page. */
    public void openCourse(int position) {
        // Out-of-range positions do nothing, for example a tap while subCourses is still empty.
        if (position < 0 || position >= subCourses.size()) {
            return;
        }
        // courseId is the chapter's own id and baseCourseId is the parent course; bundleId is
        // forwarded from the host activity's intent, with 0 when it carries none.
        startActivity(new Intent(requireActivity(), SubCourseActivity.class)
                .putExtra("courseId", subCourses.get(position).getCourseId())
                .putExtra("baseCourseId", viewModel.getCourseId())
                .putExtra("bundleId", requireActivity().getIntent().getIntExtra("bundleId", 0))
                .putExtra("click_src", "Course Screen"));
    }

    /**
     * Swaps retry for the spinner first, so the next details or error callback decides the final
     * state.
     */
    public void reloadData() {
        binding.tvRetry.setVisibility(View.GONE);
        binding.loaderLayout.progressBar.setVisibility(View.VISIBLE);
        viewModel.loadCourse(requireActivity().getContentResolver());
    }

    /** The row action: the course's web link is made, then offered for sharing. */
    public void onItemAction() {
        createWebUrl(-1, false);
    }

    /** Asks for the web link of chapter [position] (-1 the course itself); openUrl opens it, else it is shared. */
    public void createWebUrl(int position, boolean openUrl) {
        // With 5 chapters, position 2 uses chapter 2's id; -1 or 7 falls back to the view model's
        // course id.
        String courseId = position >= 0 && position < subCourses.size() ? subCourses.get(position).getCourseId() : viewModel.getCourseId();
        // With no user details loaded, the builder is given a null token.
        CommonParams params = new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                .add(viewModel.getUserDetails() == null ? null : viewModel.getUserDetails().getToken(), "token")
                .add(courseId, "courseId"));
        // The call runs asynchronously; CreateWebUrlResolver gets the fragment, the params string,
        // openUrl and the position.
        RestClient.getApiService().createWebUrl(params.getMap())
                .enqueue(new CreateWebUrlResolver(this, requireActivity(), params.toString(), openUrl, position));
    }

    /**
     * The position is not used; only the url is opened.
     */
    public void useWebUrl(int position, String url) {
        DiscussNavigator.openLink(requireActivity(), url);
    }

    /** The share popup ("Share_popup1") for the link just made. */
    public void onWebUrlCreated() {
        // The sheet shares webUrl as it is when the link row is tapped, not when the sheet is
        // built.
        BottomSheetDialog sheet = new BottomSheetDialog(requireActivity());
        View popup = getLayoutInflater().inflate(R.layout.share_popup, null, false);
        sheet.setContentView(popup);
        popup.findViewById(R.id.tvShareLink).setOnClickListener(v -> {
            sheet.dismiss();
            // A plain-text send intent wrapped in a chooser, so the user picks the app.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, webUrl);
            startActivity(Intent.createChooser(send, "Share using"));
        });
        popup.findViewById(R.id.tvCancel).setOnClickListener(new ShareCancelClickListener(this, sheet));
        sheet.show();
    }
}
