/*
 * Robolectric tests of two confirm-and-close flows. In the first, the store activity's library
 * listener shows a dialog; confirming it loads the library page into the WebView, shows a toast
 * and finishes the activity. In the second, a back press on the Learn fragment opens its exit
 * dialog, and accepting that finishes the host. Both tests press a dialog's button through the
 * button helper.
 */
package com.android.wonderslate.appinapp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.android.wonderslate.appinapp.data.remote.ApiConstants;
import com.valmerix.fragment.LearnFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store's library redirect, and the older Learn tab's exit popup. */
@RunWith(RobolectricTestRunner.class)
public class AIAActivityTest {
    /**
     * Takes the first child of the dialog's content frame as the button to press, so it relies on
     * the dialog's layout putting that action first.
     */
    private static View button(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theLibraryCallAsksThenLoadsTheLibraryAndCloses() {
        AIAActivity store = Robolectric.buildActivity(AIAActivity.class).setup().get();
        // Setup must already have loaded the base URL, so the later URL check proves that the
        // confirm click changed the page.
        assertEquals(ApiConstants.BASE_URL, shadowOf(store.webView).getLastLoadedUrl());
        new AIAActivity.EbooksLibraryListener(store).openLibrary();
        // Runs whatever openLibrary queued on the main thread, so its dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        button(ask).performClick();
        assertEquals(ApiConstants.BASE_URL + "wsLibrary/myLibrary", shadowOf(store.webView).getLastLoadedUrl());
        assertEquals("Redirecting to Ebooks Library...", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isShowing());
        assertTrue(store.isFinishing());
    }

    @Test
    public void leavingTheOldLearnTabAsksAndQuitClosesTheScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LearnFragment learn = new LearnFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, learn).commitNow();
        // The back press goes through the activity's dispatcher; the asserts below show the
        // fragment answers it with its dialog instead of letting the host finish.
        host.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(learn.exitDialog.isShowing());
        assertFalse(host.isFinishing());
        button(learn.exitDialog).performClick();
        assertFalse(learn.exitDialog.isShowing());
        assertTrue(host.isFinishing());
    }
}
