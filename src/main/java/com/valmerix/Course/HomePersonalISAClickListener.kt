/*
 * For mode 8 only, a non-empty trimmed code is saved under "payment_invite_token", an apply event
 * is logged, and the invite dialog is closed. The payment screen then opens with courseId "0", a
 * source label, the flag that opens its apply-coupon dialog, and the code.
 */
package com.valmerix.Course

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.databinding.InviteCouponDialogBinding
import com.valmerix.home.HomeActivity

/** The invite-coupon dialog's apply button (mode 8): keeps the code and opens the plans to apply it. */
class HomePersonalISAClickListener(
    private val mode: Int,
    private val binding: InviteCouponDialogBinding,
    private val activity: HomeActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode != 8) return
        val code = binding.couponInput.text.toString().trim()
        if (code.isEmpty()) {
            Toast.makeText(activity, "Enter your invite code", Toast.LENGTH_SHORT).show()
            return
        }
        // apply() writes to disk in the background, but the in-memory value is updated at once.
        activity.getHomeViewModel().defaultPreferences.edit().putString("payment_invite_token", code).apply()
        activity.getHomeViewModel().firebaseAnalytics.logEvent("sb_Apply_Invite_Coupon_apply", null)
        // With no dialog held, the dismiss is skipped but onInviteDialogClosed still runs.
        activity.inviteDialog?.dismiss()
        activity.onInviteDialogClosed(false)
        activity.startActivity(
            Intent(activity, PaymentBaseActivity::class.java).putExtra("courseId", "0")
                .putExtra("source", "SideBar Invite Coupon").putExtra("shouldOpenApplyCouponDialog", true)
                .putExtra("inviteCode", code)
        )
    }
}
