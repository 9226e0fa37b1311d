/*
 * Shows a full-height referral bottom sheet. It builds its view bindings by hand from the inflated
 * layout, requests a coupon code from the server when none is stored, and fills its texts from
 * default shared preferences. The share buttons set shareRequested and onStop sets wasStopped;
 * when both are set at the next onResume, the sheet is dismissed and an animated popup shows for
 * five seconds. bottomSheetDialog is assigned in onCreateDialog and binding and preferences in
 * onCreateView, and the click handlers and onResume rely on these.
 */
package com.valmerix.fragment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.R
import com.valmerix.databinding.EmoneyCardBinding
import com.valmerix.databinding.ReferEarnSheetBinding
import com.valmerix.databinding.ShareCodeCardBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics

class ReferEarnBottomSheet : BottomSheetDialogFragment() {
    lateinit var userCacheManager: UserCacheManager
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Set when a share intent is launched, cleared when no app handles the targeted share, and
     * consumed in onResume.
     */
    var shareRequested = false
    /**
     * Set on every onStop; together with shareRequested it marks a return from another app.
     */
    var wasStopped = false
    lateinit var bottomSheetDialog: Dialog
    var binding: ReferEarnSheetBinding? = null
    var preferences: SharedPreferences? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Once shown, the sheet container is stretched to MATCH_PARENT so the sheet opens at full
        // height; if the container is not found, nothing changes.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as Dialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent and not attached here; this root also becomes the binding
        // root and the returned view.
        val root = layoutInflater.inflate(R.layout.fragment_refer_earn_bottom_sheet, null, false)

        // Binding fails with the resource name of the first missing child view
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each required child is looked up inside its include container, and a missing one throws
        // at once, so a partly bound view is never returned.
        val shareCodeView = androidx.compose.animation.core.c.u(R.id.in_shareCode, root)
            ?: throw missingView(root, R.id.in_shareCode)
        val tvCopyCode = androidx.compose.animation.core.c.u(R.id.tvCopyCode, shareCodeView) as TextView?
            ?: throw missingView(shareCodeView, R.id.tvCopyCode)
        val tvShareCode = androidx.compose.animation.core.c.u(R.id.tvShareCode, shareCodeView) as TextView?
            ?: throw missingView(shareCodeView, R.id.tvShareCode)
        val tvShareCodeValue = androidx.compose.animation.core.c.u(R.id.tvShareCodeValue, shareCodeView) as TextView?
            ?: throw missingView(shareCodeView, R.id.tvShareCodeValue)
        // Some ids are only checked for presence and are not kept in any binding.
        androidx.compose.animation.core.c.u(R.id.tvShareYourCode, shareCodeView)
            ?: throw missingView(shareCodeView, R.id.tvShareYourCode)
        val tvWhatsapp = androidx.compose.animation.core.c.u(R.id.tvWhatsapp, shareCodeView) as TextView?
            ?: throw missingView(shareCodeView, R.id.tvWhatsapp)
        val shareCodeCard = ShareCodeCardBinding(
            shareCodeView as CardView, tvCopyCode, tvShareCode, tvShareCodeValue, tvWhatsapp
        )

        val referralView = androidx.compose.animation.core.c.u(R.id.inYourReferral, root)
            ?: throw missingView(root, R.id.inYourReferral)
        androidx.compose.animation.core.c.u(R.id.ivEmoneyEarned, referralView)
            ?: throw missingView(referralView, R.id.ivEmoneyEarned)
        androidx.compose.animation.core.c.u(R.id.ivTotalReferral, referralView)
            ?: throw missingView(referralView, R.id.ivTotalReferral)
        val tvEmoneyValue = androidx.compose.animation.core.c.u(R.id.tvEmoneyValue, referralView) as TextView?
            ?: throw missingView(referralView, R.id.tvEmoneyValue)
        androidx.compose.animation.core.c.u(R.id.tvShareYourCode, referralView)
            ?: throw missingView(referralView, R.id.tvShareYourCode)
        val tvTotalFreeValue = androidx.compose.animation.core.c.u(R.id.tvTotalFreeValue, referralView) as TextView?
            ?: throw missingView(referralView, R.id.tvTotalFreeValue)
        val emoneyCard = EmoneyCardBinding(3, tvEmoneyValue, referralView as CardView, tvTotalFreeValue)

