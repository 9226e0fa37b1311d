/*
 * Handles the plan and payment step of gifting through the activity-scoped GiftViewModel: it
 * requests the category's subscription details, lists the plans, and for the chosen plan requests
 * prices with the current code. The code and title LiveData work together. A non-empty code
 * reloads prices, and an accepted code sets the title, which shows the remove link. A cleared
 * title empties the code, and a code the backend rejects clears both and requests plain prices.
 * Paying asks the backend for an order and opens PaymentOptionActivity for a result. A successful
 * result starts HomeActivity_Depriicated with the transaction and the gift duration, then finishes
 * the activity.
 */
package com.valmerix.ui.gifting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity_Depriicated;
import com.valmerix.activity.PaymentOptionActivity;
import com.valmerix.activity.PlansPurchaseFragment;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.SelectPlanBinding;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.PaytmTokenResponse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.GiftViewModel;
import com.valmerix.viewmodels.PaymentViewModelFactory;

import java.util.HashMap;
import java.util.Locale;

import retrofit2.Response;

/**
 * The gift's plan: the category's plans, a coupon or referral code, and paying for the gift. Once the
 * backend confirms the payment, the payment-result screen shows the gift code.
 */
public class SelectPlanFragment extends Fragment {
    /**
     * Request code that ties onActivityResult to the payment screen started in pay.
     */
    private static final int REQUEST_PAY = 601;

    /** The screen's binding (a SelectPlanBinding). */
    public Object bindingRef;
    private SelectPlanBinding binding;
    private GiftViewModel viewModel;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;
    /** The coupon box, where a code is typed or picked. */
    public AlertDialog couponDialog;
    /**
     * Null until showPlans builds it; applySelectedPlan writes the selection into it.
     */
    private PlansPurchaseFragment.RowAdapter plansAdapter;
    /**
     * Amount of the last created order, handed to the result screen after payment.
     */
    private String amount = "";

