package com.valmerix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.PlansPurchaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The plans screen as the app opens it (PaymentBaseActivity with a category's extras). */
@RunWith(RobolectricTestRunner.class)
public class PlansPurchaseFragmentTest {
    private ActivityController<PaymentBaseActivity> controller;
    private PlansPurchaseFragment fragment;

    @Before
    public void open() throws Exception {
        PaySupport.signIn("9876543210");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentBaseActivity.class)
                .putExtra("catId", "11").putExtra("catName", "Class 5").putExtra("courseId", "0").putExtra("source", "Learn Tab");
        controller = Robolectric.buildActivity(PaymentBaseActivity.class, intent).setup();
        Fragment f = controller.get().getSupportFragmentManager().findFragmentById(R.id.paymentContainer);
        fragment = (PlansPurchaseFragment) f;
        PaySupport.await(() -> fragment.binding.tvPrice.getText().length() > 0 && fragment.binding.rvPlans.getAdapter() != null
                && fragment.itemList.size() > 0);
    }

    @Test
    public void showsTheCategoryPlansWithTheFirstChosen() {
        assertEquals("Class 5 - 12 months", fragment.binding.tvPlanName.getText().toString());
        assertEquals("₹999", fragment.binding.tvPrice.getText().toString());
        assertEquals(2, fragment.binding.rvPlans.getAdapter().getItemCount());
        assertEquals(3, fragment.itemList.size());
        assertEquals(View.VISIBLE, fragment.binding.inrSection.inrView.getVisibility());
    }
}