        val ivReferFriend = androidx.compose.animation.core.c.u(R.id.ivReferFriend, root) as ImageView?
            ?: throw missingView(root, R.id.ivReferFriend)
        androidx.compose.animation.core.c.u(R.id.tvFriendSignUp, root)
            ?: throw missingView(root, R.id.tvFriendSignUp)
        androidx.compose.animation.core.c.u(R.id.tvHowInviteWorks, root)
            ?: throw missingView(root, R.id.tvHowInviteWorks)
        androidx.compose.animation.core.c.u(R.id.tvInviteYourFriend, root)
            ?: throw missingView(root, R.id.tvInviteYourFriend)
        androidx.compose.animation.core.c.u(R.id.tvReferFriend, root)
            ?: throw missingView(root, R.id.tvReferFriend)
        val tvReferInvite = androidx.compose.animation.core.c.u(R.id.tvReferInvite, root) as TextView?
            ?: throw missingView(root, R.id.tvReferInvite)
        val tvYouBothGet = androidx.compose.animation.core.c.u(R.id.tvYouBothGet, root) as TextView?
            ?: throw missingView(root, R.id.tvYouBothGet)
        val tvattemptLeft = androidx.compose.animation.core.c.u(R.id.tvattemptLeft, root) as TextView?
            ?: throw missingView(root, R.id.tvattemptLeft)
        // The sheet binding takes the root, the two nested card bindings and the standalone views
        // found above.
        binding = ReferEarnSheetBinding(
            root as ConstraintLayout, shareCodeCard, emoneyCard,
            ivReferFriend, tvReferInvite, tvYouBothGet, tvattemptLeft, 1
        )

