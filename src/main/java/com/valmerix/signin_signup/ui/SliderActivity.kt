/*
 * Shows the texts of the slider_slides array as pages and wires three buttons: Google's one-tap
 * sign-in, phone sign-in through SignInHelper, and LoginActivity. One-tap starts with
 * signInRequest. A successful start opens the picker through SignInSuccessListener, and the chosen
 * credential returns in onActivityResult. Its name and id (the email) are then passed on to
 * LoginOtpActivity. The back button is taken over for the whole activity and opens
 * showLoginOptions, which offers the same routes again.
 */
package com.valmerix.signin_signup.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.valmerix.R
import com.valmerix.databinding.ActivitySliderBinding
import com.valmerix.databinding.DialogBinding

/**
 * The onboarding slides shown before sign-in, with the ways in: Google's one-tap sign-in, the phone
 * number (Truecaller or a one-time password) and the other login options. Back offers them again.
 */
class SliderActivity : AppCompatActivity() {
    lateinit var binding: ActivitySliderBinding
    lateinit var oneTapClient: SignInClient
    lateinit var signInHelper: SignInHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySliderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        oneTapClient = Identity.getSignInClient(this)
        signInHelper = SignInHelper(this)
        binding.viewPager.adapter = SlideAdapter(resources.getStringArray(R.array.slider_slides))
        binding.btnGoogle.setOnClickListener { startOneTap() }
        binding.btnOtp.setOnClickListener { signInHelper.signInWithPhone() }
        binding.tvLogin.setOnClickListener { startActivity(Intent(this, LoginActivity::class.java)) }
        // This callback is enabled from the start and replaces the default back handling, so back
        // never closes the screen directly; leaving goes through the dialog.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showLoginOptions()
        })
    }

    /** Google's one-tap sign-in with the accounts already used here; the others are offered if none fits. */
    fun startOneTap() {
        oneTapClient.beginSignIn(signInRequest(true))
            .addOnSuccessListener(this, SignInSuccessListener(this))
            .addOnFailureListener(this, androidx.compose.animation.core.o0(this, 0))
    }

    /**
     * With authorizedOnly true, the request lists only Google accounts that have already signed in
     * to this app; false lists every account on the device. The server client id asks for an ID
     * token meant for the backend's web client.
     */
    private fun signInRequest(authorizedOnly: Boolean): BeginSignInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
            .setSupported(true).setServerClientId(getString(R.string.default_web_client_id))
            .setFilterByAuthorizedAccounts(authorizedOnly).build()).build()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are left to the superclass.
        if (requestCode != REQUEST_ONE_TAP) return
        try {
            // This throws ApiException when the picker is closed or fails. That case is only
            // logged, and the slides stay in place.
            val credential = oneTapClient.getSignInCredentialFromIntent(data)
            // Google tells who the user is; the backend signs in by phone, so the number comes next.
            startActivity(Intent(this, LoginOtpActivity::class.java)
                .putExtra("name", credential.displayName).putExtra("email", credential.id))
        } catch (e: ApiException) {
            Log.d("SignIn", "One-tap sign-in declined: " + e.statusCode)
        }
    }

    /** The login options again (Google, one-time password), or leave the app. */
    fun showLoginOptions() {
        val dialogBinding = DialogBinding.inflateSliderBack(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogBinding.rootLayout)
        // Each of the three areas (rlBottom, rlSuccessImage, ivImage) closes the dialog before
        // acting, so the dialog is not left over the next screen or over a finishing activity.
        dialogBinding.rlBottom.setOnClickListener {
            dialog.dismiss()
            startOneTap()
        }
        dialogBinding.rlSuccessImage.setOnClickListener {
            dialog.dismiss()
            signInHelper.signInWithPhone()
        }
        dialogBinding.ivImage.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Each page is a bare, centred TextView. Both sizes are MATCH_PARENT because ViewPager2
     * rejects pages that do not fill it.
     */
    private class SlideAdapter(val slides: Array<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = android.view.Gravity.CENTER
                textSize = 22f
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = slides[position]
        }

        /**
         * The page count follows the array, so adding a string to slider_slides adds a slide.
         */
        override fun getItemCount() = slides.size
    }

    companion object {
        const val REQUEST_ONE_TAP = 811
    }
}
