/*
 * Shows one bundle's plans on top of the base screen's flow. The base class reads the extras and
 * asks for the category's details. onDetails then picks the bundle and requests its plans, and
 * onPlans fills the plan and included-course lists and the price. Coupons and invite codes request
 * the plans again through loadPlans; a refused coupon is dropped and the plans are loaded again
 * without it. The buy button and makePayment pass the chosen bundle, category and source on to
 * PaymentBaseActivity. The lists behind the adapters are fields refilled in place, so each refill
 * is followed by a notify call on its adapter.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.databinding.ActivitySubscriptionPaymentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseBundle;
import com.valmerix.datamodels.CourseListResponse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * The older plans screen of a bundle (extras catId, catName, bundleId, source, ad_text): its plans and
 * price, coupons, the bundles its courses come in, and a buy button that goes on to the plans screen
 * (PaymentBaseActivity) for the chosen bundle. Opened with apply_emoney, the user's money is applied
 * to the prices.
 */
public class SubscriptionPaymentActivity_Depricated extends SubscriptionPaymentBaseClass {
    public ActivitySubscriptionPaymentBinding binding;
    public NestedScrollView scrollView;
    public final List<ViewMorePlansModel.Filterforcourse> filters = new ArrayList<>();
    public PlansPurchaseFragment.RowAdapter planAdapter;
    /** The session whose token the requests carry. */
    public UserCacheManager token;
    public String bundleIdMain = "";
    public String catIdMain = "";
    /** The chosen plan's price after the coupon, as shown. */
    public String price = "";
    public boolean isScroll25Logged;
    public boolean isScroll50Logged;
    public boolean isScroll100Logged;
    public boolean isPackageFeatureLogged;
    public boolean isCoursesForYouLogged;
    private final List<ViewMorePlansModel.ViewMorePlanItem> plans = new ArrayList<>();
    private final List<Course> courses = new ArrayList<>();
    private String couponCode = "";

    /** The sticky bar's button: back to the plans. */
    public static final class ScrollButtonClickListener implements View.OnClickListener {
        private final SubscriptionPaymentActivity_Depricated activity;

        public ScrollButtonClickListener(SubscriptionPaymentActivity_Depricated activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.firebaseAnalytics.logEvent("Sub_sticky_see_plans_click", null);
            activity.scrollView.smoothScrollTo(0, activity.binding.rvPlans.getTop());
        }
    }

    @Override
    protected void showScreen() {
        // Replaces the base layout entirely: showScreen does not call super, so the base class's
        // binding stays null and its onDetails skips its own list refresh.
        binding = ActivitySubscriptionPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        scrollView = binding.scrollView;
        // catId was already read from the extras by the base onCreate before it called showScreen,
        // so catIdMain copies a set value.
        token = userCacheManager;
        catIdMain = catId;
        binding.tvTitle.setText(catName);
        String adText = getIntent().getStringExtra("ad_text");
        if (!TextUtils.isEmpty(adText)) {
            binding.tvAdText.setText(adText);
            binding.tvAdText.setVisibility(View.VISIBLE);
        }
        binding.rvPlans.setLayoutManager(new LinearLayoutManager(this));
        // Each plan row shows its name and price. For example, a discounted price of 499.0 formats
        // to "499.00" and shows as "₹499", while 499.5 stays "499.50". Locale.US keeps the decimal
        // separator a dot so the ".00" match works.
        binding.rvPlans.setAdapter(new PlansPurchaseFragment.RowAdapter(plans, item -> ((ViewMorePlansModel.ViewMorePlanItem) item).getName()
                + "   ₹" + String.format(Locale.US, "%.2f", ((ViewMorePlansModel.ViewMorePlanItem) item).getDiscountedPrice()).replace(".00", ""), null));
        // planAdapter wraps the filters list; onPlans refills that list and then notifies this
        // adapter.
        planAdapter = new PlansPurchaseFragment.RowAdapter(filters, item -> ((ViewMorePlansModel.Filterforcourse) item).getName(),
                new CoursePlanClickCallback(this));
        binding.featuresLayout.rvIncludedCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.featuresLayout.rvIncludedCourses.setAdapter(planAdapter);
        binding.rvCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCourses.setAdapter(new PlansPurchaseFragment.RowAdapter(courses, item -> ((Course) item).getTitle(), null));
        // The bundles the category's courses come in: a tap opens this screen for that bundle.
        binding.rvBundles.setLayoutManager(new LinearLayoutManager(this));
        // The rows read bundleList, which the base class's onDetails refills before this class's
        // onDetails notifies the adapter.
        binding.rvBundles.setAdapter(new PlansPurchaseFragment.RowAdapter(bundleList, item -> ((CourseBundle) item).getName(),
                new androidx.constraintlayout.core.motion.utils.d(new SubscriptionHolder(this), 1)));
        binding.scrollButton.setOnClickListener(new ScrollButtonClickListener(this));
        scrollView.setOnScrollChangeListener(new CallbackDelegate(this, 0));
        // The buy tap posts its work to the main looper instead of running it inside the click.
        binding.btnBuy.setOnClickListener(v -> new Handler(Looper.getMainLooper()).post(new androidx.profileinstaller.i(new SubscriptionPaymentRef(this), 7)));
    }

