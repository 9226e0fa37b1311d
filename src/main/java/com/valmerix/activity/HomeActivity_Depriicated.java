/*
 * Inflates the home layout, records its bindings in two holders for other classes, and loads
 * preferences, the cached user and the category title; each launch increments launch_count. When a
 * txnId extra is present, it builds a pending-transaction key and a txnId|bundleId|amount record
 * in fields and shows a checking status. It then calls getTransactionDetailsAfterPayment, and
 * TransactionDetailsResolver handles the reply. onPurchaseSuccess sets the result, refreshes the
 * subscription and removes the pending key from preferences. The help sheet, the notification
 * dialog and the session restore are reached through listeners and static helpers that take the
 * activity.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.databinding.HomeActivityBinding;
import com.valmerix.databinding.HomeContentBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.databinding.SupportDialogBinding;
import com.valmerix.datamodels.MobileUser;
import com.valmerix.util.PaymentUtil;
import com.valmerix.util.UserCacheManager;

/**
 * The older home screen, which the app now opens to show a payment's result (extras txnId, amount,
 * bundleId, bundleTitle, giftPlanDuration, purchaseFor, source): the purchase's success or a gift's
 * code, with its drawer, header and banners.
 */
public class HomeActivity_Depriicated extends AppCompatActivity {
    public HomeActivityBinding binding;
    /** The screen's bindings as the tab and payment code reach them. */
    public final BindingHolder bindingHolder = new BindingHolder();
    /**
     * headerLayout and contentBinding are typed Object, so code reading them has to cast back to
     * the binding types assigned in onCreate.
     */
    public final MainBinding mainBinding = new MainBinding();
    public FirebaseAnalytics firebaseAnalytics;
    public SharedPreferences sharedPreferences;
    public UserCacheManager userCacheManager;
    public MobileUser userProfile;
    public AppUpdateManager appUpdateManager;
    public Dialog progressDialog;
    public AlertDialog partnerIntroDialog;
    public AlertDialog alertDialog;
    public final NotificationClickHandler clickHandler = new NotificationClickHandler(this);

    /**
     * Both stay empty unless onCreate receives a non-empty txnId.
     */
    public String pendingTransactionKey = "";
    public String pendingTransactionData = "";
    /** 1 for a month, 2 for a year, 3 for two years. */
    public int giftPlanDuration;
    public String bundleTitle = "";
    public int bundleId;
    public String purchaseFor;
    public String purchasedCourseId = "0";
    public String purchaseSource;
    /**
     * The default success action just closes the screen; as a public field it can be replaced by
     * other code.
     */
    public View.OnClickListener successCallback = v -> finish();

    public String categoryId = "0";
    public String categoryName = "";
    public String currentTab = "";
    public String toolbarTitle = "";
    public boolean bannerEnabled;
    public boolean bannerSuppressed;
    public boolean categoryLoaded;
    public boolean categoryBannerShown;
    public boolean offerBannerShown;
    public int launchCount;
    /**
     * Private, so it is written only through the static setDialogState.
     */
    private boolean dialogShown;

    public static final class BindingHolder {
        public Object binding;
    }

    public static final class MainBinding {
        public Object headerLayout;
        public Object contentBinding;
    }

    /** The callback of the screen's alert dialog. */
    public static final class DialogCallback {
        public final HomeActivity_Depriicated homeActivity;

        public DialogCallback(HomeActivity_Depriicated homeActivity) {
            this.homeActivity = homeActivity;
        }
    }

    /** The header toggle's action: asks for notifications in the system settings. */
    public static final class NotificationClickHandler {
        private final HomeActivity_Depriicated activity;

        NotificationClickHandler(HomeActivity_Depriicated activity) {
            this.activity = activity;
        }

