/*
 * Shows a category's subscription plans through SubscriptionViewModel, lets the user pick a plan,
 * a coupon and a currency, and takes payment through the payment-options screen, a Razorpay card
 * payment or Paytm. onViewCreated wires the views and observers, then loadPlansPage asks for the
 * plans; showPlansPage chooses a plan, and selectBundle starts three loads for it: prices
 * (answered in showPrices), FAQs and the plan's courses. Coupon state lives in inviteCode and
 * promoCode, the invite code winning when both are set, and pricesCode marks the latest price
 * request so stale answers are dropped. Card and option payments first get an order from
 * createOrder, which stores orderId and orderAmount; onPurchaseCompleted runs after a RESULT_OK
 * from the options screen or Paytm's confirmed result, or once the backend answers status 200 for
 * a Razorpay payment.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.valmerix.R;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.databinding.CurrencyOptionBinding;
import com.valmerix.databinding.DialogContactUsBinding;
import com.valmerix.databinding.DialogPaymentFailedBinding;
import com.valmerix.databinding.DialogPlansExitBinding;
import com.valmerix.databinding.FaqBinding;
import com.valmerix.databinding.FragmentPlansPurchaseBinding;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.CouponModel;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CurrencyOptions;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.PaytmTokenResponse;
import com.valmerix.datamodels.StatusResponse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.PaymentViewModelFactory;
import com.valmerix.viewmodels.SubscriptionViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Ref;
import okhttp3.FormBody;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The plans screen, hosted by PaymentBaseActivity: a bundle's plans with their prices in the chosen
 * currency, coupons, the courses a plan holds, FAQs and the ways to pay. A purchase counts only once
 * the backend confirms the payment.
 */
public class PlansPurchaseFragment extends Fragment implements PaymentResultListener {
    /**
     * Request code for PaymentOptionActivity; onActivityResult ignores results under any other
     * code.
     */
    private static final int REQUEST_PAYMENT_OPTION = 501;

    public FragmentPlansPurchaseBinding binding;
    /**
     * Holds the plans page, the selected index, the prices and the coupon state; the fragment
     * reads them back after each response.
     */
    private SubscriptionViewModel viewModel;
    public FirebaseAnalytics firebaseAnalytics;
    public UserCacheManager userCacheManager;
    public CourseData courseData;
    /**
     * Created in onViewCreated with the hosting activity.
     */
    public Razorpay razorpay;

    /** The leave dialog, and the others the screen shows. */
    public Dialog dialog;
    /**
     * The coupon dialog while it is open; showPrices dismisses it once a code is priced, and
     * showCouponRefused reveals its fail message.
     */
    public Dialog currentDialog;
    /**
     * Only one failure dialog is kept: showTransactionStatus dismisses the previous one before
     * building the next, and onPaytmResult skips a second while one shows.
     */
    public Dialog failureDialog;
    public Dialog exitDialog;
    public Dialog paymentDialog;
    public Dialog supportDialog;
    public Dialog contactUsDialog;
    public Dialog faqDialog;
    public Dialog helpDialog;
    /**
     * Built by showCurrencyDialog each time the currency label is tapped.
     */
    public Dialog currencyDialog;
    public RecyclerView.Adapter<?> currencyOptionAdapter;

    /** The courses of the chosen plan; itemAdapter shows the first visibleCount of them. */
    public List<Course> itemList = new ArrayList<>();
    public RowAdapter itemAdapter;
    /** The bundles the plan's courses come in (the view model's filterForCourseList). */
    public RowAdapter includedCoursesAdapter;
    /**
     * Built in showPlansPage; selectBundle marks and refreshes it, so a plan can be selected only
     * once the plans page has arrived.
     */
    private RowAdapter plansAdapter;
    /**
     * The list behind includedCoursesAdapter; showPrices refills it in place, so the adapter keeps
     * seeing the same list.
     */
    private final List<ViewMorePlansModel.Filterforcourse> filters = new ArrayList<>();

    /** The Practice & Revise sheet offered from this screen. */
    public ArrayList<Course> unattemptedCourses;
    public RecyclerView rvEnrolledCourses;
    public RecyclerView rvChapterList;
    public TextView tvSheetTitle;
    public HashMap<String, ArrayList<Test>> chapterTests;
    public ArrayList<String> chapterKeys;
    public RecyclerView.Adapter<?> chapterAdapter;

    /** The chosen plan's price after any coupon, in the plans' own currency. */
    public double totalPrice;
    public String currentCurrency = "INR";
    public String currentCurrencySymbol = "₹";
    /**
     * Multiplier from a plan's price to the displayed price; it stays 1.0 when no currency option
     * matches currentCurrency.
     */
    public double selectedRate = 1.0;
    public String selectedCountryCode = "IN";
    public boolean currencyChanged;
    public String selectedCurrencyName;
    /**
     * Invite code from a referral link; while set it is sent instead of promoCode in every price,
     * order and Paytm request.
     */
    public String inviteCode;
    public String promoCode;
    /** The coupon code of the latest prices request; answers to older requests are dropped. */
    private String pricesCode;
    /**
     * Replaced only by a non-empty offer in applyCode or startPayment, so an empty offer keeps the
     * last one.
     */
    public String offerId = "0";

    /**
     * Cleared whenever the plan or the coupon changes and set from createOrder's answer;
     * onPaymentSuccess sends it back with the Razorpay payment id.
     */
    public String orderId;
    /** The order's amount as the backend priced it, in currentCurrency. */
    public String orderAmount = "";
    public String paymentOptionName;
    /**
     * Set by openPaymentOption along with the title and subtitle below.
     */
    public int paymentType;
    public String paymentTitle;
    public String paymentSubtitle;
    public boolean isCacheDisabled;
    public boolean isBundlePurchase;
    public boolean isInfinityPlan;
    public String purchasedCourseName;

    public boolean isScroll25Logged;
    public boolean isScroll50Logged;
    public boolean isScroll100Logged;
    public boolean isPackageFeatureLogged;
    public boolean isCoursesForYouLogged;