        userCacheManager = UserCacheManager(requireActivity())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())

        // The coupon request runs only when no code is stored and the device is online;
        // CouponCodeCallback receives the response.
        if (preferences?.getString("user_coupon_code", null) == null) {
            val activity = requireActivity()
            if (CommonUtil.isNetworkAvailable(activity)) {
                val builder = CommonParams.Builder()
                builder.add(userCacheManager.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                val params = CommonParams(builder)
                RestClient.getApiService().getUserSpecificCouponCode(params.getMap())
                    .enqueue(CouponCodeCallback(this, this.activity, params.toString()))
            }
        }

        firebaseAnalytics.logEvent("Popup_LearnEarn_view", null)

        // Amounts are stored as strings. A missing total defaults to "0", and a missing
        // per-referral amount defaults to an empty string, which then shows as blank in both HTML
        // texts.
        val emoneyTotal = preferences?.getString("total_emoney", "0")
        val emoneyEarn = preferences?.getString("converted_earn_emoney", "")
        binding?.tvYouBothGet?.text =
            CommonUtil.fromHtml("You both get <b>$emoneyEarn as Learnova Money</b>")

        val b = binding!!
        // When no currency symbol is stored, the rupee sign is used in front of the total.
        android.support.v4.media.a.k(
            StringBuilder().append(preferences?.getString("total_emoney_currency", "\u20b9")).append(""),
            emoneyTotal,
            b.inYourReferral.tvEmoneyValue as TextView
        )
        // Shows the stored code, or empty text until one exists. The share and copy handlers read
        // this TextView, so they send whatever it shows at the moment of the click.
        b.inShareCode.tvShareCodeValue.text =
            preferences?.getString("user_coupon_code", "")
        b.tvReferInvite.text =
            CommonUtil.fromHtml("Get started with <b>10 free</b> referrals! Earn $emoneyEarn for every friend you invite.")

        // Tapping the refer image closes the sheet.
        b.ivReferFriend.setOnClickListener {
            dismiss()
        }
        b.inShareCode.tvShareCode.setOnClickListener {
            shareRequested = true
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(
                Intent.EXTRA_TEXT,
                b.inShareCode.tvShareCodeValue.text.toString()
            )
            // A chooser with no title lets the user pick any app that accepts plain text.
            startActivity(Intent.createChooser(intent, null))
        }

        b.inShareCode.tvWhatsapp.setOnClickListener {
            shareRequested = true
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            // Targeting a single package makes startActivity throw ActivityNotFoundException when
            // that app is absent. The catch clears shareRequested, so no popup follows.
            intent.setPackage("com.whatsapp")
            intent.putExtra(
                Intent.EXTRA_TEXT,
                b.inShareCode.tvShareCodeValue.text.toString()
            )
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                shareRequested = false
                e.printStackTrace()
            }
        }

        b.inShareCode.tvCopyCode.setOnClickListener {
            // Copies the code currently shown to the clipboard under the label "code".
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    "code",
                    b.inShareCode.tvShareCodeValue.text.toString()
                )
            )
        }

        preferences!!.getString("user_currency_converter", "0.0")
        try {
            // The total is parsed as a float and truncated, so "149.9" becomes 149; non-numeric
            // text throws NumberFormatException, which is caught below and leaves the field unset.
            val token = if (emoneyTotal != null) emoneyTotal.toFloat().toInt() else 0
            if (token > 0) {
                // Integer division counts whole blocks of 50: a total of 149 shows 2, and 30 shows
                // 0.
                val per50 = emoneyTotal?.toFloat()?.toInt()?.div(50)
                (b.inYourReferral.tvTotalFreeValue as TextView).text = per50.toString()
            } else {
                (b.inYourReferral.tvTotalFreeValue as TextView).text = "10"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return root
    }

    // After the user comes back from sharing, replace the sheet with a short-lived popup
    override fun onResume() {
        super.onResume()
        // Only a resume after a share that led to a stop shows the popup, and both flags are reset
        // so later resumes do not repeat it. A stop without a share leaves wasStopped set.
        if (shareRequested && wasStopped) {
            shareRequested = false
            wasStopped = false
            // The isInitialized check avoids an UninitializedPropertyAccessException if onResume
            // runs before onCreateDialog has assigned the dialog.
            if (::bottomSheetDialog.isInitialized) {
                bottomSheetDialog.dismiss()
            }

            val viewPopup = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_refer_share, null, false)
            // The popup layout is held to the same required-view rule as the sheet and throws on a
            // missing child.
            val discountView = androidx.compose.animation.core.c.u(R.id.discountView, viewPopup) as LottieAnimationView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + viewPopup.resources.getResourceName(R.id.discountView)
                )
            androidx.compose.animation.core.c.u(R.id.ivBackground, viewPopup)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + viewPopup.resources.getResourceName(R.id.ivBackground)
                )
            androidx.compose.animation.core.c.u(R.id.tvGreatThings, viewPopup)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + viewPopup.resources.getResourceName(R.id.tvGreatThings)
                )

            // The popup is a separate cancelable AlertDialog built on the activity, apart from the
            // sheet dialog dismissed above.
            val mBuilder = AlertDialog.Builder(requireActivity()).setView(viewPopup)
            mBuilder.setCancelable(true)
            val dialog = mBuilder.create()
            discountView.playAnimation()
            if (dialog.window != null) {
                val backgroundColor =
                    ColorDrawable(android.graphics.Color.TRANSPARENT)
                // A transparent background inset by 20 pixels on every side leaves a margin around
                // the popup content.
                val inset = InsetDrawable(backgroundColor, 20)
                dialog.window?.setBackgroundDrawable(inset)
            }
            // The popup cancels itself after 5000 ms on the current looper, and the user can close
            // it sooner.
            Handler(Looper.myLooper()!!).postDelayed({
                dialog.cancel()
            }, 5000)
            dialog.show()
        }
    }

    override fun onStop() {
        super.onStop()
        // Marks that the sheet left the foreground, as happens when a share target app opens.
        wasStopped = true
    }
}
