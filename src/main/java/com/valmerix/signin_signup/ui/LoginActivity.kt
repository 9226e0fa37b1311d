/*
 * Builds a Google sign-in client that asks for the user's email and an ID token for the app's web
 * client, then lets Logincl draw the screen. The Google result comes back through onActivityResult
 * under REQUEST_GOOGLE. A signed-in account's name and email go on to the one-time-password
 * screen. A failed result is logged to analytics and answered with a sheet that offers the
 * one-time password or the forgot-password screen.
 */
package com.valmerix.signin_signup.ui

import android.content.Intent
import android.os.Bundle
import com.android.wonderslate.appinapp.views.ClickActionListener
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshots.Snapshot
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Logincl
import com.valmerix.R
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.SheetLoginFailBinding

/**
 * The login options (drawn by Logincl): Google Sign-In or a one-time password. A Google sign-in that
 * does not complete offers the one-time password instead.
 */
class LoginActivity : AppCompatActivity() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var googleSignInClient: GoogleSignInClient
    lateinit var screen: Logincl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build())
        screen = Logincl(this)
        setContentView(screen.createView())
    }

    /** The Google button; the screen shows it signing in while the loading dialog is up. */
    fun signInWithGoogle() {
        ClickActionListener(9, this, googleSignInClient).onClick(null)
        // The flag is written inside a mutable snapshot, so the change is applied as one state
        // update when the block returns, even though it happens outside composition.
        Snapshot.withMutableSnapshot { screen.signingIn = LoadingDialog.isShowing() }
    }

    fun openOtpLogin() {
        startActivity(Intent(this, LoginOtpActivity::class.java))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are left to the superclass call above.
        if (requestCode != REQUEST_GOOGLE) return
        LoadingDialog.dismiss()
        // The signing-in state is cleared before the result is read, so the screen leaves that
        // state whether sign-in succeeded or failed.
        Snapshot.withMutableSnapshot { screen.signingIn = false }
        try {
            // getResult throws ApiException when the intent carries a failed sign-in. That case
            // lands in the catch below instead of opening the next screen.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            // Google tells who the user is; the backend signs in by phone, so the number comes next.
            startActivity(Intent(this, LoginOtpActivity::class.java)
                .putExtra("name", account.displayName).putExtra("email", account.email))
        } catch (e: ApiException) {
            firebaseAnalytics.logEvent("LoginScr_loginFail", null)
            showLoginFailed()
        }
    }

    private fun showLoginFailed() {
        val sheet = BottomSheetDialog(this)
        val sheetBinding = SheetLoginFailBinding.inflate(layoutInflater)
        sheet.setContentView(sheetBinding.root)
        sheetBinding.btnLoginOtp.setOnClickListener(ClickActionListener(8, this, sheet))
        // The sheet is dismissed after the new screen starts, so it is not still showing when the
        // user comes back here.
        sheetBinding.tvForgot.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
            sheet.dismiss()
        }
        sheet.show()
    }

    companion object {
        /**
         * Only this code is matched in onActivityResult; a result under any other code is ignored
         * by this screen.
         */
        const val REQUEST_GOOGLE = 810
    }
}