    /**
     * 0 means no bundle was named: the plans request sends an empty bundleid, showPlansPage picks
     * the first plan, and a purchase does not count as a bundle purchase.
     */
    private int bundleId;
    /**
     * Set by onPurchaseCompleted; once true, back closes the screen without the leave dialog.
     */
    private boolean purchased;
    /**
     * The latest course-list subscription; it is disposed before a new one starts and in
     * onDestroyView, so a late answer cannot fill a newer plan's list.
     */
    private Disposable coursesRequest;

    /** The category the screen was opened for. */
    public static final class CourseData {
        public final String catId;
        public final String catName;

        CourseData(String catId, String catName) {
            this.catId = catId;
            this.catName = catName;
        }
    }

    /**
     * PlanCourseCallback reaches the default preferences through this.
     */
    public SubscriptionViewModel getSubscriptionViewModel() {
        return viewModel;
    }

    public FragmentPlansPurchaseBinding getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentPlansPurchaseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without arguments every value below is read from an empty Bundle and falls to its
        // default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Openers that name no category get the user's own (the one the learn tab shows).
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        courseData = new CourseData(args.getString("catId", prefs.getString("catId", "0")),
                args.getString("catName", prefs.getString("catName", "")));
        bundleId = args.getInt("bundleId", 0);
        userCacheManager = new UserCacheManager(requireContext());
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        razorpay = new Razorpay(requireActivity());
        viewModel = new ViewModelProvider(this, new PaymentViewModelFactory()).get(SubscriptionViewModel.class);
        viewModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Bundle mode is on only when a specific bundle id was passed.
        viewModel.setBundleMode(bundleId != 0);
        // The last chosen currency is stored under temporaryCurrency; with none stored the screen
        // starts in INR with the rupee sign.
        currentCurrency = viewModel.defaultPreferences.getString("temporaryCurrency", "INR");
        currentCurrencySymbol = viewModel.defaultPreferences.getString("temporaryCurrencySymbol", "₹");
        if (!TextUtils.isEmpty(args.getString("source"))) {
            CommonUtil.Companion.recordPurchaseSource(requireActivity(), args.getString("source"));
        }
        if (!TextUtils.isEmpty(args.getString("ad_text"))) {
            binding.tvAdText.setText(args.getString("ad_text"));
            binding.tvAdText.setVisibility(View.VISIBLE);
        }
        // The adapters exist before the observers below are attached, because showPrices notifies
        // includedCoursesAdapter and loadCourses refreshes itemAdapter.
        setUpLists();
        binding.tvCurrency.setOnClickListener(v -> showCurrencyDialog());
        binding.tvCouponViewMore.setOnClickListener(v -> showCouponDialog());
        binding.cvPlanCard.setOnClickListener(new PlansPurchaseClickListener(this, 0));
        binding.actionButton.setOnClickListener(new PlansPurchaseClickListener(this, 1));
        binding.tvViewAll.setOnClickListener(new PlansPurchaseClickListener2(this, 2));
        // The main button passes a null method: rupee buyers go to the payment options, others
        // first get the card section revealed.
        binding.btnProceed.setOnClickListener(v -> startPayment(null, offerId));
        binding.inrSection.btnOtherOptions.setOnClickListener(v -> startPayment("Other Payment Options", offerId));
        binding.inrSection.btnPaytm.setOnClickListener(v -> payWithPaytm());
        binding.scrollView.setOnScrollChangeListener(new ViewEventListener(this, 0));
        binding.nonInrSection.btnPayCard.setOnClickListener(v -> startPayment("Card", offerId));
        binding.cardDetails.etCardNumber.addTextChangedListener(new CardNumberWatcher(this));
        // The result was already set on the activity in onPurchaseCompleted, so Done only closes
        // it.
        binding.paymentSuccess.btnSuccessDone.setOnClickListener(v -> requireActivity().finish());
        binding.tvContactUs.setOnClickListener(v -> showContactUsSheet());
        // Picks the rupee or card section from the stored currency before any prices arrive.
        showCurrencySections();
        // Tied to the view's lifecycle, so the callback stops taking back presses once the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });

