/*
 * Drives the app's sign-in and onboarding screens under Robolectric against a local backend that
 * is started once and shared by all tests through the static server field. Tests read each issued
 * OTP from that backend rather than from a message. Each test builds an activity, clicks its
 * views, then pumps the main looper through await until the expected next activity, dialog or
 * error appears, and builds the next activity by hand from the captured intent. sendOtp and verify
 * chain the number screen to the OTP screen and on to whatever screen verification opens, and
 * openSlider runs the launcher's path from splash to slider. Sign-in state is checked afterwards
 * by reading UserCacheManager.
 */
package com.valmerix.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.truecaller.android.sdk.oAuth.TcSdk;
import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.activity.PhoneVerifyActivity;
import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.home.HomeActivity;
import com.valmerix.signin_signup.ui.ForgotPasswordActivity;
import com.valmerix.signin_signup.ui.LoginActivity;
import com.valmerix.signin_signup.ui.LoginOtpActivity;
import com.valmerix.signin_signup.ui.SliderActivity;
import com.valmerix.util.UserCacheManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

/** Sign-in and onboarding, from the launcher, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // JUnit makes a new instance for each test, so checking the static field for null keeps
        // one backend for the whole class.
        if (server == null) server = BackendServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Pumps the main looper until [done] holds (a request's answer arrives on the main thread). */
    private static <T> T await(Supplier<T> done) throws InterruptedException {
        // Up to 1000 rounds with a 10 ms sleep each, so a little over ten seconds of wall time
        // passes before it gives up.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.get();
            // Null and Boolean.FALSE both count as not done, so one helper serves suppliers of
            // objects as well as boolean conditions such as isFinishing.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static Intent awaitNext(Activity activity) throws InterruptedException {
        // Returns the next intent the activity started; each call consumes it from the shadow's
        // queue, so a second call sees the one after.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The CommonDialog shown last (after the loading dialog). */
    private static Dialog awaitNotice() throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The loading dialog has no btnDialogPositive, so it is skipped until the notice that
            // has one becomes the latest dialog.
            return dialog != null && dialog.findViewById(R.id.btnDialogPositive) != null ? dialog : null;
        });
    }

    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers are ready when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The number screen sends an OTP; the OTP screen opens for that number. */
    private static OTPInputActivity sendOtp(Activity phoneScreen, String mobile) throws InterruptedException {
        ((TextView) phoneScreen.findViewById(R.id.etPhone)).setText(mobile);
        // Sending the OTP is asynchronous, so the next started activity is awaited rather than
        // read at once.
        phoneScreen.findViewById(R.id.btnSendOtp).performClick();
        Intent otp = awaitNext(phoneScreen);
        assertEquals(OTPInputActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals(mobile, otp.getStringExtra("mobile"));
        return start(OTPInputActivity.class, otp);
    }

    private static Intent verify(OTPInputActivity screen, String otp) throws InterruptedException {
        // binding is read directly from the activity; the code must be in the field before the
        // click, since the click is what reads it.
        screen.binding.etOtp.setText(otp);
        screen.binding.btnVerify.performClick();
        return awaitNext(screen);
    }

    private static Activity openSlider() throws InterruptedException {
        // A null intent builds the splash the way the launcher opens it.
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        // Advances the looper clock one second so the splash's timed navigation runs; with no
        // saved session it must lead to the slider.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), next.getComponent().getClassName());
        return start(SliderActivity.class, next);
    }

    @Test
    public void phoneAndOtpSignInFromTheStartOpensHome() throws Exception {
        Activity slider = openSlider();
        slider.findViewById(R.id.btnOtp).performClick();
        Intent phone = shadowOf(slider).getNextStartedActivity();
        assertEquals(LoginOtpActivity.class.getName(), phone.getComponent().getClassName());
        OTPInputActivity otpScreen = sendOtp(start(LoginOtpActivity.class, phone), "9876543210");

        // The backend reports the code it issued for this number, so the test types the real OTP.
        Intent home = verify(otpScreen, server.backend.otpFor("9876543210"));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A fresh UserCacheManager reads back what sign-in stored, which shows the session was
        // saved rather than only held by the screen.
        UserCacheManager session = new UserCacheManager(otpScreen);
        assertTrue(session.isLoggedIn());
        assertEquals("Asha Verma", session.getName());
        // The OTP screen closes itself after sending the user on.
        assertTrue(otpScreen.isFinishing());
    }

    @Test
    public void wrongOtpAndInvalidNumberAreRefused() throws Exception {
        LoginOtpActivity phone = start(LoginOtpActivity.class, null);
        // Both numbers are refused locally: one is too short and the other has ten digits but
        // still fails the check. otpFor stays null, so no request reached the backend.
        for (String bad : new String[] {"98765", "5876543210"}) {
            phone.binding.etPhone.setText(bad);
            phone.binding.btnSendOtp.performClick();
            assertEquals(phone.getString(R.string.phone_invalid), phone.binding.etPhone.getError().toString());
            assertNull(server.backend.otpFor(bad));
        }
        OTPInputActivity otpScreen = sendOtp(phone, "9123456780");
        // A two-digit code is refused before any request is made, with the otp_empty message.
        otpScreen.binding.etOtp.setText("12");
        otpScreen.binding.btnVerify.performClick();
        assertEquals(otpScreen.getString(R.string.otp_empty), otpScreen.binding.etOtp.getError().toString());

        String issued = server.backend.otpFor("9123456780");
        // Builds a numeric code that differs from the issued one: 4821 becomes 4822, and 9999
        // wraps through 10000 % 10000 to 0000.
        otpScreen.binding.etOtp.setText(String.format("%04d", (Integer.parseInt(issued) + 1) % 10000));
        // Clears the short-code error so the await below waits for the backend's answer instead of
        // returning the old message at once.
        otpScreen.binding.etOtp.setError(null);
        otpScreen.binding.btnVerify.performClick();
        assertEquals("The OTP is not correct", await(() -> otpScreen.binding.etOtp.getError()).toString());
        assertFalse(new UserCacheManager(otpScreen).isLoggedIn());
        // A refused code starts no activity.
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
    }

    @Test
    public void resendIsOfferedWhenTheTimerEndsAndRestartsIt() throws Exception {
        OTPInputActivity otpScreen = sendOtp(start(LoginOtpActivity.class, null), "9123456780");
        assertEquals(View.GONE, otpScreen.binding.tvResend.getVisibility());
        // Moving the clock by exactly RESEND_AFTER_MS must be enough for the timer to hide and the
        // resend option to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OTPInputActivity.RESEND_AFTER_MS));
        assertEquals(View.VISIBLE, otpScreen.binding.tvResend.getVisibility());
        assertEquals(View.GONE, otpScreen.binding.tvTimer.getVisibility());

        otpScreen.binding.tvResend.performClick();
        // Resend answers with a notice dialog; confirming it restarts the countdown, which shows
        // as the timer returning and resend hiding again.
        Dialog notice = awaitNotice();
        notice.findViewById(R.id.btnDialogPositive).performClick();
        assertEquals(View.VISIBLE, otpScreen.binding.tvTimer.getVisibility());
        assertEquals(View.GONE, otpScreen.binding.tvResend.getVisibility());
        // otpFor is read after the resend, so it gives whatever code the backend holds now.
        Intent home = verify(otpScreen, server.backend.otpFor("9123456780"));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void googleSignInDeclinedOffersTheOtpLoginAndAChosenAccountGoesOnToThePhone() throws Exception {
        Activity slider = openSlider();
        // One-tap: Google Play services is absent here, so both tries fail and the user stays.
        slider.findViewById(R.id.btnGoogle).performClick();
        // Two seconds of looper time let both one-tap attempts fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(slider).getNextStartedActivity());

        slider.findViewById(R.id.tvLogin).performClick();
        LoginActivity login = start(LoginActivity.class, shadowOf(slider).getNextStartedActivity());
        // The login layout's root is the first child of the content view; index 1 is the Google
        // button and index 3 is the waiting text that is added while sign-in runs.
        ViewGroup options = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        options.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button stays disabled while sign-in is pending, so a second tap cannot launch
        // sign-in twice.
        assertFalse(options.getChildAt(1).isEnabled());
        assertEquals(login.getString(R.string.login_google_waiting), ((TextView) options.getChildAt(3)).getText().toString());
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled result re-enables the button, removes the waiting text (leaving three
        // children) and raises the bottom sheet with the OTP option.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(options.getChildAt(1).isEnabled());
        assertEquals(3, options.getChildCount());
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnLoginOtp).performClick();
        // The OTP option opens the number screen and dismisses the sheet.
        assertEquals(LoginOtpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sheet.isShowing());

        // Again, and the test answers for Google: an account was chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        options.getChildAt(1).performClick();
        signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The result carries a success status and an account under the extra keys the sign-in
        // result is read from, as the library would return them.
        Intent answer = new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new android.accounts.Account("meera@example.com", "com.google")));
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, answer);
        Intent phone = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginOtpActivity.class.getName(), phone.getComponent().getClassName());
        // The chosen account's email is passed on to the number screen.
        assertEquals("meera@example.com", phone.getStringExtra("email"));

        // A new user: named at sign-in, then asked to join a class.
        while (shadowOf(login).getNextStartedActivity() != null) ;
        // The backend has no user for this number, so adding a name extra turns sign-in into
        // sign-up; the join screen receives the first word of the name as first_name.
        OTPInputActivity otpScreen = sendOtp(start(LoginOtpActivity.class, phone.putExtra("name", "Meera Nair")), "9000000001");
        Intent join = verify(otpScreen, server.backend.otpFor("9000000001"));
        assertEquals(JoinNewCourseActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("Meera", join.getStringExtra("first_name"));
        assertTrue(new UserCacheManager(otpScreen).isLoggedIn());
    }

    @Test
    public void truecallerIsAskedWhereItsFlowIsUsable() throws Exception {
        Activity slider = openSlider();
        // The flag is static in TcSdk, so the finally block resets it; without that, later tests
        // would also take this path.
        TcSdk.setOAuthFlowUsableForTest(true);
        try {
            slider.findViewById(R.id.btnOtp).performClick();
            // With the flow usable, the OTP button hands the request to TcSdk from the slider and
            // starts no activity.
            assertEquals(SliderActivity.class.getName(), TcSdk.getInstance().getLastRequester());
            assertNull(shadowOf(slider).getNextStartedActivity());
        } finally {
            TcSdk.setOAuthFlowUsableForTest(false);
        }
        // Back offers the login options; the OTP one goes to the number screen.
        ((SliderActivity) slider).getOnBackPressedDispatcher().onBackPressed();
        // The back dialog's OTP card opens the same number screen as the slider's OTP button.
        ShadowDialog.getLatestDialog().findViewById(R.id.cvDialogOTp).performClick();
        assertEquals(LoginOtpActivity.class.getName(), shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutGoesBackToTheSignInScreens() throws Exception {
        OTPInputActivity otpScreen = sendOtp(start(LoginOtpActivity.class, null), "9876543210");
        Intent homeIntent = verify(otpScreen, server.backend.otpFor("9876543210"));
        HomeActivity home = start(HomeActivity.class, homeIntent);

        // The sidebar's Log out, then its sheet's Log out.
        home.findViewById(R.id.logout).performClick();
        // quitButton sits in the sheet that the sidebar's Log out opens; confirming it clears the
        // session and restarts at the splash.
        ShadowDialog.getLatestDialog().findViewById(R.id.quitButton).performClick();
        Intent splash = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        assertFalse(new UserCacheManager(home).isLoggedIn());
        // With the session cleared, the splash leads to the slider again.
        openSlider();
        // The number of the last session is offered again.
        LoginOtpActivity phone = start(LoginOtpActivity.class, null);
        assertEquals("9876543210", phone.binding.etPhone.getText().toString());
    }

    @Test
    public void verifyingANumberAfterAPurchaseClosesTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class)
                .putExtra("isSuccess", true).putExtra("header", "Share your number").putExtra("BundleTitle", "Class 5 Maths");
        PhoneVerifyActivity verify = start(PhoneVerifyActivity.class, intent);
        assertEquals("Class 5 Maths", verify.binding.tvBundleTitle.getText().toString());
        verify.binding.etPhone.setText("9123456780");
        // Idling lets the screen react to the typed number; a valid number switches continue to
        // the blue rounded background.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.button_rounded_corner_blue_5dp, shadowOf(verify.binding.continueButton.getBackground()).getCreatedFromResId());
        verify.binding.continueButton.performClick();
        // The OTP screen is started for a result, and only after the send request answers, so the
        // intent is awaited.
        Intent otp = await(() -> shadowOf(verify).getNextStartedActivityForResult()).intent;
        OTPInputActivity otpScreen = start(OTPInputActivity.class, otp);
        otpScreen.binding.etOtp.setText(server.backend.otpFor("9123456780"));
        otpScreen.binding.btnVerify.performClick();
        // A method reference to isFinishing works with await, which keeps waiting while it returns
        // false.
        await(otpScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otpScreen).getResultCode());
        // Robolectric does not route one activity's result to another, so the OTP screen's code
        // and data are delivered to the verify screen by hand, and RESULT_OK makes it finish.
        shadowOf(verify).receiveResult(otp, Activity.RESULT_OK, shadowOf(otpScreen).getResultIntent());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void forgotPasswordSendsAnOtpAndItsNoticeClosesTheScreen() throws Exception {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, null);
        forgot.binding.etUserInput.setText("9876543210");
        forgot.binding.btnSubmit.performClick();
        // The notice comes after the request, so by this point the backend holds an OTP for the
        // number.
        Dialog notice = awaitNotice();
        assertNotNull(server.backend.otpFor("9876543210"));
        notice.findViewById(R.id.btnDialogPositive).performClick();
        assertTrue(forgot.isFinishing());
    }
}
