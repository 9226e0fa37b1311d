/*
 * Loads one course through CourseViewModeln and shows it: onCreate reads the intent, wires the
 * views and observers, then starts loadCourse, and each delivery of course details goes through
 * showCourse, which fills the title, progress, content rows and attempted tests, and saves the
 * course. The planner, update, rating, demand and test sheets are bottom sheets built on demand,
 * whose listeners share their choices through Ref holders and a HashSet created per sheet. Sharing
 * is two steps: createShareLink asks the backend for a web link, and its success callback calls
 * takeAndShareScreenshot. Returning from request 200 re-initialises the view model and loads the
 * course again.
 */
package com.valmerix.Course;

import com.google.android.material.tabs.TabLayoutMediator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.wonderslate.appinapp.views.ClickActionListener;
import com.valmerix.R;
import com.valmerix.ValmerixApplication;
import com.valmerix.databinding.ActivityCourseBinding;
import com.valmerix.databinding.BottomSheetPlannerDaysBinding;
import com.valmerix.databinding.CourseSearchBinding;
import com.valmerix.databinding.DateBottomSheetBinding;
import com.valmerix.databinding.PlannerIntroSheetBinding;
import com.valmerix.databinding.RaiseDemandSheetBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.CourseItem;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DiscussNavigator;
import com.valmerix.util.UserCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * A course: its progress, study plan, chapters (CourseSubFragment pages), videos (VideoFragment) and contents, with rating,
 * sharing, raising a demand and the certificate. Opened with the extra "courseId" (and
 * "baseCourseId" when opened from the course that lists it).
 */
