/*
 * Shows one chapter's entries loaded through CourseViewModeln and routes taps on them. onCreate
 * finishes at once without a courseId; otherwise it wires the view model, reads the recent course
 * ids and observes details, filtered content and load errors. It then starts loading and records
 * the visit when a base course is known. showCourse fills the list, or hands off to
 * SubCourseFallbackCoroutine when the course has chapters of its own. openEntry sends a tap to a
 * viewer, the course page or the test sheet. selectedTest carries the chosen test from the sheet
 * to startTest, which opens TestActivity.
 */
package com.valmerix.Course;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.ValmerixApplication;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.databinding.ActivitySubCourseBinding;
import com.valmerix.databinding.BottomSheetOptionsBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.DiscussNavigator;
import com.valmerix.utilsk.ContentLauncher;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A chapter of a course: its documents, videos, tests and inner courses in one list. Opened with
 * "courseId", "baseCourseId" (the course that lists it) and "bundleId".
 */
public class SubCourseActivity extends AppCompatActivity {
    /**
     * Obtained through a factory built from the application, so it survives configuration changes
     * of this activity.
     */
    private CourseViewModeln viewModel;
    public ActivitySubCourseBinding binding;
    /**
     * Holds only titles; taps report a position, which openEntry maps back to the live details.
     */
    private CourseRowAdapter entryAdapter;
    /**
     * Read from the intent with a default of 0, then forwarded to viewers and the payment extras.
     */
    public int bundleId;
    /**
     * Starts as an immutable empty list and is replaced whole by each filtered-content emission.
     */
    public List<Content> contentList = Collections.emptyList();
    /** The chapter's entries as listed. */
    public final ArrayList<Course> itemList = new ArrayList<>();
    /**
     * Filled once in onCreate; loadRecentCourseIds appends to it rather than replacing it.
     */
    public ArrayList<String> recentCourseIds = new ArrayList<>();
    /** The test whose options sheet is open. */
    public CourseItem selectedTest;
    /** The extras of the payment screen for what the user wants to unlock. */
    public Bundle paymentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing or empty id finishes before the view model exists, which every later step
        // relies on.
        String courseId = getIntent().getStringExtra("courseId");
        if (TextUtils.isEmpty(courseId)) {
            finish();
            return;
        }
        bundleId = getIntent().getIntExtra("bundleId", 0);
        viewModel = new ViewModelProvider(this, new CourseViewModeln.Factory((ValmerixApplication) getApplication())).get(CourseViewModeln.class);
        viewModel.init(this, courseId, getIntent().getStringExtra("baseCourseId"));
        // Tests the view model launches go through startTest and so open TestActivity from this
        // activity.
        viewModel.practiceLauncher = this::startTest;
        loadRecentCourseIds();

