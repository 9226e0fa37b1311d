/*
 * Reads the category and bundle from the intent extras, then wires a SubscriptionViewModel whose
 * two LiveData streams feed onDetails and onPlans. onCreate builds the screen through showScreen
 * and then requests the category's details. Subclasses override showScreen, onDetails and onPlans,
 * and build their requests with params. A referral code entered in the bottom sheet reaches
 * applyReferralCode, which prices the plans with it; onPlans then shows the offer popup or refuses
 * the code.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.databinding.ActivitySubscriptionBaseBinding;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.CourseBundle;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.PaymentViewModelFactory;
import com.valmerix.viewmodels.SubscriptionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * The older subscription screens' base (extras catId, catName, bundleId): the category's bundles with
 * the plans' intro video, and the referral code that earns an offer. SubscriptionPaymentActivity_Depricated
 * shows one bundle's plans on it.
 */
public class SubscriptionPaymentBaseClass extends AppCompatActivity {
    public String catId = "0";
    public String catName = "";
    /**
     * 0 when the extras carry no bundle; applyReferralCode then sends an empty bundle id.
     */
    public int bundleId;
    public final List<CourseBundle> bundleList = new ArrayList<>();
    public FirebaseAnalytics firebaseAnalytics;
    public UserCacheManager userCacheManager;
    public BottomSheetDialog referralDialog;
    /** The "offer applied" popup; OfferPopupCallback closes it. */
    public Dialog offerDialog;
    /** The intro video's player, once YouTubeInitListener has it; useCue shows the video without playing it. */
    public Object player;
    public boolean useCue = true;
    protected SubscriptionViewModel viewModel;
    /**
     * Set by applyReferralCode and cleared to null when the backend refuses it. While it is empty,
     * onPlans ignores plan responses.
     */
    protected String referralCode;

    /** The handler of the offer popup's button. */
    public static final class OfferPopupCallback {
        public final SubscriptionPaymentBaseClass paymentActivity;

        public OfferPopupCallback(SubscriptionPaymentBaseClass paymentActivity) {
            this.paymentActivity = paymentActivity;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to an empty bundle, so the defaults "0", "" and 0 apply.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        catId = extras.getString("catId", "0");
        catName = extras.getString("catName", "");
        bundleId = extras.getInt("bundleId", 0);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userCacheManager = new UserCacheManager(this);
        viewModel = new ViewModelProvider(this, new PaymentViewModelFactory()).get(SubscriptionViewModel.class);
        viewModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The observers are registered before the first request, so its response reaches onDetails
        // as overridden by a subclass.
        viewModel.getPaymentResponseLiveData().observe(this, this::onDetails);
        viewModel.getPlansResponseLiveData().observe(this, this::onPlans);
        // The screen is built before the details are requested, because onDetails and onPlans
        // update the views that showScreen creates.
        showScreen();
        viewModel.getSubscriptionDetails(params("catname", catName, "bundleid", "", "course", "", "catid", catId));
    }

    /**
     * Takes alternating key and value arguments: params("catId", "7") adds "7" under "catId", and
     * builder.add receives the value first. The count must be even, or reading the last key's
     * value goes past the array end.
     */
    protected HashMap<String, String> params(String... keysAndValues) {
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.compose.foundation.text.w.k(userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
        for (int i = 0; i < keysAndValues.length; i += 2) builder.add(keysAndValues[i + 1], keysAndValues[i]);
        return new CommonParams(builder).getMap();
    }

    private ActivitySubscriptionBaseBinding base;

    /** This screen: the bundles, the intro video and the referral link. */
    protected void showScreen() {
        base = ActivitySubscriptionBaseBinding.inflate(getLayoutInflater());
        setContentView(base.getRoot());
        base.tvTitle.setText(catName);
        base.rvBundles.setLayoutManager(new LinearLayoutManager(this));
        base.rvBundles.setAdapter(new PlansPurchaseFragment.RowAdapter(bundleList, item -> ((CourseBundle) item).getName(),
                new androidx.compose.animation.core.o0(new SubscriptionActivityHolder(this), 4)));
        base.tvReferral.setOnClickListener(v -> showReferralDialog());
        com.google.android.youtube.player.d video = new com.google.android.youtube.player.d();
        // commitNow attaches the video fragment at once, so initialize below runs on a fragment
        // already in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.videoContainer, video).commitNow();
        video.initialize(getString(R.string.pay_youtube_key), new YouTubeInitListener(this));
    }

    /** The category's plans page arrived: its bundles are listed. */
    protected void onDetails(Response<SubscriptionPaymentData> response) {
        // A missing body or plan list leaves bundleList as it was.
        if (response.body() == null || response.body().getPlanList() == null) return;
        bundleList.clear();
        for (BundleItem plan : response.body().getPlanList()) {
            // Each plan becomes a bundle row made of its id as text and its name; repeated ids are
            // kept as separate rows.
            bundleList.add(new CourseBundle(String.valueOf(plan.getBundleId()), plan.getName()));
        }
        // base is null when a subclass has replaced the layout; that subclass then refreshes its
        // own list.
        if (base != null) base.rvBundles.getAdapter().notifyDataSetChanged();
    }

    /** Plans priced with the referral code: a code the backend knows earns the offer popup. */
    protected void onPlans(Response<ViewMorePlansModel> response) {
        // Plan responses that arrive with no referral code pending, such as a subclass's own plan
        // requests, never raise the popup or the refusal.
        if (TextUtils.isEmpty(referralCode)) return;
        if (response.isSuccessful()) {
            offerDialog = new AlertDialog.Builder(this).setTitle(R.string.pay_offer_applied)
                    .setMessage(getString(R.string.pay_offer_message, referralCode)).setPositiveButton(R.string.ok, null).create();
            // The dialog is shown before getButton, because an AlertDialog's buttons exist only
            // once it has been shown.
            offerDialog.show();
            ((AlertDialog) offerDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(new com.valmerix.Course.ViewActionClickListener(new OfferPopupCallback(this), 6));
        } else {
            Toast.makeText(this, R.string.pay_coupon_invalid, Toast.LENGTH_LONG).show();
            // Clearing the code stops later plan responses from raising the offer or this toast
            // again.
            referralCode = null;
        }
    }

    /** Asks for a referral code in a sheet. */
    public void showReferralDialog() {
        firebaseAnalytics.logEvent("Sub_input_have_a_referral_code", null);
        // A new sheet is built on each call and replaces the one kept in referralDialog.
        referralDialog = new BottomSheetDialog(this);
        referralDialog.setContentView(R.layout.sheet_referral_code);
        referralDialog.findViewById(R.id.tvApplyReferral).setOnClickListener(
                new com.valmerix.Course.ActionClickListener(4, this, referralDialog.findViewById(R.id.etReferral)));
        referralDialog.show();
    }

    /** Prices the plans with the referral code; a known code shows the offer. */
    public void applyReferralCode(String code) {
        referralCode = code;
        // Bundle 0 is sent as an empty bundle id, and the entered code goes as couponCode.
        viewModel.getSubscriptionPlans(params("bundleId", bundleId == 0 ? "" : String.valueOf(bundleId), "catId", catId,
                "couponCode", code, "currencyType", "INR"));
    }
}