        public void handle() {
            activity.showNotificationPermissionDialog(activity.getString(R.string.home_notifications),
                    activity.getString(R.string.home_notifications_why));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindingHolder.binding = binding;
        mainBinding.headerLayout = binding.headerLayout;
        // Binds to views already inflated under contentLayout instead of inflating new ones;
        // ViewBinding's bind throws if that view is absent.
        mainBinding.contentBinding = HomeContentBinding.bind(findViewById(R.id.contentLayout));
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        userCacheManager = new UserCacheManager(this);
        userProfile = userCacheManager.getUser();
        appUpdateManager = AppUpdateManagerFactory.create(this);
        categoryId = sharedPreferences.getString("catId", "0");
        categoryName = sharedPreferences.getString("catName", "");
        // Must follow the two preference reads above. For example, catId "0" or empty gives the
        // valmerix_infinity string; any other id gives categoryName, or that same string when
        // categoryName is empty.
        toolbarTitle = getCategoryTitle(categoryId);
        // The stored count is read, incremented and written back at once, so the first launch
        // stores 1 and the fifth stores 5.
        launchCount = sharedPreferences.getInt("launch_count", 0) + 1;
        sharedPreferences.edit().putInt("launch_count", launchCount).apply();
        Intent intent = getIntent();
        bundleId = intent.getIntExtra("bundleId", 0);
        // An empty or missing bundleTitle becomes an empty string, so onCreate never stores null
        // here.
        bundleTitle = TextUtils.isEmpty(intent.getStringExtra("bundleTitle")) ? "" : intent.getStringExtra("bundleTitle");
        // With no extra, the duration defaults to 1, a month.
        giftPlanDuration = intent.getIntExtra("giftPlanDuration", 1);
        purchaseFor = intent.getStringExtra("purchaseFor");
        purchaseSource = intent.getStringExtra("source");
        binding.tvTitle.setText(toolbarTitle);
        binding.toolbarAction.setOnClickListener(v -> binding.drawerLayout.openDrawer(GravityCompat.START));
        binding.tvHelp.setOnClickListener(v -> showHelp());
        binding.headerLayout.notificationToggle.setOnClickListener(new com.valmerix.Course.ViewActionClickListener(this, 2));
        String txnId = intent.getStringExtra("txnId");
        // TextUtils.isEmpty covers both a missing and an empty txnId, so neither one starts a
        // lookup.
        if (!TextUtils.isEmpty(txnId)) {
            pendingTransactionKey = "pending_transaction_" + txnId;
            // For txnId "T1", bundleId 5 and amount "100" the record is "T1|5|100"; a missing
            // amount gives "T1|5|null" through string concatenation.
            pendingTransactionData = txnId + "|" + bundleId + "|" + intent.getStringExtra("amount");
            binding.tvStatus.setText(R.string.pay_checking);
            CommonParams params = new CommonParams(new CommonParams.Builder().add("YOUR_API_KEY", "apiKey")
                    .add(userCacheManager.getToken(), "token").add(txnId, "txnId"));
            // enqueue runs the request asynchronously, so onCreate returns while the status still
            // reads as checking.
            RestClient.getApiService().getTransactionDetailsAfterPayment(params.getMap()).enqueue(
                    new TransactionDetailsResolver(this, this, params.toString(), intent.getStringExtra("amount"), txnId));
        }
    }

    /** The support sheet of the drawer: a message to support, or the FAQs. */
    private void showHelp() {
        // The drawer is closed first, so the sheet does not open over the open drawer.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        SupportDialogBinding support = SupportDialogBinding.inflate(getLayoutInflater());
        sheet.setContentView(support.getRoot());
        support.button.setOnClickListener(new FaqClickListener(this, sheet));
        support.textView.setOnClickListener(new FeedbackSubmitClickListener(this, support, sheet));
        sheet.show();
    }

    public String getCategoryName(String catId) {
        return TextUtils.isEmpty(categoryName) ? getString(R.string.valmerix_infinity) : categoryName;
    }

    public String getCategoryTitle(String catId) {
        return TextUtils.isEmpty(catId) || "0".equals(catId) ? getString(R.string.valmerix_infinity) : getCategoryName(catId);
    }

    /** The purchase went through: the session is refreshed with the new plan and the caller told. */
    public void onPurchaseSuccess() {
        // The result carries bundleId back to the caller before the subscription refresh starts.
        setResult(RESULT_OK, new Intent().putExtra("bundleId", bundleId));
        new PaymentUtil(this).updateSubscription();
        sharedPreferences.edit().remove(pendingTransactionKey).apply();
    }

    /** Keeps whether the user refused notifications, so they are asked again later. */
    public void updateBanckendWithNotificationPermission(boolean denied) {
        // The flag and the event record the same choice: true logs notification_permission_denied,
        // false logs notification_permission_granted.
        sharedPreferences.edit().putBoolean("notification_permission_denied", denied).apply();
        firebaseAnalytics.logEvent(denied ? "notification_permission_denied" : "notification_permission_granted", null);
    }

    /** Explains why notifications matter and offers the app's notification settings. */
    public void showNotificationPermissionDialog(String title, String message) {
        alertDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.home_allow, (d, w) -> {
                    // The app notification settings action exists from API 26; below that, the
                    // Allow button opens nothing.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()));
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        alertDialog.show();
        // The buttons exist only once the dialog is shown, so this runs after show(). Setting a
        // click listener on the button view replaces setNegativeButton's dismiss-on-click, so
        // ViewActionClickListener decides what cancel does.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new com.valmerix.Course.ViewActionClickListener(new DialogCallback(this), 3));
    }

    public static void setDialogState(HomeActivity_Depriicated activity, boolean shown) {
        activity.dialogShown = shown;
    }

    /** Restores the session of the payment's user (userId) from the token the payment answered with. */
    public static void updateUserSession(HomeActivity_Depriicated activity, String userId, String userToken) {
        // The token is saved only when it is non-empty and userId is empty or matches the cached
        // user; a token for another user's id leaves the session unchanged.
        if (!TextUtils.isEmpty(userToken) && (TextUtils.isEmpty(userId) || userId.equals(activity.userCacheManager.getUserId()))) {
            activity.userCacheManager.saveToken(userToken);
        }
    }

    /** A message from the screen's sheets, such as support's thanks. */
    public void showMessage(String message) {
        binding.tvStatus.setText(message);
    }
}