    /**
     * Used by CouponCallback to set the code of a tapped coupon.
     */
    public GiftViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Where showPrices stores the accepted code and its discount.
     */
    public SharedPreferences defaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    /** The sheet the code was typed in, closed once the code is applied. */
    public Dialog getBottomSheetDialog() {
        return couponDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SelectPlanBinding.inflate(inflater, container, false);
        bindingRef = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Missing arguments give an empty bundle, so the details request sends catname "" and
        // catid "0".
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        userCacheManager = new UserCacheManager(requireContext());
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        // The same instance AddUserGiftingDetailsFragments filled, which is where the recipient
        // name, email and phone come from.
        viewModel = new ViewModelProvider(requireActivity(), new PaymentViewModelFactory()).get(GiftViewModel.class);
        binding.tvRecipient.setText(getString(R.string.gift_for, viewModel.getRecipientName(), viewModel.getRecipientEmail()));
        binding.rvPlans.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.btnPay.setOnClickListener(v -> pay());
        binding.tvCouponTitle.setOnClickListener(new com.valmerix.activity.ClickHandler(this, 13));
        binding.tvRemoveCoupon.setOnClickListener(new com.valmerix.activity.ViewClickDispatcher2(this, 15));
        // Observed with the view's lifecycle, so the observers go with the view and are added
        // again, receiving the latest values, when it is recreated.
        viewModel.getSubscriptionDetailLiveData().observe(getViewLifecycleOwner(), this::showPlans);
        viewModel.getSubscriptionPlansLiveData().observe(getViewLifecycleOwner(), this::showPrices);
        // A null or empty code triggers no reload here.
        viewModel.getReferralCode().observe(getViewLifecycleOwner(), code -> {
            if (!TextUtils.isEmpty(code)) loadPrices(code);
        });
        viewModel.getTitleLiveData().observe(getViewLifecycleOwner(), title -> {
            binding.tvCouponTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.pay_have_coupon) : title);
            binding.tvRemoveCoupon.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            // A cleared title (the coupon removed) drops the code, so the plan is priced without it.
            if (TextUtils.isEmpty(title)) viewModel.getReferralCode().setValue("");
        });
        // Arguments are key/value pairs; params shows how they reach the builder.
        viewModel.getSubscriptionDetails(params("catname", args.getString("catName", ""), "bundleid", "", "course", "",
                "catid", args.getString("catId", "0")));
    }

    /**
     * Expects an even number of arguments: key, value, key, value.
     */
    private HashMap<String, String> params(String... keysAndValues) {
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.compose.foundation.text.w.k(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
        // add receives the value first and the key second for each pair; for example,
        // params("catid", "5") calls add("5", "catid").
        for (int i = 0; i < keysAndValues.length; i += 2) builder.add(keysAndValues[i + 1], keysAndValues[i]);
        return new CommonParams(builder).getMap();
    }

    private void showPlans(Response<SubscriptionPaymentData> response) {
        SubscriptionPaymentData data = response.body();
        // A null body, or a missing or empty plan list, puts an error text in the price field and
        // builds no adapter.
        if (data == null || data.getPlanList() == null || data.getPlanList().isEmpty()) {
            binding.tvPrice.setText(R.string.something_went_wrong);
            return;
        }
        plansAdapter = new PlansPurchaseFragment.RowAdapter(data.getPlanList(), item -> ((BundleItem) item).getName(),
                (position, v) -> applySelectedPlan(position));
        binding.rvPlans.setAdapter(plansAdapter);
        // The saved index is clamped to the last plan, so an index kept in the view model still
        // lands on a plan; for example, index 3 with two plans picks index 1.
        applySelectedPlan(Math.min(viewModel.getSelectedIndex(), data.getPlanList().size() - 1));
        viewModel.getPlanMode().setValue(1);
    }

    /** Chooses the plan at index and prices it with the applied code, if any. */
    public void applySelectedPlan(int index) {
        SubscriptionPaymentData data = viewModel.getPaymentBody();
        // A missing payment body or an out-of-range index is ignored.
        if (data == null || index < 0 || index >= data.getPlanList().size()) return;
        BundleItem plan = data.getPlanList().get(index);
        viewModel.setSelectedIndex(index);
        viewModel.setOriginalPrice(plan.getPrice());
        plansAdapter.selectedPosition = index;
        plansAdapter.notifyDataSetChanged();
        // The undiscounted price shows at once; showPrices replaces it with the discounted one
        // when the price request answers.
        binding.tvPrice.setText(rupees(plan.getPrice()));
        String code = viewModel.getReferralCode().getValue();
        // Prices are requested again on every selection, with the code held in the view model or
        // an empty one.
        loadPrices(TextUtils.isEmpty(code) ? "" : code);
    }

    private BundleItem selectedPlan() {
        SubscriptionPaymentData data = viewModel.getPaymentBody();
        // Relies on the index stored by applySelectedPlan, which range-checks it before storing.
        return data == null ? null : data.getPlanList().get(viewModel.getSelectedIndex());
    }

    private void loadPrices(String code) {
        BundleItem plan = selectedPlan();
        if (plan == null) return;
        // Takes catId from the arguments, empty if absent, whereas the details request falls back
        // to "0".
        viewModel.getSubscriptionPlans(params("bundleId", String.valueOf(plan.getBundleId()), "catId",
                getArguments() != null ? getArguments().getString("catId", "") : "", "couponCode", code, "currencyType", "INR"));
    }

    private static String rupees(double price) {
        // Formats with two decimals in Locale.US so the separator is a dot, then drops an exact
        // ".00". For example, 499.0 gives "₹499" and 499.5 gives "₹499.50".
        return "₹" + String.format(Locale.US, "%.2f", price).replace(".00", "");
    }

    /** Prices for the chosen plan: a code the backend does not know is dropped. */
    private void showPrices(Response<ViewMorePlansModel> response) {
        // Dismissed whether or not the response succeeded.
        LoadingDialog.dismiss();
        String code = viewModel.getReferralCode().getValue();
        if (!response.isSuccessful() || response.body() == null) {
            // With a code applied, a failed answer is taken as an invalid code: code and title are
            // cleared and plain prices are requested. Without a code, the failure leaves the shown
            // price as it is.
            if (!TextUtils.isEmpty(code)) {
                Toast.makeText(requireContext(), R.string.pay_coupon_invalid, Toast.LENGTH_LONG).show();
                viewModel.getReferralCode().setValue("");
                viewModel.getTitleLiveData().setValue("");
                loadPrices("");
            }
            return;
        }
        BundleItem plan = selectedPlan();
        for (ViewMorePlansModel.ViewMorePlanItem item : response.body().getPlans()) {
            // Only the row whose bundle id matches the chosen plan updates the price and the
            // stored coupon; other rows are skipped.
            if (plan != null && item.getBundleId() == plan.getBundleId()) {
                binding.tvPrice.setText(rupees(item.getDiscountedPrice()));
                // The stored discount is price minus discounted price, so 999 and 799 give 200; an
                // empty code is stored as "".
                defaultPreferences().edit().putString("valid_coupon_code", TextUtils.isEmpty(code) ? "" : code)
                        .putString("valid_coupon_code_discount", String.valueOf(item.getPrice() - item.getDiscountedPrice())).apply();
            }
        }
        // The title is set only once the backend has priced with the code, and through the title
        // observer it shows the remove link.
        if (!TextUtils.isEmpty(code)) viewModel.getTitleLiveData().setValue(getString(R.string.gift_coupon_title, code));
    }

    /** The backend makes a gift order for the recipient; it is paid on the payment options. */
    private void pay() {
        BundleItem plan = selectedPlan();
        // Nothing happens until the plans have loaded.
        if (plan == null) return;
        firebaseAnalytics.logEvent("Gift_pay_click", null);
        String code = viewModel.getReferralCode().getValue();
        // The recipient fields come from the details screen through the shared view model; a null
        // code is sent as empty.
        HashMap<String, String> map = params("bundleId", String.valueOf(plan.getBundleId()), "couponCode", code == null ? "" : code,
                "currencyType", "INR", "recipient", viewModel.getRecipientName(), "email", viewModel.getRecipientEmail(),
                "phone", viewModel.getRecipientPhone());
        LoadingDialog.show(requireActivity());
        RestClient.getApiService().createRazorPayOrder(map).enqueue(
                new ResponseResolver<PaytmTokenResponse>(requireActivity(), true, true, "Subscription_RazorPay", map.toString()) {
                    @Override
                    public void success(PaytmTokenResponse order) {
                        // If the fragment is no longer added when the order arrives, the order is
                        // dropped.
                        if (order == null || !isAdded()) return;
                        // Saved because only txnId is read back from the payment screen's result.
                        amount = order.getAmount();
                        startActivityForResult(new Intent(requireActivity(), PaymentOptionActivity.class)
                                .putExtra("orderId", order.getOrderId()).putExtra("amount", order.getAmount()).putExtra("currency", "INR")
                                .putExtra("bundleId", plan.getBundleId()).putExtra("title", plan.getName()), REQUEST_PAY);
                    }

                    @Override
                    public void onError(APIError error) {
                        if (isAdded()) Toast.makeText(requireContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for this request continues; any other result leaves the user
        // on this screen.
        if (requestCode != REQUEST_PAY || resultCode != Activity.RESULT_OK || data == null) return;
        BundleItem plan = selectedPlan();
        int months = plan == null ? 0 : plan.getMonths();
        // giftPlanDuration maps months to 3 for 24 or more, 2 for 12 to 23, and 1 otherwise, which
        // includes no plan. For example, a 6-month plan sends 1.
        startActivity(new Intent(requireActivity(), HomeActivity_Depriicated.class)
                .putExtra("txnId", data.getStringExtra("txnId")).putExtra("amount", amount)
                .putExtra("bundleId", plan == null ? 0 : plan.getBundleId()).putExtra("bundleTitle", plan == null ? "" : plan.getName())
                .putExtra("giftPlanDuration", months >= 24 ? 3 : months >= 12 ? 2 : 1).putExtra("purchaseFor", viewModel.getRecipientEmail()));
        // Finishing the host activity closes the whole gifting flow.
        requireActivity().finish();
    }
}
