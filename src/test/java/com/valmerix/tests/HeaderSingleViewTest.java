/*
 * Drives the single-course screen under Robolectric against the backend server that Backend.signIn
 * starts. Each activity is built from the same launching intent, with only courseID changed, to
 * cover three cases: course 201 for the scroll-driven plans card and the list filters, 202 for a
 * locked paid document, and 203 for a flash-card deck. Course lists load asynchronously, so every
 * check first waits on the main looper until the adapter holds the expected count. The single test
 * runs in order because the filter taps change the same activity's state one after another.
 */
package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.HeaderSingleViewActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.ui.FlashCardActivityNew;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Learn tab's single-course screen: its documents and videos, the free filter and the plans card that slides with the scroll. */
@RunWith(RobolectricTestRunner.class)
public class HeaderSingleViewTest {
    /**
     * A RecyclerView creates child views only when it is laid out, so the list is measured with an
     * unspecified size and laid out 2000 px tall before a row is read. The index is a child index,
     * which matches the adapter position here because the list is laid out from its top.
     */
    private static String titleAt(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(index).findViewById(R.id.tvItemTitle)).getText().toString();
    }

    @Test
    public void freeFilterNarrowsTheCourseAndOnlyAPaidCoursesContentIsLockedAndOpensThePlans() throws Exception {
        // Signing in clears the recorded attempts and stores the session, so the course request
        // carries user 101.
        Backend.signIn();
        // CAT_ID travels on to the plans intent as catId, which the paid-course check below
        // asserts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeaderSingleViewActivity.class)
                .putExtra("courseID", "201").putExtra("Title", "Fractions").putExtra("TYPE", "DOCVIDEO")
                .putExtra("SubTitle", "All Docs & Videos").putExtra("CAT_ID", "12");
        HeaderSingleViewActivity activity = Robolectric.buildActivity(HeaderSingleViewActivity.class, intent).setup().get();
        RecyclerView list = activity.getBinding().rvDocs;
        // The list fills only after the course request answers, so the main looper is run until
        // both items are present.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The plans card slides in as the list scrolls down and out as it scrolls back up.
        NestedScrollView scroll = activity.getBinding().nestedScrollView;
        // Before any scroll the plans card is hidden.
        assertEquals(View.GONE, activity.getBinding().planCard.getVisibility());
        // A fixed 1000 by 100 viewport gives the scroll view a range to move through, so scrolling
        // to 60 actually scrolls and fires the scroll listener.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1000, 100);
        scroll.scrollTo(0, 60);
        assertEquals(View.VISIBLE, activity.getBinding().planCard.getVisibility());
        scroll.scrollTo(0, 0);
        // Hiding the card only takes effect after the main looper's clock moves, so it is advanced
        // by one second before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.getBinding().planCard.getVisibility());

        // The free filter keeps one of the two items; the first row is then the free one.
        activity.getBinding().tvFree.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("What is a fraction?", titleAt(list, 0));

        // All restores both items and turns the free filter off.
        activity.getBinding().tvAll.performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(false, activity.isFreeFilter());
        // The docs filter alone keeps one item, and adding the other filter shows both again, with
        // the second row being the non-free item.
        activity.getBinding().docsFilter.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(true, activity.isDocsFilterOn());
        activity.getBinding().otherFilter.performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Adding fractions", titleAt(list, 1));
        // Not free, but its course is free: it opens.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tvLock).getVisibility());
        // Opening an unlocked item starts the content screen.
        list.getChildAt(1).performClick();
        assertEquals(ContentDisplayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A paid course's document is locked and opens the plans.
        HeaderSingleViewActivity paid = Robolectric.buildActivity(HeaderSingleViewActivity.class,
                new Intent(intent).putExtra("courseID", "202")).setup().get();
        // new Intent(intent) copies every extra, so title, type and CAT_ID stay and only the
        // course changes.
        RecyclerView paidList = paid.getBinding().rvDocs;
        Backend.waitFor(() -> paidList.getAdapter().getItemCount() == 1);
        // Called only to lay the list out; the title is not needed.
        titleAt(paidList, 0);
        assertEquals(View.VISIBLE, paidList.getChildAt(0).findViewById(R.id.tvLock).getVisibility());
        paidList.getChildAt(0).performClick();
        Intent plans = shadowOf(paid).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // The plans screen receives the category from the launching intent's CAT_ID.
        assertEquals("12", plans.getStringExtra("catId"));

        // A course's flash-card deck opens in the flash-card screen.
        HeaderSingleViewActivity cards = Robolectric.buildActivity(HeaderSingleViewActivity.class,
                new Intent(intent).putExtra("courseID", "203")).setup().get();
        RecyclerView cardList = cards.getBinding().rvDocs;
        // Course 203 lists two items, and the second is the flash-card deck.
        Backend.waitFor(() -> cardList.getAdapter().getItemCount() == 2);
        assertEquals("Plant cards", titleAt(cardList, 1));
        cardList.getChildAt(1).performClick();
        assertEquals(FlashCardActivityNew.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }
}