public class CourseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created in onCreate after the courseId check, so every method but onCreate assumes it is
     * set.
     */
    private CourseViewModeln viewModel;
    private final ActivityComponentManager componentManager = new ActivityComponentManager(this);
    public ActivityCourseBinding binding;
    public CoursePagerAdapter coursePagerAdapter;
    /**
     * Built before the course observer is registered, because a retained view model can deliver
     * details to showCourse as soon as observe is called.
     */
    private CourseRowAdapter contentAdapter;
    /** The study-planner sheet, the planner-update sheet and the share sheet while they are built. */
    public Dialog dialog;
    public Dialog refreshDialog;
    public Dialog shareDialog;
    public UserCacheManager userCacheManager;
    public String token;
    /**
     * 0 when the intent has no "bundleId" extra.
     */
    public int bundleId;
    /**
     * The "click_src" extra, or null when absent.
     */
    public String sourceUrl;
    public Uri courseUri;
    public List<Content> contentList;
    public String shareLink;
    public String shareImagePath;
    /**
     * 1 sends the share intent straight to one fixed app package; any other value opens the system
     * chooser.
     */
    public int shareType;
    public boolean ratingSubmitted;
    public boolean isFeedbackPending;
    /**
     * The last star count the user picked, kept while a below-five rating waits for its note.
     */
    public float feedbackRating;
    /** The course's tests the user has attempted. */
    public List<CourseItem> attemptedTests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // An absent or empty id ends the screen at once; the return keeps the view model from
        // being created with no course.
        String courseId = getIntent().getStringExtra("courseId");
        if (TextUtils.isEmpty(courseId)) {
            finish();
            return;
        }
        bundleId = getIntent().getIntExtra("bundleId", 0);
        sourceUrl = getIntent().getStringExtra("click_src");
        userCacheManager = new UserCacheManager(this);
        token = userCacheManager.getToken();
        // The factory gets the application, so the view model outlives rotation and the same
        // instance is returned on recreation.
        viewModel = new ViewModelProvider(this, new CourseViewModeln.Factory((ValmerixApplication) getApplication())).get(CourseViewModeln.class);
        viewModel.init(this, courseId, getIntent().getStringExtra("baseCourseId"));
        // Only an explicit extra overrides the view model's value; without it the view model's own
        // default stands.
        if (getIntent().hasExtra("isInfinity")) {
            viewModel.isInfinity().setValue(getIntent().getBooleanExtra("isInfinity", false));
        }
        courseUri = viewModel.courseUri(courseId);

        contentAdapter = new CourseRowAdapter(new CourseContentClickListener(this));
        binding.rvContent.setAdapter(contentAdapter);
        coursePagerAdapter = new CoursePagerAdapter(this, Arrays.asList(getString(R.string.course_chapters), getString(R.string.course_videos)));
        binding.pager.setAdapter(coursePagerAdapter);
        new TabLayoutMediator(binding.tabs, binding.pager, new CourseCallbackAdapter(coursePagerAdapter, 0)).attach();

        viewModel.getCourseDetailsLiveData().observe(this, this::showCourse);
        // The error text is shown only while no details exist, so a failed reload leaves an
        // already shown course on screen.
        viewModel.getLoadError().observe(this, message -> {
            if (viewModel.getCourseDetailsLiveData().getValue() == null) {
                binding.progressBar.setVisibility(View.GONE);
                binding.tvError.setVisibility(View.VISIBLE);
                binding.tvError.setText(message);
            }
        });
        viewModel.getCourseCompleted().observe(this, done ->
                binding.tvCompleted.setVisibility(Boolean.TRUE.equals(done) ? View.VISIBLE : View.GONE));
        // A null schedule means no plan yet, shown as the no-plan message rather than an empty
        // field.
        viewModel.getCourseScheduleData().observe(this, schedule -> {
            binding.progressBar.setVisibility(View.GONE);
            binding.tvPlanner.setText(schedule == null ? getString(R.string.no_study_plan) : schedule.getMessage());
        });
        viewModel.getScheduleError().observe(this, message -> {
            binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        });
        // A five-star rating asks for the store rating too.
        viewModel.getRatingDialogState().observe(this, state -> {
            // Null and every other state are ignored; only 1 opens the store rating prompt.
            if (state != null && state == 1) {
                CommonUtil.Companion.showPlayStoreRating(this, viewModel.getDefaultPreferences());
            }
        });

        binding.tvPlannerButton.setOnClickListener(v -> openPlannerSettings());
        binding.tvUpdatePlan.setOnClickListener(v -> openPlannerUpdate());
        // fromUser filters out programmatic changes, so setting the bar from code never sends a
        // rating.
        binding.ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser) {
                onRated(rating);
            }
        });
        // Link type 0, source type 16, and share once the link arrives.
        binding.tvShare.setOnClickListener(v -> createShareLink(0, 16, true));
        binding.tvRaiseDemand.setOnClickListener(v -> openRaiseDemand());
        binding.tvAttemptedTests.setOnClickListener(v -> openAttemptedTests());
        // The view model answers through a callback; an empty or null link means the certificate
        // is not issued yet.
        binding.tvCertificate.setOnClickListener(v -> viewModel.certificateLink(link -> {
            if (TextUtils.isEmpty(link)) {
                Toast.makeText(this, R.string.certificate_not_ready, Toast.LENGTH_LONG).show();
            } else {
                DiscussNavigator.openLink(this, link);
            }
            return Unit.INSTANCE;
        }));

        // Loading starts last, after every observer and adapter is in place to take its results.
        viewModel.loadCourse(getContentResolver());
        new CourseVisitSaveCoroutine(this).save();
    }

    private void showCourse(CourseDetailsObject details) {
        binding.progressBar.setVisibility(View.GONE);
        binding.tvError.setVisibility(View.GONE);
        if (details.getCourse() != null) {
            binding.tvTitle.setText(details.getCourse().getTitle());
        }
        float percentage = viewModel.percentage(details);
        // The percentage is rounded for display, e.g. 66.6 shows as 67.
        binding.tvProgress.setText(getString(R.string.course_progress, Math.round(percentage)));
        contentList = viewModel.contentOf(details);
        List<String> titles = new ArrayList<>();
        for (Content content : contentList) {
            titles.add(content.getTitle());
        }
        contentAdapter.setTitles(titles);
        // Rebuilt from scratch on every delivery, so a reload replaces the list instead of
        // appending to it.
        attemptedTests = new ArrayList<>();
        // A null course list counts as empty, so the loop runs zero times.
        for (com.valmerix.datamodels.Course entry : details.getCourses() == null ? new ArrayList<com.valmerix.datamodels.Course>() : details.getCourses()) {
            // Only entries of type "test" that the user has read count as attempted.
            if ("test".equals(entry.getCourseType()) && entry.isRead()) {
                attemptedTests.add(new CourseItem(entry.getCourseId(), entry.getTitle(), entry.getCourseId()));
            }
        }
        // The entry point is hidden when nothing was attempted, so openAttemptedTests is never
        // offered an empty list from here.
        binding.tvAttemptedTests.setVisibility(attemptedTests.isEmpty() ? View.GONE : View.VISIBLE);

        new SaveCourseJob(details, this).run();
        ProgressStateCollector collector = new ProgressStateCollector(this);
        collector.setInput(details.getProgress());
        collector.collect();
        // When opened from a listing course, that course's stored progress is updated with this
        // course's percentage.
        if (!TextUtils.isEmpty(viewModel.getBaseCourseId())) {
            viewModel.updateBase(getContentResolver(), percentage);
        }
    }

    /** The activity's component (on the application's graph), which injects the fragments it hosts. */
    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    public CourseViewModeln getViewModel() {
        return viewModel;
    }

    public CourseViewModeln getCourseViewModel() {
        return viewModel;
    }

    public CourseViewModeln courseViewModel() {
        return viewModel;
    }

    public Activity getActivityContext() {
        return this;
    }

    public Activity currentActivity() {
        return this;
    }

    public Activity getHostActivity() {
        return this;
    }

    /** The date that many days from today, as the backend takes it (yyyy-MM-dd). */
    public static String getDateAfterDays(int days) {
        // Calendar.add rolls over months and years, e.g. 14 days after 25 December gives 8 January
        // of the next year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        // Locale.US keeps the digits and separators fixed whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** A yyyy-MM-dd date as the user reads it, e.g. 05 Mar 2026. */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            // Text that does not parse as yyyy-MM-dd is returned unchanged.
            return date;
        }
    }

    public void showLoader() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /** Weeks a plan takes at least: what is left of the course, one item a day. */
    private int minimumWeeks() {
        CourseDetailsObject details = viewModel.getCourseDetailsLiveData().getValue();
        if (details == null) {
            // With no details yet the shortest plan is one week.
            return 1;
        }
        // Items still to do: all documents and tests minus those viewed or attempted.
        int left = details.getProgress().getDocCount() + details.getProgress().getTestCount()
                - details.getProgress().getViewedDocCount() - details.getProgress().getAttemptedTestCount();
        // Ceiling division by 7 with a floor of 1 week, e.g. 10 docs + 5 tests − 3 viewed − 2
        // attempted = 10 left, (10 + 6) / 7 = 2 weeks; 0 or fewer left still gives 1.
        return Math.max(1, (left + 6) / 7);
    }

    /** The study-planner sheet: an introduction the first time, then the periods to finish the course in. */
    public void openPlannerSettings() {
        PlannerIntroSheetBinding sheet = PlannerIntroSheetBinding.inflate(getLayoutInflater());
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(sheet.getRoot());
        // The flag decides which of the two layouts is visible; nothing here sets it.
        boolean introShown = viewModel.getDefaultPreferences().getBoolean("PlannerInstructionsShown", false);
        sheet.introLayout.setVisibility(introShown ? View.GONE : View.VISIBLE);
        sheet.mainLayout.setVisibility(introShown ? View.VISIBLE : View.GONE);
        sheet.btnOkay.setOnClickListener(new CourseClickListener(0, this, sheet));
        sheet.getRoot().findViewById(R.id.tvClose).setOnClickListener(new CourseClickDispatcher(this, 0));
        // These holders are shared by the period listeners and the set button, so the date one
        // listener picks is what btnSet's listener reads.
        Ref.ObjectRef<String> dueDate = new Ref.ObjectRef<>();
        dueDate.element = "";
        Ref.IntRef weeks = new Ref.IntRef();
        weeks.element = minimumWeeks();
        Ref.IntRef days = new Ref.IntRef();
        // The days start as whole weeks, e.g. 2 weeks gives 14 days.
        days.element = weeks.element * 7;
        sheet.tvWeeks.setOnClickListener(new CoursePlannerClickListener(sheet, this, dueDate, days, weeks, 0));
        sheet.tvThreeMonths.setOnClickListener(new CourseDialogClickListener(sheet, this, dueDate, 0));
        sheet.tvSixMonths.setOnClickListener(new CoursePopupClickListener(sheet, this, dueDate, 0));
        sheet.btnSet.setOnClickListener(new DialogClickListener(0, dueDate, this, bottomSheet));
        sheet.tvOtherOption.setOnClickListener(v -> {
            // The sheet is closed first so the date sheet does not open on top of it.
            bottomSheet.dismiss();
            openDatePlanner();
        });
        // The sheet is kept in the dialog field while it is open.
        dialog = bottomSheet;
        bottomSheet.show();
    }

    /** A plan that ends on a date the user picks, at least the shortest plan's weeks away. */
    private void openDatePlanner() {
        DateBottomSheetBinding sheet = DateBottomSheetBinding.inflate(getLayoutInflater());
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(sheet.getRoot());
        Ref.ObjectRef<String> endDate = new Ref.ObjectRef<>();
        endDate.element = "";
        Ref.IntRef weeks = new Ref.IntRef();
        weeks.element = minimumWeeks();
        Ref.IntRef days = new Ref.IntRef();
        days.element = weeks.element * 7;
        sheet.tvDate.setOnClickListener(v -> {
            Calendar today = Calendar.getInstance();
            // The picker opens on today and hands the chosen date, with the day and week holders,
            // to DatePickerListener, which fills endDate.
            new DatePickerDialog(this, new DatePickerListener(endDate, this, days, weeks, sheet),
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        });
        dialog = bottomSheet;
        bottomSheet.show();
    }

    /** Keep the plan, reset it for the chosen study days, or change its end date. */
    private void openPlannerUpdate() {
        BottomSheetPlannerDaysBinding sheet = BottomSheetPlannerDaysBinding.inflate(getLayoutInflater());
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(sheet.getRoot());
        Ref.IntRef selected = new Ref.IntRef();
        // 1 is keep, the option used until the user picks another.
        selected.element = 1;
        sheet.getRoot().findViewById(R.id.tvClose).setOnClickListener(new CourseDialogClickListener2(this, 0));
        // Maps the radio choice to 1 keep, 2 reset, 3 any other option.
        sheet.rgOptions.setOnCheckedChangeListener((group, id) ->
                selected.element = id == R.id.rbKeep ? 1 : id == R.id.rbReset ? 2 : 3);
        // Day numbers 1 to 7, box index i standing for day i + 1; the set ignores a day added
        // twice.
        HashSet<Integer> studyDays = new HashSet<>();
        CheckBox[] boxes = {sheet.dayOneCheckBox, sheet.dayTwoCheckBox, sheet.dayThreeCheckBox, sheet.dayFourCheckBox,
                sheet.dayFiveCheckBox, sheet.daySixCheckBox, sheet.daySevenCheckBox};
        // PlannerUpdateClickListener takes the day count as a fixed int, so the button's listener
        // is replaced after every change; an empty set counts as 7 days, e.g. Tuesday and Saturday
        // ticked gives 2.
        Runnable updateButton = () -> sheet.btnUpdate.setOnClickListener(
                new PlannerUpdateClickListener(this, selected, bottomSheet, studyDays.isEmpty() ? 7 : studyDays.size()));
        for (int i = 0; i < boxes.length; i++) {
            // Monday's box is ClickActionListener's and Thursday's CourseClickListener2's, the same rule for their day.
            if (i == 0 || i == 3) {
                continue;
            }
            int day = i + 1;
            CheckBox box = boxes[i];
            box.setOnClickListener(v -> {
                if (box.isChecked()) {
                    // Picking a single day while all days is ticked drops the all-days set, so
                    // only individually picked days remain.
                    if (sheet.allDaysCheckBox.isChecked()) {
                        studyDays.clear();
                        sheet.allDaysCheckBox.setChecked(false);
                    }
                    studyDays.add(day);
                } else {
                    studyDays.remove(day);
                }
                updateButton.run();
            });
        }
        ClickActionListener mondayListener = new ClickActionListener(1, sheet, studyDays);
        sheet.dayOneCheckBox.setOnClickListener(v -> {
            // The Monday listener updates the set first, then the button takes the new count.
            mondayListener.onClick(v);
            updateButton.run();
        });
        CourseClickListener2 thursdayListener = new CourseClickListener2(1, sheet, studyDays);
        sheet.dayFourCheckBox.setOnClickListener(v -> {
            thursdayListener.onClick(v);
            updateButton.run();
        });
        sheet.allDaysCheckBox.setOnClickListener(v -> {
            studyDays.clear();
            // Ticking all days adds 1 to 7 and unticks every single-day box; unticking it leaves
            // the set empty, which counts as 7.
            for (int day = 1; day <= 7 && sheet.allDaysCheckBox.isChecked(); day++) {
                studyDays.add(day);
                boxes[day - 1].setChecked(false);
            }
            updateButton.run();
        });
        // Run once up front so the button works before any box is touched, with 7 days.
        updateButton.run();
        refreshDialog = bottomSheet;
        bottomSheet.show();
    }

    /** Five stars go straight to the backend; fewer ask what to improve first. */
    private void onRated(float rating) {
        feedbackRating = rating;
        // A five-star rating is sent with an empty note and no sheet.
        if (rating == 5f) {
            submitFeedback("", rating);
            return;
        }
        CourseSearchBinding sheet = CourseSearchBinding.inflate(getLayoutInflater());
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(sheet.getRoot());
        sheet.searchField.addTextChangedListener(new CourseSearchTextWatcher(sheet, this));
        sheet.submitButton.setOnClickListener(new DialogClickListener(this, sheet, bottomSheet));
        // Marks that a rating is waiting for its note.
        isFeedbackPending = true;
        dialog = bottomSheet;
        bottomSheet.show();
    }

    /** Sends the course rating with the user's note ("UpdateCourseRating"). */
    public void submitFeedback(String message, float rating) {
        // The builder takes the value first and the key second; the rating and the map's text form
        // both go to the resolver.
        CommonParams params = new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(token, "token")
                .add(viewModel.getCourseId(), "courseId").add(rating, "rating").add(message, "message"));
        RestClient.getApiService().updateCourseRating(params.getMap())
                .enqueue(new CourseRatingResolver(this, rating, params.toString()));
    }

    /** The attempted tests, each with its result and another attempt. */
    private void openAttemptedTests() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (CourseItem test : attemptedTests) {
            // One row per attempted test, inflated into the vertical layout without attaching it
            // yet.
            View row = getLayoutInflater().inflate(R.layout.attempted_test_row, rows, false);
            ((TextView) row.findViewById(R.id.tvTestName)).setText(test.getQuizName());
            row.findViewById(R.id.tvViewResult).setOnClickListener(new MultiActionClickListener(sheet, test, this, 0));
            row.findViewById(R.id.tvAttemptAgain).setOnClickListener(new ActionClickListener2(0, test, this, sheet));
            rows.addView(row);
        }
        sheet.setContentView(rows);
        sheet.show();
    }

    private void openRaiseDemand() {
        RaiseDemandSheetBinding sheet = RaiseDemandSheetBinding.inflate(getLayoutInflater());
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(sheet.getRoot());
        Bundle event = new Bundle();
        // The course id travels in a bundle to the submit listener with the type choice and topic
        // field.
        event.putString("courseId", viewModel.getCourseId());
        sheet.btnSubmit.setOnClickListener(new RaiseDemandClickListener(this, event, sheet.rgType, sheet.etTopic, bottomSheet));
        bottomSheet.show();
    }

    /** Gets the course's web link ("CreateWebUrl"), then shares it when asked to. */
    public void createShareLink(int type, int sourceType, boolean share) {
        CommonParams params = new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(token, "token")
                .add(viewModel.getCourseId(), "courseId").add(sourceType, "sourceType"));
        RestClient.getApiService().createWebUrl(params.getMap()).enqueue(
                new ResponseResolver<FeedbackResponse>(this, "CreateWebUrl", params.toString()) {
                    @Override
                    public void success(FeedbackResponse body) {
                        // A null body leaves no link, and nothing is shared.
                        shareLink = body == null ? null : body.getUrl();
                        // When share is false the link is only stored in shareLink.
                        if (share && !TextUtils.isEmpty(shareLink)) {
                            takeAndShareScreenshot(type, shareLink);
                        }
                    }

                    @Override
                    public void onError(APIError error) {
                        Toast.makeText(CourseActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void shareCourse(int type, int sourceType, boolean share) {
        // Same request as createShareLink, under a second name.
        createShareLink(type, sourceType, share);
    }

    public void setShareType(int type) {
        shareType = type;
    }

    /** Keeps a picture of the page (shareImagePath) and shares the course's title and link. */
    public void takeAndShareScreenshot(int type, String link) {
        View page = binding.getRoot();
        // A page not laid out yet has no size; the picture is skipped and only the text is shared.
        if (page.getWidth() > 0 && page.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(bitmap));
            // The same cache file is overwritten on each share.
            File file = new File(getCacheDir(), "course_share.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                shareImagePath = file.getPath();
            } catch (IOException e) {
                // A failed write leaves no path rather than a stale one.
                shareImagePath = null;
            }
        }
        // The stored link wins over the argument when both exist.
        String text = getString(R.string.share_course_text, binding.tvTitle.getText(), shareLink != null ? shareLink : link);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (shareType == 1) {
            startActivity(send.setPackage("com.whatsapp"));
        } else {
            startActivity(Intent.createChooser(send, "Share using"));
        }
    }

    /** Back from the payment screen (request 200): the course is loaded again for the new plan. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of request 200 reloads, re-initialising the view model with the same
        // course ids before loading.
        if (requestCode == 200) {
            viewModel.init(this, viewModel.getCourseId(), viewModel.getBaseCourseId());
            viewModel.loadCourse(getContentResolver());
        }
    }
}
