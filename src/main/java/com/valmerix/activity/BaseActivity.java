/*
 * Common base for activities. It wraps the base context through ContextWrapperUtil before
 * attaching it. From VANILLA_ICE_CREAM on, it installs InsetsListener on the root view so content
 * is padded below the top inset. It dismisses the shared LoadingDialog on destroy, and it hides
 * the soft keyboard when a touch ends outside a focused EditText.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.customViews.LoadingDialog;
import com.valmerix.util.ContextWrapperUtil;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View rootView = findViewById(android.R.id.content).getRootView();
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsListener());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ContextWrapperUtil.wrap(base));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LoadingDialog is dismissed through a static call, so whatever dialog it holds is closed
        // on every destroy of an activity built on this class.
        LoadingDialog.dismiss();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The keyboard check runs only when an EditText holds focus; every event, focused or
            // not, still goes on to super.dispatchTouchEvent.
            if (getCurrentFocus() instanceof EditText) {
                View w = getCurrentFocus();
                int[] scrcoords = new int[2];
                w.getLocationOnScreen(scrcoords);
                // The raw screen coordinates are mapped into the same space as w's
                // left/top/right/bottom. For example, a field with left 40 whose screen x is 100,
                // touched at raw x 150, gives x = 150 + 40 - 100 = 90, which lies inside
                // 40..right.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];

                // Hide the keyboard when a touch ends outside the focused field
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && (x < w.getLeft() || x >= w.getRight()
                        || y < w.getTop() || y > w.getBottom())) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Any exception in the focus check or in dispatch is printed, and the event is
            // reported as consumed.
            e.printStackTrace();
            return true;
        }

    }
}