        entryAdapter = new CourseRowAdapter((position, view) -> openEntry(position));
        binding.rvContent.setAdapter(entryAdapter);
        viewModel.getCourseDetailsLiveData().observe(this, this::showCourse);
        // contentList is replaced before SaveCourseIdsCoroutine runs, so that coroutine sees the
        // newest list.
        viewModel.getFilteredContent().observe(this, list -> {
            contentList = list;
            new SaveCourseIdsCoroutine(this).invokeSuspend();
        });
        // The error only replaces the spinner when no details have arrived; after a successful
        // load, later errors leave the list shown.
        viewModel.getLoadError().observe(this, message -> {
            if (viewModel.getCourseDetailsLiveData().getValue() == null) {
                binding.progressBar.setVisibility(View.GONE);
                binding.tvError.setVisibility(View.VISIBLE);
                binding.tvError.setText(message);
            }
        });
        // Loading starts only after all three observers are attached and reads through this
        // activity's content resolver.
        viewModel.loadCourse(getContentResolver());
        if (!TextUtils.isEmpty(viewModel.getBaseCourseId())) {
            // The visit records the chapter as subCourseId and the click source as sourceUrl. Then
            // courseId is set to the base course, replacing any value already under that key:
            // opened with courseId "c2" and baseCourseId "c1", the request carries subCourseId=c2
            // and courseId=c1.
            HashMap<String, String> params = viewModel.params().add(courseId, "subCourseId")
                    .add(getIntent().getStringExtra("click_src"), "sourceUrl").build().getMap();
            params.put("courseId", viewModel.getBaseCourseId());
            SaveSubcourseVisitCoroutineKt.saveSubcourseVisitCoroutine(viewModel, params);
        }
    }

    /**
     * Runs on every details emission, clearing both the spinner and any earlier error.
     */
    private void showCourse(CourseDetailsObject details) {
        binding.progressBar.setVisibility(View.GONE);
        binding.tvError.setVisibility(View.GONE);
        // A course with chapters of its own is shown on the course page.
        if (!viewModel.subCourses(details).isEmpty()) {
            // Returns before itemList and the titles are touched, so this page's list stays as it
            // was.
            new SubCourseFallbackCoroutine(this).execute(viewModel.getCourseId());
            return;
        }
        if (details.getCourse() != null) {
            binding.tvTitle.setText(details.getCourse().getTitle());
        }
        // Clearing first keeps repeated emissions from duplicating entries; null courses leave an
        // empty list.
        itemList.clear();
        if (details.getCourses() != null) {
            itemList.addAll(details.getCourses());
        }
        List<String> titles = new ArrayList<>();
        for (Course entry : itemList) {
            titles.add(entry.getTitle());
        }
        entryAdapter.setTitles(titles);
        // Launched in the lifecycle scope, so it is cancelled when the activity is destroyed; each
        // emission launches a new one.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new SubCourseViewModelCoroutine(this).execute(continuation));
    }

    /** A document, video or flash-card deck opens in its viewer, a test offers its attempt options, a course opens; the next entry is fetched ahead. */
    private void openEntry(int position) {
        // Reads the current live data rather than itemList; a tap with no details or an
        // out-of-range position is ignored.
        CourseDetailsObject details = viewModel.getCourseDetailsLiveData().getValue();
        if (details == null || details.getCourses() == null || position < 0 || position >= details.getCourses().size()) {
            return;
        }
        Course entry = details.getCourses().get(position);
        new SubcourseClickCoroutine(position, this).execute();
        // "test" and "course" must match exactly, while "f", "p" and "t" ignore case. For example
        // "P" opens DocViewerActivity, and any other type, null included, opens
        // ContentDisplayActivity.
        if ("test".equals(entry.getCourseType())) {
            // Set before the sheet opens, so a later startTest with position -1 falls back to this
            // test.
            selectedTest = new CourseItem(entry.getCourseId(), entry.getTitle(), entry.getCourseId());
            openTestOptions();
        } else if ("course".equals(entry.getCourseType())) {
            DiscussNavigator.openCourse(this, entry.getCourseId());
        } else if ("f".equalsIgnoreCase(entry.getCourseType())) {
            ContentLauncher.openContent(this, "f", entry.getCourseId());
        } else {
            Intent intent = new Intent(this, "p".equalsIgnoreCase(entry.getCourseType()) || "t".equalsIgnoreCase(entry.getCourseType())
                    ? DocViewerActivity.class : ContentDisplayActivity.class);
            // In this branch the entry id must parse as a long; a non-numeric id throws
            // NumberFormatException here.
            intent.putExtra("conId", Long.parseLong(entry.getCourseId()));
            intent.putExtra("contentType", entry.getCourseType());
            intent.putExtra("click_src", "Sub Course Screen");
            intent.putExtra("click_src_name", "Sub Course");
            intent.putExtra("bundleId", bundleId);
            startActivity(intent);
        }
    }

    /**
     * The sheet hides its coupon, copy and unlock controls, leaving only continue wired.
     */
    private void openTestOptions() {
        BottomSheetOptionsBinding sheet = BottomSheetOptionsBinding.inflate(getLayoutInflater());
        sheet.couponCode.setVisibility(View.GONE);
        sheet.copyButton.setVisibility(View.GONE);
        sheet.unlockButton.setVisibility(View.GONE);
        // The dialog sits in an ObjectRef holder that CourseOptionClickListener receives along
        // with the sheet.
        Ref.ObjectRef<BottomSheetDialog> dialog = new Ref.ObjectRef<>();
        dialog.element = new BottomSheetDialog(this);
        dialog.element.setContentView(sheet.getRoot());
        sheet.tvContinue.setOnClickListener(new CourseOptionClickListener(this, sheet, dialog));
        dialog.element.show();
    }

    /**
     * This and getSubCourseViewModel return the same instance, as getActivityContext and
     * getHostActivity both return this activity.
     */
    public CourseViewModeln getViewModel() {
        return viewModel;
    }

    public CourseViewModeln getSubCourseViewModel() {
        return viewModel;
    }

    public Activity getActivityContext() {
        return this;
    }

    public Activity getHostActivity() {
        return this;
    }

    /**
     * Opens a test of this chapter: kind 0 is a practice, 1 an attempt again and 2 to 4 a
     * re-attempt of all, incorrect or unattempted questions; position -1 takes the first test.
     */
    public void startTest(int kind, int position, String source) {
        List<CourseItem> tests = viewModel.tests(viewModel.getCourseDetailsLiveData().getValue());
        // A valid position wins, then selectedTest, then the first test. With three tests,
        // position 5 and no selection, tests[0] opens; with no tests at all, nothing opens.
        CourseItem test = position >= 0 && position < tests.size() ? tests.get(position)
                : selectedTest != null ? selectedTest : tests.isEmpty() ? null : tests.get(0);
        if (test == null) {
            return;
        }
        startActivity(new Intent(this, TestActivity.class).putExtra("quizId", test.getQuizId())
                .putExtra("courseId", viewModel.getCourseId()).putExtra("quizName", test.getQuizName())
                .putExtra("catId", viewModel.getCategoryId()).putExtra("testType", kind).putExtra("source", source));
    }

    public void attemptAgain(boolean fromOptions) {
        // Always kind 1 with position -1, so the selected or first test is attempted again; only
        // the source label differs.
        startTest(1, -1, fromOptions ? "Attempt_Again_Options" : "Attempt_Again");
    }

    public void startReattempt(int option) {
        // Option 1 gives kind 2, option 2 kind 3 and option 3 kind 4.
        startTest(1 + option, -1, "Reattempt");
    }

    /** Attempting again is part of the paid package: the payment screen opens for it. */
    public void onAttemptAgainLocked() {
        // Replaced on every call, so extras from an earlier locked attempt do not carry over.
        paymentData = new Bundle();
        paymentData.putString("catId", viewModel.getCategoryId());
        paymentData.putString("catName", viewModel.getCategoryName());
        paymentData.putString("courseId", viewModel.getCourseId());
        paymentData.putInt("bundleId", bundleId);
        paymentData.putString("source", "Attempted Tests");
        if (selectedTest != null) {
            // Added only when a test is selected; quiz 77 gives "qid=77".
            paymentData.putString("id", "qid=" + selectedTest.getQuizId());
        }
        // runOnUiThread runs the step at once when already on the main thread, otherwise it posts
        // it there.
        runOnUiThread(new androidx.profileinstaller.i(this, 2));
    }

    /** The user's status reported back to the page: subscribed, and a one-time attempt available. */
    public static void updateStatus(SubCourseActivity activity, Boolean subscribed, Boolean attemptAvailable) {
        // A static entry point that reaches the private view model of the given activity.
        activity.viewModel.isSubscribed().setValue(subscribed);
        activity.viewModel.getOneTimeAttemptAvailable().setValue(attemptAvailable);
    }

    public void processPayment(Bundle data) {
        startActivity(new Intent(this, PaymentBaseActivity.class).putExtras(data));
    }

    /** The recently opened course ids that SaveCourseIdsCoroutine keeps in the "courseId_list" row. */
    private void loadRecentCourseIds() {
        // The row is addressed by appending "courseId_list" to the offline content URI, and only
        // its list_data column is read.
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, "courseId_list");
        // try-with-resources closes the cursor, and a null cursor is skipped without a close call.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{"list_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; its text is parsed by Gson as a JSON array of
                // strings.
                recentCourseIds.addAll(Arrays.asList(new Gson().fromJson(cursor.getString(0), String[].class)));
            }
        }
    }
}
