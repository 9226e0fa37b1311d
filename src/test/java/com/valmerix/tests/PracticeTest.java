/*
 * Covers the practice-and-revise screen for course 201 and the instructions bottom sheet shown
 * after a test is picked. Within the free allowance, the sheet's first option starts the chapter
 * practice in TestActivity and raises the practiceOpenCount value in the default
 * SharedPreferences. Once that count stands at 5, the sheet hides the option and the plans card
 * leads to the payment screen. The @Before method signs in before each test, so every test starts
 * with a stored session and an empty attempts list.
 */
package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.PracticeReviseActivity;
import com.valmerix.activity.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Practice and revise: a course's tests, the instructions sheet and the free attempts. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    @Before
    public void signIn() throws Exception {
        Backend.signIn();
    }

    /**
     * The adapter is set only once the course's tests have arrived, so the looper is run until it
     * exists. The list is then laid out so that its rows can be read and clicked.
     */
    private PracticeReviseActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeReviseActivity.class)
                .putExtra("courseId", "201").putExtra("courseName", "Fractions");
        PracticeReviseActivity activity = Robolectric.buildActivity(PracticeReviseActivity.class, intent).setup().get();
        RecyclerView tests = activity.findViewById(R.id.rvTests);
        Backend.waitFor(() -> tests.getAdapter() != null);
        tests.measure(0, 0);
        tests.layout(0, 0, 1000, 2000);
        return activity;
    }

    @Test
    public void pickedTestOpensItsChapterPracticeAfterTheInstructions() throws Exception {
        PracticeReviseActivity activity = open();
        RecyclerView tests = activity.findViewById(R.id.rvTests);
        // A row shows the course name and the test name joined by " · ".
        assertEquals("Fractions · Fractions quiz", ((TextView) tests.getChildAt(0)).getText().toString());
        tests.getChildAt(0).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The first option in the sheet starts the test.
        sheet.findViewById(R.id.tvOptionFirst).performClick();

        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        // The chapter id comes from the test data the backend returns, not from the launching
        // intent, which carries only the course.
        assertEquals("501", test.getStringExtra("ChapterIdPracticeTest"));
        assertTrue(test.getBooleanExtra("isFromPracticeTest", false));
        // Starting a practice raises the counter from its default of 0 to 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("practiceOpenCount", 0));
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void afterFiveFreeAttemptsTheSheetOffersNoTestAndThePlansShow() throws Exception {
        // The counter and category are written before the screen opens; apply() updates the
        // in-memory preferences at once, so the activity reads 5 on creation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("practiceOpenCount", 5)
                .putString("catId", "11").apply();
        PracticeReviseActivity activity = open();
        // With the allowance used up, the plans card shows at once.
        assertEquals(View.VISIBLE, activity.getBinding().cardViewPlans.getVisibility());
        ((RecyclerView) activity.findViewById(R.id.rvTests)).getChildAt(0).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The start option is hidden, so the only remaining choice is the second option, which
        // just closes the sheet.
        assertEquals(View.GONE, sheet.findViewById(R.id.tvOptionFirst).getVisibility());
        sheet.findViewById(R.id.tvOptionSecond).performClick();
        assertTrue(!sheet.isShowing());
        activity.getBinding().tvViewPlans.performClick();
        // The plans screen starts only after a request answers. peek leaves the started intent in
        // place, so getNextStartedActivity can still take it below.
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // bundleId arrives as an int extra; 0 here would mean the extra was missing.
        assertEquals(1, plans.getIntExtra("bundleId", 0));
    }
}
