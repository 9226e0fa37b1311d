/*
 * Drives the documents-and-tests screen under Robolectric. Each test signs in and registers
 * documents through DocBackend, then stores an enrolled-courses JSON string in default shared
 * preferences before building the activity. Loading is asynchronous, so the tests poll with
 * waitFor until the activity's document or test lists reach the expected state before touching
 * views. The tab helper switches the view pager, drains the main looper and forces a measure and
 * layout so RecyclerView rows are bound. Clicks are then checked through the intents Robolectric
 * records as started.
 */
package com.valmerix.contentLearn;

import static com.valmerix.contentLearn.DocBackend.content;
import static com.valmerix.contentLearn.DocBackend.docUrl;
import static com.valmerix.contentLearn.DocBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.databinding.ActivityRecommendedDocBinding;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.fragment.DocumentFragment;
import com.valmerix.sqlite.ContentPageContract;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The documents-and-tests screen the Learn tab opens, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedDocActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test. The three contents registered here are two for course 201 and one
     * for course 202. The first test expects five documents and a first row titled "What is a
     * fraction?", so the backend holds more documents than these three.
     */
    @Before
    public void signIn() throws Exception {
        DocBackend.signIn();
        content("311", "Fraction notes", "t", docUrl("311.html"), "201");
        content("312", "Fractions table", "p", "https://assets.example/docs/312.pdf", "201");
        content("313", "Decimal notes", "t", docUrl("313.html"), "202");
    }

    /**
     * Runs once after the whole class, which is why JUnit requires it to be static.
     */
    @AfterClass
    public static void stop() {
        DocBackend.stop();
    }

    /** Opens the screen as the Learn tab does, after storing the enrolled courses. */
    private RecommendedDocActivity open(String enrolledJson) {
        // apply() updates the in-memory preferences at once, so the activity built on the next
        // line already sees the value. Putting null, as the last test does, removes the key, so
        // the screen finds no enrolled course.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("enrolled_course", enrolledJson).apply();
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
    }

    /**
     * Returns the list with the given id after showing the page at position. Passing false to
     * setCurrentItem skips the scroll animation. Idling the main looper runs the queued fragment
     * work. The exact 480 by 1600 measure and the layout give the RecyclerView a size; without
     * them no view holders are bound and findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView tab(RecommendedDocActivity activity, int position, int list) {
        ActivityRecommendedDocBinding b = activity.getBinding();
        b.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        b.getRoot().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        b.getRoot().layout(0, 0, 480, 1600);
        return b.getRoot().findViewById(list);
    }

    /**
     * This only works for a row that is bound on screen; an unbound position yields a null view
     * holder, and the chain then throws NullPointerException.
     */
    private static String title(RecyclerView list, int position) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(com.valmerix.R.id.tvItemTitle)).getText().toString();
    }

    @Test
    public void theDocumentsOfEachEnrolledCourseListAndOpen() throws Exception {
        RecommendedDocActivity activity = open("[{courseId:'201'},{courseId:'202'}]");
        // Both conditions are needed. The size alone could match while more pages are still
        // loading, and the flag alone could be false before anything has arrived.
        waitFor(() -> !activity.hasMoreDocuments() && activity.getDocuments().size() == 5);
        RecyclerView docs = tab(activity, 0, com.valmerix.R.id.rvList);
        // Course 201's documents (not its video), then course 202's.
        assertEquals(5, docs.getAdapter().getItemCount());
        assertEquals("What is a fraction?", title(docs, 0));
        assertEquals("Decimal notes", title(docs, 4));
        // The fifth row (index 4) is "Decimal notes", content 313, so the started intent must
        // carry 313 as the long "conId". The default of 0 would mean the extra was missing.
        docs.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(313L, shadowOf(activity).getNextStartedActivity().getLongExtra("conId", 0));

        // The tests not attempted yet open from the tests tab.
        waitFor(() -> activity.getTests().size() == 2);
        // Page 1 holds the tests. Laying it out again binds the rows of the two untried tests, so
        // row 0 can be clicked.
        RecyclerView tests = tab(activity, 1, com.valmerix.R.id.rvList);
        tests.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("401", test.getStringExtra("quizId"));
    }

    @Test
    public void theReadingTabFiltersReadAndUnreadDocuments() throws Exception {
        // Writes an offline content-page row for content 312 through the content resolver before
        // the screen opens. This row is what puts "Fractions table" in the viewed filter.
        ContentValues read = new ContentValues();
        read.put("content_id", "312");
        read.put("content_page_data", "{}");
        app.getContentResolver().insert(ContentPageContract.ContentPageOffline.CONTENT_URI, read);
        RecommendedDocActivity activity = open("[{courseId:'201'},{courseId:'202'}]");
        // Waits only for loading to finish, so the reading tab (page 2) starts from the full list.
        waitFor(() -> !activity.hasMoreDocuments());
        RecyclerView docs = tab(activity, 2, com.valmerix.R.id.rvDocuments);
        DocumentFragment reading = activity.readList();
        reading.getBinding().tvViewed.performClick();
        // The viewed filter leaves only content 312. The count is polled because the filtered list
        // is delivered asynchronously.
        waitFor(() -> docs.getAdapter().getItemCount() == 1);
        // Lays the page out again so the adapter's new row 0 has a bound view holder for title().
        tab(activity, 2, com.valmerix.R.id.rvDocuments);
        assertEquals("Fractions table", title(docs, 0));
        // The not-viewed filter gives the other four documents.
        reading.getBinding().tvNotViewed.performClick();
        waitFor(() -> docs.getAdapter().getItemCount() == 4);
        // Clicking the not-viewed filter a second time clears it again. The full five are checked
        // right away, without waiting.
        reading.getBinding().tvNotViewed.performClick();
        assertEquals(5, docs.getAdapter().getItemCount());
    }

    @Test
    public void withoutAnEnrolledCourseTheScreenSaysSoAndCloses() {
        // With no enrolled course stored, the screen shows an alert. Its positive button finishes
        // the activity with RESULT_OK.
        RecommendedDocActivity activity = open(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
