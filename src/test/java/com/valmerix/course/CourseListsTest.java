/*
 * Checks two course lists under Robolectric, reusing CourseTestSession sign-in and waitFor and
 * CourseActivityTest.open. The category test builds CategoryCourseActivity from "catId" and
 * "catName" extras and reads the loaded courses of its CourseFragment. The share test calls
 * onItemAction on the chapters tab and waits for the share URL. It then drives the popup's cancel
 * and share-link views, checking the analytics log and the chooser intent.
 */
package com.valmerix.course;

import static com.valmerix.course.CourseTestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.Course.CourseActivity;
import com.valmerix.R;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.datamodels.Course;
import com.valmerix.fragment.CourseFragment;
import com.valmerix.fragment.CourseSubFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The course lists: a category's courses, and sharing a course from its chapters tab. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {
    @Before
    public void setUp() throws Exception {
        CourseTestSession.signIn();
    }

    /**
     * Keeps the list order, so comparisons with a list also check order.
     */
    private static List<String> titles(CourseFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (Course course : fragment.getCourses()) titles.add(course.getTitle());
        return titles;
    }

    @Test
    public void aCategoryListsItsCoursesAndAParentOneItsSubCategoriesCourses() throws Exception {
        // Category 13 lists exactly one course.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryCourseActivity.class)
                .putExtra("catId", "13").putExtra("catName", "Science");
        CategoryCourseActivity science = Robolectric.buildActivity(CategoryCourseActivity.class, intent).setup().get();
        CourseFragment fragment = (CourseFragment) science.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> !fragment.getCourses().isEmpty());
        assertEquals(List.of("Plants and Animals"), titles(fragment));
        // The "catId" string extra ends up as the integer category id 13.
        assertEquals(13, fragment.categoryData.categoryId);
        assertEquals("Science", science.binding.tvTitle.getText().toString());

        // putExtra replaces the existing keys, so the same intent now opens category 11. That
        // category lists four courses, and "Olympiad Practice" is not among them.
        intent.putExtra("catId", "11").putExtra("catName", "Class 5");
        CategoryCourseActivity classFive = Robolectric.buildActivity(CategoryCourseActivity.class, intent).setup().get();
        CourseFragment all = (CourseFragment) classFive.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> all.getCourses().size() == 4);
        assertEquals(4, all.courseAdapter.getItemCount());
        assertFalse(titles(all).contains("Olympiad Practice"));
    }

    @Test
    public void theChaptersTabSharesTheCourseLinkOrCancels() throws Exception {
        CourseActivity activity = CourseActivityTest.open("200");
        CourseSubFragment chapters = (CourseSubFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The share URL is fetched asynchronously, so the test waits for webUrl before using the
        // popup.
        chapters.onItemAction();
        waitFor(() -> chapters.webUrl != null);
        assertEquals("https://app.example/share/200", chapters.webUrl);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tvCancel).performClick();
        assertFalse(popup.isShowing());
        // Cancelling logs "Share_popup1_cancel" as the latest analytics event.
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        assertEquals("Share_popup1_cancel", events.get(events.size() - 1).name);

        chapters.onItemAction();
        // Waits for a new popup, because the latest dialog is still the dismissed one until the
        // second share flow shows its own.
        waitFor(() -> ShadowDialog.getLatestDialog() != popup);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareLink).performClick();
        // The share link starts a chooser. The actual send intent is in its EXTRA_INTENT, with the
        // course link as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://app.example/share/200", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