    @Override
    protected void onDetails(Response<SubscriptionPaymentData> response) {
        // super refills bundleList first, so the notify below shows the new bundles even when the
        // plan list is empty and the method returns early.
        super.onDetails(response);
        binding.rvBundles.getAdapter().notifyDataSetChanged();
        if (response.body() == null || response.body().getPlanList() == null || response.body().getPlanList().isEmpty()) return;
        // A bundleId from the extras wins. With none (0), the first plan's bundle is used:
        // bundleId 0 and a first plan of bundle 42 give "42". This id also selects the shown price
        // in onPlans and is the plan id makePayment pays.
        bundleIdMain = bundleId != 0 ? String.valueOf(bundleId) : String.valueOf(response.body().getPlanList().get(0).getBundleId());
        loadPlans();
    }

    private void loadPlans() {
        // apply_emoney is "1" when the extra is set and empty otherwise. couponCode is empty while
        // no coupon is applied.
        viewModel.getSubscriptionPlans(params("bundleId", bundleIdMain, "catId", catId, "couponCode", couponCode, "currencyType", "INR",
                "apply_emoney", getIntent().getBooleanExtra("apply_emoney", false) ? "1" : ""));
    }

    @Override
    protected void onPlans(Response<ViewMorePlansModel> response) {
        // The base handling raises the offer popup or refuses the code only while a referral code
        // is pending.
        if (!TextUtils.isEmpty(referralCode)) {
            super.onPlans(response);
        }
        // On failure with a coupon, the coupon is dropped and the plans are requested again
        // without it, so a refused code falls back to the plain prices. Without a coupon the lists
        // stay as they were.
        if (!response.isSuccessful() || response.body() == null) {
            if (!TextUtils.isEmpty(couponCode)) {
                Toast.makeText(this, R.string.pay_coupon_invalid, Toast.LENGTH_LONG).show();
                couponCode = "";
                loadPlans();
            }
            return;
        }
        plans.clear();
        plans.addAll(response.body().getPlans());
        filters.clear();
        // Only the filter list is checked for null; getPlans() is added as it comes.
        if (response.body().getFilterforcourse() != null) filters.addAll(response.body().getFilterforcourse());
        binding.rvPlans.getAdapter().notifyDataSetChanged();
        planAdapter.notifyDataSetChanged();
        // Only the plan of bundleIdMain sets the price. If several match, the last one wins; if
        // none matches, price keeps its earlier value, which is "" at first.
        for (ViewMorePlansModel.ViewMorePlanItem plan : plans) {
            if (String.valueOf(plan.getBundleId()).equals(bundleIdMain)) {
                price = String.format(Locale.US, "%.2f", plan.getDiscountedPrice());
                binding.tvPrice.setText("₹" + price.replace(".00", ""));
                if (plan.getEmoneyApplied() > 0) new Handler(Looper.getMainLooper()).post(new com.valmerix.DeferredAction(this, 2));
            }
        }
        boolean applied = !TextUtils.isEmpty(couponCode);
        // The applied label's text is set even when the label stays hidden.
        binding.couponLayout.appliedView.setText(getString(R.string.pay_coupon_applied, couponCode, ""));
        binding.couponLayout.appliedView.setVisibility(applied ? View.VISIBLE : View.GONE);
    }

    /** The courses of the bundle whose row was tapped (CoursePlanClickCallback's request). */
    public void showBundleCourses(CourseListResponse response) {
        courses.clear();
        // A null course list leaves the section empty rather than keeping the previous bundle's
        // courses.
        if (response.getCourses() != null) courses.addAll(response.getCourses());
        binding.rvCourses.getAdapter().notifyDataSetChanged();
    }

    /** Prices the plans with a coupon; an unknown one is refused. */
    public void applyCoupon(String code, String offerId) {
        // A null code counts as no coupon. Whether a code is valid is decided only when onPlans
        // gets the response.
        couponCode = code == null ? "" : code;
        loadPlans();
    }

    /** Applies the invite code of a referral link. */
    public void applyInviteCode(String code, String offerId) {
        // Invite codes take the same path as coupons, including the fallback when refused.
        applyCoupon(code, offerId);
    }

    /** The chosen plan (its bundle id) and its price, as the buy button pays them. */
    public String getPaymentPlanId() {
        return bundleIdMain;
    }

    /**
     * The two-decimal string set in onPlans, "" until a matching plan has been priced.
     */
    public String getPaymentAmount() {
        return price;
    }

    /** Goes on to pay plan [planId] (a bundle id) on the plans screen. */
    public void makePayment(String planId, String amount, boolean retry) {
        Bundle extras = new Bundle();
        extras.putString("catId", catId);
        extras.putString("catName", catName);
        extras.putString("courseId", "0");
        // An empty plan id sends bundle 0; a non-numeric id makes parseInt throw
        // NumberFormatException.
        extras.putInt("bundleId", Integer.parseInt(planId.isEmpty() ? "0" : planId));
        // source and apply_emoney are copied from this screen's own intent, so the plans screen
        // receives them unchanged.
        extras.putString("source", getIntent().getStringExtra("source"));
        extras.putBoolean("apply_emoney", getIntent().getBooleanExtra("apply_emoney", false));
        startActivity(new Intent(this, PaymentBaseActivity.class).putExtras(extras));
    }
}