        viewModel.getPaymentResponseLiveData().observe(getViewLifecycleOwner(), this::showPlansPage);
        viewModel.getPlansResponseLiveData().observe(getViewLifecycleOwner(), this::showPrices);
        // Each FAQ is one row, question and answer on separate lines; selectBundle empties this
        // list before loading a plan's FAQs.
        viewModel.getFaqLiveData().observe(getViewLifecycleOwner(), faqs -> binding.rvFaq.setAdapter(
                new RowAdapter(faqs, item -> ((SubscriptionPaymentData.BundleFAQ) item).getQuestion() + "\n"
                        + ((SubscriptionPaymentData.BundleFAQ) item).getAnswer(), null)));
        loadPlansPage();
        // With this flag the coupon dialog opens at once, possibly before any plans have arrived.
        if (args.getBoolean("shouldOpenApplyCouponDialog")) {
            showCouponDialog();
        }
    }

    /**
     * All four lists sit inside the scroll view, so their own nested scrolling is turned off and
     * the outer view scrolls.
     */
    private void setUpLists() {
        for (RecyclerView list : new RecyclerView[] {binding.rvPlans, binding.rvCourses, binding.rvFaq, binding.featuresLayout.rvIncludedCourses}) {
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            list.setNestedScrollingEnabled(false);
        }
        itemAdapter = new RowAdapter(itemList, item -> ((Course) item).getTitle(), null);
        // Only the first 9 courses show until visibleCount is raised; loadCourses resets it to 9
        // for each plan.
        itemAdapter.visibleCount = 9;
        binding.rvCourses.setAdapter(itemAdapter);
        includedCoursesAdapter = new RowAdapter(filters, item -> ((ViewMorePlansModel.Filterforcourse) item).getName(), new CallbackDelegate(this, 0));
        binding.featuresLayout.rvIncludedCourses.setAdapter(includedCoursesAdapter);
    }

    /**
     * Builds the common request map: token, apiKey, apply_emoney when the screen was opened with
     * it, then the given pairs. Arguments alternate key then value, while the builder takes the
     * value first, so params("catId", "7") adds 7 under catId. An odd count indexes past the end
     * and throws.
     */
    private HashMap<String, String> params(Object... keysAndValues) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        // Opened to apply the user's money (apply_emoney): the backend prices and orders with it.
        if (args().getBoolean("apply_emoney")) builder.add("1", "apply_emoney");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            builder.add(keysAndValues[i + 1], (String) keysAndValues[i]);
        }
        return new CommonParams(builder).getMap();
    }

    /**
     * Bundle.EMPTY is shared and cannot be written, so this is for reading only.
     */
    private Bundle args() {
        return getArguments() != null ? getArguments() : Bundle.EMPTY;
    }

    private void loadPlansPage() {
        // Offline, no plans request is made at all.
        if (!CommonUtil.Companion.isNetworkAvailable(requireActivity())) {
            androidx.appcompat.widget.j.C(requireActivity());
            return;
        }
        // The default courseId "0" is sent as an empty course and bundleId 0 as an empty bundleid,
        // so the backend gets blanks rather than zeros.
        viewModel.getSubscriptionDetails(params("catname", courseData.catName, "bundleid", bundleId == 0 ? "" : String.valueOf(bundleId),
                "course", "0".equals(args().getString("courseId", "0")) ? "" : args().getString("courseId"), "catid", courseData.catId));
    }

    /** The bundle's plans page arrived: its currencies, plans and FAQs. */
    private void showPlansPage(Response<SubscriptionPaymentData> response) {
        SubscriptionPaymentData data = response.body();
        // An empty body or an empty plan list only shows the error title and disables proceed; no
        // plan is selected.
        if (data == null || data.getPlanList() == null || data.getPlanList().isEmpty()) {
            binding.tvBundleTitle.setText(R.string.something_went_wrong);
            binding.btnProceed.setEnabled(false);
            return;
        }
        // Marks the currency whose name matches currentCurrency, ignoring case, and takes its
        // rate, code and symbol; with no match every item ends unselected and the previous rate
        // stays.
        for (CurrencyOptions.CurrencyItem item : currencies()) {
            item.setSelected(item.getCurrencybigN().equalsIgnoreCase(currentCurrency));
            if (item.isSelected()) {
                selectedRate = item.getRate();
                selectedCountryCode = item.getCode();
                currentCurrencySymbol = item.getSymbol();
            }
        }
        // A row tap selects by the tapped plan's bundle id, not by position.
        plansAdapter = new RowAdapter(data.getPlanList(), item -> planLabel((BundleItem) item),
                (position, view) -> selectBundle(data.getPlanList().get(position).getBundleId()));
        binding.rvPlans.setAdapter(plansAdapter);
        int chosen = bundleId;
        // A requested bundle missing from the list falls back to the first plan: bundleId 42 with
        // plans 7 and 9 selects 7.
        if (chosen == 0 || planIndex(chosen) < 0) chosen = data.getPlanList().get(0).getBundleId();
        selectBundle(chosen);
    }

    /**
     * Empty when the page or its currency options have not loaded, so the loops over it simply do
     * nothing.
     */
    private List<CurrencyOptions.CurrencyItem> currencies() {
        SubscriptionPaymentData data = viewModel.getPaymentData();
        return data == null || data.getCurrencyOptions() == null ? new ArrayList<>() : data.getCurrencyOptions();
    }

    /**
     * Linear search of the loaded plans, returning -1 when the id is absent; it needs the plans
     * page to be loaded first.
     */
    private int planIndex(int id) {
        List<BundleItem> plans = viewModel.getPaymentData().getPlanList();
        for (int i = 0; i < plans.size(); i++) {
            if (plans.get(i).getBundleId() == id) return i;
        }
        return -1;
    }

    /**
     * Shows the discounted price from the latest prices answer when it lists this plan, else the
     * plan's own price; with several matches the last one wins.
     */
    private CharSequence planLabel(BundleItem plan) {
        double price = plan.getPrice();
        for (ViewMorePlansModel.ViewMorePlanItem priced : viewModel.getPlansList()) {
            if (priced != null && priced.getBundleId() == plan.getBundleId()) price = priced.getDiscountedPrice();
        }
        return plan.getName() + "   " + money(price);
    }

    /**
     * Converts by selectedRate and formats with a dot, dropping ".00" from whole amounts: 499 at
     * rate 1.0 gives "₹499", while 499 at rate 0.012 is 5.988 and shows as 5.99.
     */
    private String money(double price) {
        return currentCurrencySymbol + String.format(Locale.US, "%.2f", price * selectedRate).replace(".00", "");
    }

    /**
     * null when nothing is selected yet or the stored index lies outside the current plan list.
     */
    private BundleItem selectedPlan() {
        SubscriptionPaymentData data = viewModel.getPaymentData();
        int index = viewModel.getSelectedIndex();
        return data == null || index < 0 || index >= data.getPlanList().size() ? null : data.getPlanList().get(index);
    }

    /** Chooses the plan of bundle id, then loads its prices, courses and FAQs. */
    public void selectBundle(int id) {
        int index = planIndex(id);
        // An id not among the loaded plans leaves the selection unchanged.
        if (index < 0) return;
        BundleItem plan = viewModel.getPaymentData().getPlanList().get(index);
        viewModel.setSelectedIndex(index);
        // The bundle id itself is also stored through setSelectedPlanIndex; the price, order,
        // Paytm and completion requests send getSelectedPlanIndex as the bundle id.
        viewModel.setSelectedPlanIndex(id);
        viewModel.setSelectedPlanId(String.valueOf(id));
        plansAdapter.selectedPosition = index;
        plansAdapter.notifyDataSetChanged();
        binding.tvPlanName.setText(plan.getName());
        // The category name titles the page when there is one; otherwise the plan's name does.
        binding.tvBundleTitle.setText(TextUtils.isEmpty(courseData.catName) ? plan.getName() : courseData.catName);
        binding.featuresLayout.tvFeatures.setText(getString(R.string.pay_months, String.valueOf(plan.getMonths())));
        // The plan's own price shows at once, with no crossed-out price, until showPrices replaces
        // it.
        totalPrice = plan.getPrice();
        updateTotal(totalPrice, false);
        // A plan change voids any earlier order, so the next payment asks for a new one.
        orderId = null;
        // An invite code wins over a promo code when both are set.
        String code = !TextUtils.isEmpty(inviteCode) ? inviteCode : promoCode;
        loadPrices(code == null ? "" : code);
        // Emptied before the loader fills it, so the previous plan's questions do not linger.
        viewModel.getFaqLiveData().setValue(new ArrayList<>());
        new SubscriptionFaqLoader(this, viewModel.getPaymentData()).load();
        loadCourses(id);
    }

    /** Opens the plans page of bundle id in a screen of its own. */
    public void openBundle(int id) {
        // courseId "0" makes the new screen ask for no particular course, as loadPlansPage turns
        // it into a blank.
        Bundle extras = new Bundle();
        extras.putString("catId", courseData.catId);
        extras.putString("catName", courseData.catName);
        extras.putInt("bundleId", id);
        extras.putString("courseId", "0");
        startActivity(new Intent(requireActivity(), PaymentBaseActivity.class).putExtras(extras));
    }

    private void loadPrices(String couponCode) {
        // Recorded before the request, so showPrices can drop answers that were asked with any
        // earlier code.
        pricesCode = couponCode;
        viewModel.getSubscriptionPlans(params("bundleId", String.valueOf(viewModel.getSelectedPlanIndex()), "catId", courseData.catId,
                "couponCode", couponCode, "currencyType", currentCurrency));
    }

    private void loadCourses(int id) {
        // Cancels the previous plan's load so its answer cannot overwrite this one.
        if (coursesRequest != null) coursesRequest.dispose();
        coursesRequest = RestClient.getApiService().getCourseListWithBundleId(params("bundleId", String.valueOf(id),
                        "bundleId_main", String.valueOf(id), "cat_id_main", courseData.catId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The view may be gone by the time the answer reaches the main thread.
                    if (binding == null) return;
                    itemList.clear();
                    if (response.getCourses() != null) itemList.addAll(response.getCourses());
                    viewModel.getCourses().clear();
                    // The view model keeps its own copy, which showPaymentSuccess is given after a
                    // purchase.
                    viewModel.getCourses().addAll(itemList);
                    itemAdapter.visibleCount = 9;
                    itemAdapter.notifyDataSetChanged();
                    // The view-all row shows only when more than 9 courses came back.
                    binding.layoutViewAll.setVisibility(itemList.size() > 9 ? View.VISIBLE : View.GONE);
                }, error -> {
                    // A failed load empties the list instead of keeping the previous plan's
                    // courses.
                    if (binding == null) return;
                    itemList.clear();
                    viewModel.getCourses().clear();
                    itemAdapter.notifyDataSetChanged();
                    binding.layoutViewAll.setVisibility(View.GONE);
                });
    }

    /** Prices arrived for the chosen plan, with the coupon asked for; an unknown coupon is refused. */
    private void showPrices(Response<ViewMorePlansModel> response) {
        // Reads the couponCode this response was asked with; if it differs from pricesCode the
        // answer is stale and dropped. Applying SAVE10 and then removing it sets pricesCode to "",
        // so a late SAVE10 answer is ignored.
        FormBody asked = (FormBody) response.raw().request().body();
        for (int i = 0; i < asked.size(); i++) {
            if (asked.name(i).equals("couponCode") && !asked.value(i).equals(pricesCode)) return;
        }
        String code = !TextUtils.isEmpty(inviteCode) ? inviteCode : promoCode;
        // A failed answer refuses the coupon only when one was asked for; as showCouponRefused
        // reprices with no code, a failing plain request ends here instead of looping.
        if (!response.isSuccessful() || response.body() == null) {
            if (!TextUtils.isEmpty(code)) {
                showCouponRefused();
            }
            return;
        }
        filters.clear();
        if (response.body().getFilterforcourse() != null) filters.addAll(response.body().getFilterforcourse());
        includedCoursesAdapter.notifyDataSetChanged();
        BundleItem plan = selectedPlan();
        // Only the selected plan's entry sets the original and discounted prices; with no match
        // the view model keeps the earlier ones.
        for (ViewMorePlansModel.ViewMorePlanItem item : response.body().getPlans()) {
            if (plan != null && item.getBundleId() == plan.getBundleId()) {
                viewModel.setOriginalPrice(item.getPrice());
                viewModel.setDiscountedPrice(item.getDiscountedPrice());
                totalPrice = item.getDiscountedPrice();
            }
        }
        // The crossed-out price shows only when a code is set and actually lowered the price; a
        // code that saves nothing still counts as applied.
        boolean applied = !TextUtils.isEmpty(code) && viewModel.getDiscountedPrice() < viewModel.getOriginalPrice();
        viewModel.setCouponApplied(!TextUtils.isEmpty(code));
        viewModel.setCouponCode(TextUtils.isEmpty(code) ? null : code);
        // Stores the code and its saving: original 999 and discounted 799 store "200.0"; with no
        // code an empty code is written beside the plain difference.
        viewModel.defaultPreferences.edit().putString("valid_coupon_code", code == null ? "" : code)
                .putString("valid_coupon_code_discount", String.valueOf(viewModel.getOriginalPrice() - viewModel.getDiscountedPrice())).apply();
        if (!TextUtils.isEmpty(code)) {
            binding.tvCouponStatus.setText(getString(R.string.pay_coupon_applied, code, money(viewModel.getOriginalPrice() - viewModel.getDiscountedPrice())));
            binding.tvCouponStatus.setVisibility(View.VISIBLE);
            // A priced code closes the coupon dialog.
            if (currentDialog != null) currentDialog.dismiss();
        } else {
            binding.tvCouponStatus.setVisibility(View.GONE);
        }
        updateTotal(totalPrice, applied);
        // Plan rows are redrawn so their labels show the new discounted prices.
        plansAdapter.notifyDataSetChanged();
    }

    private void showCouponRefused() {
        // Both codes are dropped, so later orders and Paytm requests go out without a coupon.
        inviteCode = null;
        promoCode = null;
        binding.tvCouponStatus.setText(R.string.pay_coupon_invalid);
        binding.tvCouponStatus.setVisibility(View.VISIBLE);
        if (currentDialog != null && currentDialog.isShowing()) {
            // The fail message is shown inside the coupon dialog only while it is still open.
            View failMessage = currentDialog.findViewById(R.id.tvCouponFailMsg);
            if (failMessage != null) failMessage.setVisibility(View.VISIBLE);
        }
        // The plan is repriced without a code, undoing any discount shown earlier.
        loadPrices("");
    }

    /** Shows price in the chosen currency; with a coupon, the price before it is shown beside. */
    public void updateTotal(double price, boolean couponApplied) {
        binding.tvPrice.setText(money(price));
        binding.tvCurrency.setText(currentCurrency);
        // The crossed-out price is the view model's original price, shown only with a discount.
        binding.tvOriginalPrice.setText(money(viewModel.getOriginalPrice()));
        binding.tvOriginalPrice.setVisibility(couponApplied ? View.VISIBLE : View.GONE);
    }

    /** Applies a coupon or promo code to the chosen plan's price. */
    public void applyCode(String code, String offer) {
        // An empty code clears both codes and reprices, as proceedWithoutCode does.
        if (TextUtils.isEmpty(code)) {
            proceedWithoutCode();
            return;
        }
        // A code other than the current invite code becomes the promo code; applying the invite
        // code again keeps it as the invite code.
        if (!code.equals(inviteCode)) {
            inviteCode = null;
            promoCode = code;
        }
        // An empty offer keeps the current offerId.
        if (!TextUtils.isEmpty(offer)) offerId = offer;
        orderId = null;
        loadPrices(code);
    }

    /** Applies the invite code of a referral link. */
    public void applyInviteCode(String code, String offer) {
        // Set before applyCode, so its check keeps this code as the invite code.
        inviteCode = code;
        applyCode(code, offer);
    }

    /** Prices the chosen plan without any code. */
    public void proceedWithoutCode() {
        inviteCode = null;
        promoCode = null;
        orderId = null;
        loadPrices("");
    }

    private void showCouponDialog() {
        // The dialog opens at once; its coupon list fills in when GetAvailableCoupons answers, and
        // a tapped coupon is applied by its code.
        View view = View.inflate(requireContext(), R.layout.dialog_apply_coupon, null);
        view.findViewById(R.id.tvCouponFailMsg).setVisibility(View.GONE);
        EditText etCoupon = view.findViewById(R.id.etCoupon);
        RecyclerView rvCoupons = view.findViewById(R.id.rvCoupons);
        View progress = view.findViewById(R.id.progress_wheel);
        rvCoupons.setLayoutManager(new LinearLayoutManager(requireContext()));
        view.findViewById(R.id.tvApplyCoupon).setOnClickListener(v -> {
            view.findViewById(R.id.tvCouponFailMsg).setVisibility(View.GONE);
            // Typed codes are trimmed and upper-cased in the US locale, so " save10 " becomes
            // "SAVE10".
            applyCode(etCoupon.getText().toString().trim().toUpperCase(Locale.US), "");
        });
        // Kept in currentDialog so showPrices can close it and showCouponRefused can show its fail
        // message.
        currentDialog = new AlertDialog.Builder(requireContext()).setView(view).create();
        currentDialog.show();
        RestClient.getApiService().getAvailableCoupons(params("currentCurrencyType", currentCurrency)).enqueue(
                new ResponseResolver<ArrayList<CouponModel>>(requireActivity(), false, false, "GetAvailableCoupons", "") {
                    @Override
                    public void success(ArrayList<CouponModel> coupons) {
                        progress.setVisibility(View.GONE);
                        // A null list only hides the progress wheel.
                        if (coupons == null) return;
                        rvCoupons.setAdapter(new RowAdapter(coupons, item -> ((CouponModel) item).getCode() + "  "
                                + ((CouponModel) item).getDescription(), (position, v) -> applyCode(coupons.get(position).getCode(), "")));
                    }

                    @Override
                    public void onError(APIError error) {
                        progress.setVisibility(View.GONE);
                    }
                });
    }

    private void showCurrencyDialog() {
        ArrayList<CurrencyOptions.CurrencyItem> items = new ArrayList<>(currencies());
        // No currency options loaded means no dialog at all.
        if (items.isEmpty()) return;
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Taps go to CurrencyOptionClickListener with the same copied list this adapter shows.
        CurrencyOptionClickListener listener = new CurrencyOptionClickListener(this, items);
        currencyOptionAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                CurrencyOptionBinding row = CurrencyOptionBinding.inflate(LayoutInflater.from(parent.getContext()), (RecyclerView) parent);
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row.getRoot()) {
                };
                // The binding rides on the row's tag so onBindViewHolder can reach its views.
                row.getRoot().setTag(row);
                // Row and radio button share one handler, which reads the holder's adapter
                // position at click time rather than at creation.
                View.OnClickListener click = v -> listener.onItemClick(holder.getBindingAdapterPosition(), v);
                row.getRoot().setOnClickListener(click);
                ((View) row.radioButton).setOnClickListener(click);
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CurrencyOptionBinding row = (CurrencyOptionBinding) holder.itemView.getTag();
                ((TextView) row.fullNameText).setText(items.get(position).getSymbol() + "  " + items.get(position).getCurrencybigN());
                ((android.widget.RadioButton) row.radioButton).setChecked(items.get(position).isSelected());
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(currencyOptionAdapter);
        currencyDialog = new AlertDialog.Builder(requireContext()).setTitle(R.string.pay_choose_currency).setView(list).create();
        currencyDialog.show();
    }

    /** Rupee prices are paid through the payment options; other currencies by card here. */
    private void showCurrencySections() {
        boolean inr = "INR".equalsIgnoreCase(currentCurrency);
        binding.inrSection.inrView.setVisibility(inr ? View.VISIBLE : View.GONE);
        binding.nonInrSection.nonInrLayout.setVisibility(inr ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts paying for the chosen plan by method (null: the default for the currency). The
     * backend prices the order first; nothing here marks anything paid.
     */
    public void startPayment(String method, String offer) {
        BundleItem plan = selectedPlan();
        // Stops here when CommonUtil's isPaymentAllowed refuses the plan for this user.
        if (!CommonUtil.Companion.isPaymentAllowed(plan, userCacheManager.getUserData(), requireActivity())) {
            return;
        }
        if (!TextUtils.isEmpty(offer)) offerId = offer;
        paymentOptionName = method;
        firebaseAnalytics.logEvent("Sub_proceed_click", null);
        boolean inr = "INR".equalsIgnoreCase(currentCurrency);
        // Rupee payments other than Card get an order, then the payment options screen titled with
        // the plan name and the displayed total.
        if (inr && !"Card".equals(method)) {
            createOrder(() -> openPaymentOption(1, plan.getName(), money(totalPrice)));
        } else if (binding.nonInrSection.nonInrLayout.getVisibility() != View.VISIBLE || method == null) {
            binding.nonInrSection.nonInrLayout.setVisibility(View.VISIBLE);
            binding.scrollView.post(new PlansScrollRunnable(this, 1));
        } else {
            // The card payment uses the backend's orderAmount and the user's email, driven through
            // RazorpayCardClickListener on the card button.
            createOrder(() -> new RazorpayCardClickListener(this, orderAmount, "", userEmail()).onClick(binding.nonInrSection.btnPayCard));
        }
    }

    /** Pays by Paytm: the backend gives the order's Paytm token and PaytmSubscriptionResolver starts the transaction. */
    private void payWithPaytm() {
        if (!CommonUtil.Companion.isPaymentAllowed(selectedPlan(), userCacheManager.getUserData(), requireActivity())) {
            return;
        }
        // Remembered so the failure dialog's retry repeats the same method.
        paymentOptionName = "Paytm";
        String code = !TextUtils.isEmpty(inviteCode) ? inviteCode : promoCode;
        // The same fields as createOrder sends: plan, chosen code and currency.
        HashMap<String, String> map = params("bundleId", String.valueOf(viewModel.getSelectedPlanIndex()),
                "couponCode", code == null ? "" : code, "currencyType", currentCurrency);
        RestClient.getApiService().getPaytmToken(map).enqueue(new PaytmSubscriptionResolver(this, requireActivity(), map.toString()));
    }

    private String userEmail() {
        // Empty when there is no user or the user has no email.
        return userCacheManager.getUser() == null || userCacheManager.getUser().getEmail() == null ? "" : userCacheManager.getUser().getEmail();
    }

    /** Asks the backend for an order at the chosen plan's price, coupon and currency, then runs next. */
    private void createOrder(Runnable next) {
        String code = !TextUtils.isEmpty(inviteCode) ? inviteCode : promoCode;
        com.valmerix.customViews.LoadingDialog.show(requireActivity());
        HashMap<String, String> map = params("bundleId", String.valueOf(viewModel.getSelectedPlanIndex()),
                "couponCode", code == null ? "" : code, "currencyType", currentCurrency);
        RestClient.getApiService().createRazorPayOrder(map).enqueue(
                new ResponseResolver<PaytmTokenResponse>(requireActivity(), true, true, "Subscription_RazorPay", map.toString()) {
                    @Override
                    public void success(PaytmTokenResponse order) {
                        // A missing order or a detached fragment stops here, so next never runs
                        // against a gone screen.
                        if (order == null || !isAdded()) return;
                        // Stored before next runs, since openPaymentOption and the card flow read
                        // orderId and orderAmount.
                        orderId = order.getOrderId();
                        orderAmount = order.getAmount();
                        next.run();
                    }

                    @Override
                    public void onError(APIError error) {
                        if (isAdded()) showTransactionStatus(getString(R.string.pay_failed), error.getMessage());
                    }
                });
    }

    /** Opens the payment options (UPI, cards) for the order. */
    public void openPaymentOption(int type, String title, String subtitle) {
        paymentType = type;
        paymentTitle = title;
        paymentSubtitle = subtitle;
        Intent intent = new Intent(requireActivity(), PaymentOptionActivity.class)
                .putExtra("paymentType", type).putExtra("title", title).putExtra("subtitle", subtitle)
                .putExtra("orderId", orderId).putExtra("amount", orderAmount).putExtra("currency", currentCurrency)
                .putExtra("bundleId", viewModel.getSelectedPlanIndex());
        // The answer comes back in onActivityResult under REQUEST_PAYMENT_OPTION.
        startActivityForResult(intent, REQUEST_PAYMENT_OPTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PAYMENT_OPTION) return;
        // RESULT_OK with data completes the purchase with its txnId; anything else shows a failure
        // only when a message came back, so a plain cancel shows nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            onPurchaseCompleted(data.getStringExtra("txnId"));
        } else if (data != null && data.getStringExtra("message") != null) {
            showTransactionStatus(getString(R.string.pay_failed), data.getStringExtra("message"));
        }
    }

    /** Paytm's payment as the backend confirmed it (SubscriptionResultResolver): paid, it ends as a paid card payment. */
    public void onPaytmResult(int resultCode, Intent data) {
        if (!isAdded()) return;
        if (resultCode == Activity.RESULT_OK) {
            onPurchaseCompleted(data.getStringExtra("txnId"));
        } else if (failureDialog == null || !failureDialog.isShowing()) {
            showTransactionStatus(getString(R.string.pay_failed), getString(R.string.pay_not_confirmed));
        }
    }

    /** Razorpay took the card payment; the backend must confirm it before the plan is given. */
    @Override
    public void onPaymentSuccess(String paymentId) {
        // Sends the Razorpay payment id with the stored orderId and plan id so the backend can
        // confirm the payment.
        HashMap<String, String> map = params("razorpay_payment_id", paymentId, "orderId", orderId,
                "bundleId", String.valueOf(viewModel.getSelectedPlanIndex()));
        com.valmerix.customViews.LoadingDialog.show(requireActivity());
        RestClient.getApiService().completeRazorPaySubscription(map).enqueue(
                new ResponseResolver<StatusResponse>(requireActivity(), true, true, "Subscription_RazorPay_Complete", map.toString()) {
                    @Override
                    public void success(StatusResponse status) {
                        if (!isAdded()) return;
                        // Only status 200 completes the purchase; any other status or an empty
                        // body shows the not-confirmed failure.
                        if (status != null && status.getStatus() == 200) {
                            onPurchaseCompleted(paymentId);
                        } else {
                            showTransactionStatus(getString(R.string.pay_failed), getString(R.string.pay_not_confirmed));
                        }
                    }

                    @Override
                    public void onError(APIError error) {
                        if (isAdded()) showTransactionStatus(getString(R.string.pay_failed), error.getMessage());
                    }
                });
    }

    @Override
    public void onPaymentError(int code, String description) {
        // Razorpay's error code is not used; only its description is shown.
        showTransactionStatus(getString(R.string.pay_failed), description);
    }

    /** A payment's result as the user sees it when it did not go through. */
    public void showTransactionStatus(String title, String message) {
        if (!isAdded()) return;
        // Any earlier failure dialog closes first, so only one is ever kept.
        if (failureDialog != null) failureDialog.dismiss();
        DialogPaymentFailedBinding failed = DialogPaymentFailedBinding.inflate(getLayoutInflater());
        failed.tvFailTitle.setText(title);
        failed.tvFailMessage.setText(message);
        failureDialog = new AlertDialog.Builder(requireContext()).setView(failed.getRoot()).create();
        failed.tvRetry.setOnClickListener(v -> {
            failureDialog.dismiss();
            // Retry repeats the last method and offer; a null method outside rupees only reveals
            // the card section again.
            startPayment(paymentOptionName, offerId);
        });
        failed.tvMoreOptions.setOnClickListener(new ViewClickListener(this, 1));
        failureDialog.show();
    }

    /** The backend confirmed the purchase: the caller learns it and the success panel shows. */
    private void onPurchaseCompleted(String txnId) {
        BundleItem plan = selectedPlan();
        // From here on, back closes the screen without asking.
        purchased = true;
        // A purchase counts as a bundle purchase only when the screen was opened for a bundle id.
        isBundlePurchase = bundleId != 0;
        isInfinityPlan = plan != null && plan.isInfinity();
        purchasedCourseName = plan != null ? plan.getName() : null;
        viewModel.setSubscriptionId(txnId);
        // The host activity's result carries the txnId to whoever opened the plans screen.
        requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("txnId", txnId));
        // The subscription refresh and the content_purchased broadcast run in the fragment's
        // lifecycle scope, so they are cancelled if the fragment is destroyed first.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new PaymentSuccessCoroutine(this, null));
        CommonUtil.Companion.showPaymentSuccess(viewModel.getPlanType(), isBundlePurchase, isInfinityPlan, purchasedCourseName,
                binding.paymentSuccess, viewModel.getCourses(), requireActivity());
        binding.btnProceed.setVisibility(View.GONE);
        // Posted so the success panel is laid out before its top is read for the scroll.
        binding.scrollView.post(() -> binding.scrollView.smoothScrollTo(0, binding.paymentSuccess.getRoot().getTop()));
    }

    /** Back asks before leaving, unless the plan is bought. */
    private void onBackPressed() {
        // After a purchase back simply closes the screen.
        if (purchased) {
            requireActivity().finish();
            return;
        }
        DialogPlansExitBinding exit = DialogPlansExitBinding.inflate(getLayoutInflater());
        dialog = new AlertDialog.Builder(requireContext()).setView(exit.getRoot()).create();
        // Stay and leave go to PlansDismissClickListener modes 0 and 1; apply offer and buy now go
        // to PlansPurchaseClickListener2 modes 0 and 1.
        exit.tvStay.setOnClickListener(new PlansDismissClickListener(this, 0));
        exit.tvLeave.setOnClickListener(new PlansDismissClickListener(this, 1));
        exit.tvBuyNow.setOnClickListener(new PlansPurchaseClickListener2(this, 1));
        exit.tvApplyOffer.setOnClickListener(new PlansPurchaseClickListener2(this, 0));
        dialog.show();
    }

    /** The leave dialog's offer: 0 opens the coupon box. */
    public void handleDialogAction(int action) {
        // Only action 0 acts: the plans scroll into view, then the coupon dialog opens through
        // tvCouponViewMore's own click.
        if (action == 0) {
            binding.scrollView.post(new PlansScrollRunnable(this, 0));
            binding.tvCouponViewMore.performClick();
        }
    }

    /** A sheet over the plans closed; with scrollToPlans the plans come into view. */
    public void onPlansSheetDismissed(boolean scrollToPlans) {
        // The sheet may close after the view is gone, hence the binding check.
        if (scrollToPlans && binding != null) binding.scrollView.post(new PlansScrollRunnable(this, 0));
    }

    /** The contact-us sheet: its help options, and the query form that "Other problems" opens. */
    private void showContactUsSheet() {
        DialogContactUsBinding contactUs = DialogContactUsBinding.inflate(getLayoutInflater());
        String[] options = getResources().getStringArray(R.array.contact_us_options);
        // The holder lets the listeners built below reach and dismiss this sheet.
        Ref.ObjectRef<BottomSheetDialog> sheet = new Ref.ObjectRef<>();
        sheet.element = new BottomSheetDialog(requireContext());
        sheet.element.setContentView(contactUs.getRoot());
        contactUs.lvHelpOptions.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, options));
        contactUs.lvHelpOptions.setOnItemClickListener(
                new ContactUsItemClickListener(new ArrayList<>(Arrays.asList(options)), this, sheet, contactUs, options));
        contactUs.submitView.setOnClickListener(new DialogClickListener(contactUs, sheet, this, 1));
        contactUs.faqLink.setOnClickListener(v -> showProblemForm());
        contactUsDialog = sheet.element;
        // The same sheet is kept in both fields.
        helpDialog = sheet.element;
        contactUsDialog.show();
    }

    /** The problem form: its text goes to support and every help sheet closes. */
    private void showProblemForm() {
        FaqBinding form = FaqBinding.inflate(getLayoutInflater());
        Ref.ObjectRef<BottomSheetDialog> sheet = new Ref.ObjectRef<>();
        sheet.element = new BottomSheetDialog(requireContext());
        sheet.element.setContentView(form.getRoot());
        // ActionClickListener2 in mode 1 handles the form's submit with this sheet and its
        // binding.
        form.tvSubmitProblem.setOnClickListener(new com.valmerix.Course.ActionClickListener2(1, sheet, form, this));
        faqDialog = sheet.element;
        faqDialog.show();
    }

    /** Asks a question of support in a short form. */
    public void showQuestionForm(boolean fromOptions) {
        EditText question = new EditText(requireContext());
        question.setHint(R.string.pay_question_hint);
        supportDialog = new AlertDialog.Builder(requireContext()).setTitle(R.string.pay_contact_us).setView(question)
                .setPositiveButton(R.string.pay_send, (d, which) -> {
                    // A blank or whitespace-only question sends nothing.
                    if (!TextUtils.isEmpty(question.getText().toString().trim())) {
                        sendContactUsQuery(question.getText().toString().trim(), fromOptions);
                    }
                }).create();
        supportDialog.show();
    }

    /** Sends the user's problem to support; fromOptions marks a problem picked from the help options. */
    public void sendContactUsQuery(String message, boolean fromOptions) {
        // Unlike params, this map never carries apply_emoney. It sends rating 1 and appVersion
        // 505, a screen_name telling help-option problems from contact-us ones, and deviceInfo
        // such as "Plan: 12 Category: 3".
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        builder.add(message, "message");
        builder.add(1, "rating");
        builder.add(fromOptions ? "SUBSCRIPTION_HELP_OPTION" : "SUBSCRIPTION_CONTACT_US", "screen_name");
        builder.add("Plan: " + viewModel.getSelectedPlanId() + " Category: " + courseData.catId, "deviceInfo");
        builder.add(505, "appVersion");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().sendFeedback(params.getMap()).enqueue(
                new ResponseResolver<FeedbackResponse>(requireActivity(), false, true, "AddFeedback", params.toString()) {
                    @Override
                    public void success(FeedbackResponse body) {
                        // The fragment may have left the screen before the answer arrives.
                        if (isAdded()) Toast.makeText(requireActivity(), R.string.thankyou_for_reaching, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(APIError error) {
                        if (isAdded()) Toast.makeText(requireActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Paytm's answer to a transaction (null when it was cancelled): the backend records it, and
     * the user sees a payment that did not succeed.
     */
    public static void handleTransaction(PlansPurchaseFragment f, Bundle response) {
        // A null bundle, meaning a cancelled transaction, or a bundle without STATUS counts as
        // TXN_FAILURE.
        String status = response == null ? "TXN_FAILURE" : response.getString("STATUS", "TXN_FAILURE");
        // orderId is the view model's subscription id, and txnId is Paytm's TXNID, empty when
        // cancelled.
        HashMap<String, String> map = f.params("orderId", f.viewModel.getSubscriptionId(), "txnId", response == null ? "" : response.getString("TXNID", ""),
                "status", status);
        RestClient.getApiService().subscriptionResponseFromPayTm(map)
                .enqueue(new SubscriptionResultResolver(f, f.requireActivity(), map.toString()));
        // Only a non-success status shows a failure here; a success waits for the backend's answer
        // in onPaytmResult.
        if (!"TXN_SUCCESS".equals(status)) {
            // A cancel shows the cancelled text; otherwise Paytm's RESPMSG, or the not-confirmed
            // text when it has none.
            f.showTransactionStatus(f.getString(R.string.pay_failed), response == null ? f.getString(R.string.pay_cancelled)
                    : response.getString("RESPMSG", f.getString(R.string.pay_not_confirmed)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The course load is cancelled and the binding dropped; the callbacks above check binding
        // or isAdded before touching views.
        if (coursesRequest != null) coursesRequest.dispose();
        binding = null;
    }

    /** Rows of text, one per item, of which the first visibleCount show; selectedPosition is marked. */
    public static final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public interface Label {
            CharSequence of(Object item);
        }

        /**
         * MAX_VALUE shows every item until a smaller count is set.
         */
        public int visibleCount = Integer.MAX_VALUE;
        /**
         * -1 marks no row.
         */
        public int selectedPosition = -1;
        private final List<?> items;
        private final Label label;
        private final ItemClickListener listener;

        public RowAdapter(List<?> items, Label label, ItemClickListener listener) {
            // A null list shows no rows.
            this.items = items == null ? new ArrayList<>() : items;
            this.label = label;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_row, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
            };
            // Rows are clickable only when a listener was given, and the position is read at click
            // time.
            if (listener != null) row.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), v));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(label.of(items.get(position)));
            holder.itemView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            // Never more than the items: 25 courses with visibleCount 9 give 9 rows, and 4 give 4.
            return Math.min(visibleCount, items.size());
        }
    }
}
