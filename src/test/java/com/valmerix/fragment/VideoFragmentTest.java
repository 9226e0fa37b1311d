/*
 * Checks VideoFragment against a course saved in the Courses table of CourseContract. Each test
 * inserts a row whose course_string holds the course's entries as JSON, adds the fragment to a
 * bare FragmentActivity and waits until its video list is filled from that copy. The viewed and
 * unviewed filters act as toggles on each entry's read flag, and the tests check both the rows
 * shown and the empty state.
 */
package com.valmerix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.sqlite.CourseContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A course's videos from its saved copy, and the viewed / not viewed filters. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    private static String titleAt(RecyclerView list, int index) {
        // Forces measure and layout so the list has child views to read titles from.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return ((TextView) list.getChildAt(index).findViewById(R.id.tvItemTitle)).getText().toString();
    }

    private static void idle() {
        // Runs the main-looper work due within the next 100 ms, so posted filter updates land
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void filtersTheCoursesVideosByViewedAndOpensOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentValues row = new ContentValues();
        row.put("course_id", "201");
        // Of the three entries, only the two with courseType v are videos; 302 is read and 305 is
        // not.
        row.put("course_string", "{\"courses\":[{\"courseId\":\"301\",\"title\":\"What is a fraction?\",\"courseType\":\"p\",\"read\":true},"
                + "{\"courseId\":\"302\",\"title\":\"Adding fractions\",\"courseType\":\"v\",\"read\":true},"
                + "{\"courseId\":\"305\",\"title\":\"Subtracting fractions\",\"courseType\":\"v\",\"read\":false}]}");
        row.put("course_date", "01/01/2026 10:00:00 AM");
        host.getContentResolver().insert(CourseContract.Courses.CONTENT_URI, row);
        VideoFragment fragment = VideoFragment.Companion.newInstance("201");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Loading runs off the main thread, so the loop idles and sleeps up to 500 times until the
        // list is filled.
        for (int i = 0; i < 500 && fragment.getVideoList().isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
        RecyclerView list = fragment.getBinding().rvVideos;
        // The p entry is left out, so 2 rows remain.
        assertEquals(2, list.getAdapter().getItemCount());

        fragment.getBinding().viewedFilter.performClick();
        idle();
        // Viewed keeps only 302, the entry with read true.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Adding fractions", titleAt(list, 0));
        fragment.getBinding().unviewedFilter.performClick();
        idle();
        // Unviewed switches straight over to 305, the entry with read false.
        assertEquals("Subtracting fractions", titleAt(list, 0));
        // A second tap shows all again.
        fragment.getBinding().unviewedFilter.performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        assertEquals("Subtracting fractions", titleAt(list, 1));
        // Row 1 is 305, and tapping it opens ContentDisplayActivity with that id as a long.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ContentDisplayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(305L, opened.getLongExtra("conId", 0));
    }

    @Test
    public void withNoViewedVideoTheEmptyStateShows() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentValues row = new ContentValues();
        row.put("course_id", "202");
        // The single video has no read field, and the viewed filter treats it as not viewed.
        row.put("course_string", "{\"courses\":[{\"courseId\":\"305\",\"title\":\"Subtracting fractions\",\"courseType\":\"v\"}]}");
        row.put("course_date", "01/01/2026 10:00:00 AM");
        host.getContentResolver().insert(CourseContract.Courses.CONTENT_URI, row);
        VideoFragment fragment = VideoFragment.Companion.newInstance("202");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 500 && fragment.getVideoList().isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
        fragment.getBinding().viewedFilter.performClick();
        idle();
        // An empty filtered list hides the RecyclerView and shows the empty-state layout.
        assertEquals(View.VISIBLE, fragment.getBinding().emptyState.llEmpty.getVisibility());
        assertEquals(View.GONE, fragment.getBinding().rvVideos.getVisibility());
        // Tapping viewed again clears the filter and brings the one video back.
        fragment.getBinding().viewedFilter.performClick();
        assertEquals(View.GONE, fragment.getBinding().emptyState.llEmpty.getVisibility());
        assertEquals(1, fragment.getBinding().rvVideos.getAdapter().getItemCount());
    }
}
