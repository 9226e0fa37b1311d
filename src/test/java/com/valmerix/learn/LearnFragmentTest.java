/*
 * Exercises the Learn tab inside HomeActivity, using LearnSession to sign in, open the tab, tap
 * rows and poll the main looper. The tests cover enrolled courses and their category chips, the
 * first course's tip, the list/group toggle, the header shortcuts, and the get-started steps with
 * their practice sheet and exit prompt. Some tests edit the first record in the server's users
 * list before or after opening the tab, so the tab must fetch again to see the change. Most
 * results are read from intents the host activity started and from default shared preferences.
 */
package com.valmerix.learn;

import static com.valmerix.learn.LearnSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.adapter.BannerPagerAdapter;
import com.valmerix.adapter.EnrolledCoursesAdapter;
import com.valmerix.Course.CourseActivity;
import com.valmerix.customViews.TipView;
import com.valmerix.datamodels.startedblock.GetStartedItem;
import com.valmerix.fragment.LearnFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The Learn tab's course and get-started jobs, in HomeActivity against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from a freshly signed-in session.
        LearnSession.signIn();
    }

    private static Intent next(LearnFragmentNew learn) {
        // Pops the next intent started by the tab's host activity, or null when none is queued.
        return shadowOf(learn.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void enrolledCoursesShowAndFollowTheEnrolledCourseBroadcast() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        // The checklist shows four rows.
        assertEquals(4, learn.getChecklistAdapter().getItemCount());
        assertEquals("My courses", learn.binding.courseSection.tvCoursesJoined.getText().toString());

        // Another screen enrolls the user in Olympiad and says so: the tab fetches the courses again.
        LearnSession.server.backend.list("users").get(0).getAsJsonObject().getAsJsonArray("catIds").add(new JsonPrimitive("14"));
        learn.requireActivity().sendBroadcast(new Intent("enrolled_course").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Olympiad's single course raises the enrolled count to five.
        waitFor(() -> learn.getEnrolledCourses().size() == 5);
        assertEquals(5, learn.getEnrolledCourses().size());
        // Two categories: "All Courses" leads the chips, and the list counts each course once.
        assertEquals("All Courses", learn.getUserCategories().get(0).getCatName());
        // With "All Courses" picked, the filtered list holds every course once.
        assertEquals(5, learn.getLearnViewModel().getEnrolledFilterCourse().getValue().size());
    }

    @Test
    public void categoryChipFiltersTheCourses() throws Exception {
        LearnSession.server.backend.list("users").get(0).getAsJsonObject().getAsJsonArray("catIds").add(new JsonPrimitive("14"));
        LearnFragmentNew learn = LearnSession.open();
        // Finds Olympiad's chip; if it were missing the index would stay -1 and the tap would
        // fail.
        int olympiad = -1;
        for (int i = 0; i < learn.getUserCategories().size(); i++) {
            if ("Olympiad".equals(learn.getUserCategories().get(i).getCatName())) olympiad = i;
        }
        LearnSession.tapRow(learn.binding.courseSection.rvCategories, olympiad);
        // Olympiad's chip narrows the list to its one course.
        waitFor(() -> learn.getLearnViewModel().getEnrolledFilterCourse().getValue().size() == 1);
        assertEquals("Olympiad Practice", learn.getLearnViewModel().getEnrolledFilterCourse().getValue().get(0).getTitle());
        assertEquals(olympiad, learn.getSelectedCategoryIndex());
    }

    @Test
    public void theFirstEnrolledCourseShowsATipUntilTwoTapsAndATapOpensTheCourse() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        RecyclerView list = learn.binding.courseSection.rvCourses;
        waitFor(() -> list.getChildCount() > 0);
        // The tip sits in the first bound course row, and its tooltip appears on its own.
        TipView tip = list.getChildAt(0).findViewById(com.valmerix.R.id.tipView);
        waitFor(tip.tooltip::isShowing);
        assertTrue(tip.tooltip.isShowing());
        list.getChildAt(0).performClick();
        Intent course = next(learn);
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        // keys holds the course ids in list order, so row 0 opens the first key.
        assertEquals(learn.getLearnViewModel().keys.get(0), course.getStringExtra("courseId"));
        // One tap opens the course but leaves the tip; the second hides it, and the stored tap
        // count reaches 2.
        assertEquals(View.VISIBLE, tip.getVisibility());
        list.getChildAt(0).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(tip.tooltip.isShowing());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getInt("my_course_list_click_count", 0));
    }

    @Test
    public void gridToggleSwitchesBetweenListAndGroups() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        learn.binding.courseSection.ivGridToggle.performClick();
        waitFor(() -> learn.binding.courseSection.rvEnrolledCourses.getAdapter() instanceof BannerPagerAdapter);
        assertTrue(learn.binding.courseSection.rvEnrolledCourses.getAdapter() instanceof BannerPagerAdapter);
        // prefferedView 2 marks the group pager and 1 the list, which is also the default when
        // unset.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getInt("prefferedView", 1));

        learn.binding.courseSection.ivGridToggle.performClick();
        waitFor(() -> learn.binding.courseSection.rvEnrolledCourses.getAdapter() instanceof EnrolledCoursesAdapter);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getInt("prefferedView", 1));
    }

    @Test
    public void headerShortcutsAndViewAllOpenTheirScreens() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        learn.binding.topBar.btnPrimary.performClick();
        assertEquals(RecommendedDocActivity.class.getName(), next(learn).getComponent().getClassName());
        // Before opening its screen, the primary shortcut stores the enrolled courses, Fractions
        // among them, under enrolled_course.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getString("enrolled_course", "").contains("Fractions"));

        learn.binding.topBar.btnSecondary.performClick();
        assertEquals(RecommendedCourseActivity.class.getName(), next(learn).getComponent().getClassName());

        // With "all" selected, View all opens every recommended course.
        learn.binding.courseSection.cvViewAll1.performClick();
        assertEquals(RecommendedCourseActivity.class.getName(), next(learn).getComponent().getClassName());
    }

    /**
     * Returns the first activation item of the given type, or -1 when none has it.
     */
    private static int indexOfType(LearnFragmentNew learn, int type) {
        List<GetStartedItem> items = learn.getActivationItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) return i;
        }
        return -1;
    }

    @Test
    public void getStartedStepsShowAndExploreOpensTheCourseList() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        waitFor(() -> learn.getActivationItems().size() == 5);
        assertEquals(5, learn.getActivationItems().size());
        // Enrolling counts as done on the backend: 1 of 5.
        waitFor(() -> learn.binding.getStartedSection.tvDoneCount.getText().toString().equals("1/5"));
        assertEquals("1/5", learn.binding.getStartedSection.tvDoneCount.getText().toString());

        // The step of type 6 is the one that opens the full course list, as the extras below show.
        int explore = indexOfType(learn, 6);
        LearnSession.tapRow(learn.binding.getStartedSection.rvGetStartedBlock, explore);
        Intent opened = next(learn);
        assertEquals(JoinNewCourseActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("show_all_courses", false));
        // Tapping it also records in preferences that the explore step was used.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(learn.requireContext()).getBoolean("user_activation_explore_course", false));
    }

    @Test
    public void practiceStepStartsAnUnattemptedTestOfTheCoursePicked() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        waitFor(() -> learn.getActivationItems().size() == 5);
        // Opens the practice step's course sheet directly, for step type 2 at its own position.
        learn.showRecommendedSheet(2, indexOfType(learn, 2));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView courses = sheet.findViewById(com.valmerix.R.id.rvEnrolledCourses2);
        int fractions = -1;
        for (int i = 0; i < learn.getEnrolledCourses().size(); i++) {
            // Course 201 is Fractions; its row in the sheet follows the enrolled list order.
            if ("201".equals(learn.getEnrolledCourses().get(i).getCourseId())) fractions = i;
        }
        LearnSession.tapRow(courses, fractions);
        Intent[] test = new Intent[1];
        // The one-element array lets the lambda keep the intent it popped.
        waitFor(() -> (test[0] = next(learn)) != null);
        assertEquals(TestActivity.class.getName(), test[0].getComponent().getClassName());
        // Chapter 501 is the course's unattempted test that the practice step starts.
        assertEquals("501", test[0].getStringExtra("ChapterIdPracticeTest"));
        assertTrue(test[0].getBooleanExtra("isFromPracticeTest", false));
    }

    @Test
    public void exitPromptCountsTheOpenSteps() throws Exception {
        LearnFragmentNew learn = LearnSession.open();
        waitFor(() -> learn.getActivationItems().size() == 5);
        learn.showExitDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.valmerix.R.id.tvMessage);
        // One of five steps is done, so four are counted as left.
        assertEquals("4 of 5 get-started steps are left", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.valmerix.R.id.tvContinue).performClick();
        // Continue just closes the prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
