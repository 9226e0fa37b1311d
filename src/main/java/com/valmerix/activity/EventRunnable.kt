package com.valmerix.activity

import android.app.Dialog
import com.valmerix.Course.CourseRunnable
import com.valmerix.datamodels.PaymentCardModel
import com.facebook.appevents.cloudbridge.f
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging

/**
 * type picks the branch, and first and second are cast to that branch's types.
 */
class EventRunnable(val type: Int, val first: Any, val second: Any) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val binding = first as PlansPurchaseFragment
                val dialog = second as Dialog
                // The dialog is dismissed only if the fragment is attached, its activity is alive
                // and the dialog is still showing.
                if (binding.isAdded && !binding.requireActivity().isFinishing && !binding.requireActivity().isDestroyed && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            1 -> {
                val binding = first as PlansPurchaseFragment
                val transactionStatusModel = second as PaymentCardModel
                // The transaction status is shown only while the fragment is added.
                if (binding.isAdded) {
                    binding.showTransactionStatus(transactionStatusModel.getStatusTitle(), transactionStatusModel.getStatusMessage())
                }
            }
            2 -> {
                val accessTokenAppId = first as com.facebook.appevents.a
                val appEvents = second as com.facebook.appevents.v
                if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.j::class.java)) {
                    try {
                        com.facebook.appevents.k.a(accessTokenAppId,appEvents)
                    } catch (th: Throwable) {
                        com.facebook.internal.instrument.crashshield.a.a(th, com.facebook.appevents.j::class.java)
                    }
                }
            }
            3 -> {
                val acceptedCodes = f.a_4
                val responseCode = first as Int
                @Suppress("UNCHECKED_CAST")
                val processedEvents = second as List<Nothing>
                // Events are queued again for retry codes, at most five times in a row
                if (acceptedCodes.contains(responseCode).not()) {
                    if (f.b.contains(responseCode)) {
                        if (f.e < 5) {
                            // Events go back to the front of the queue. With f.e at 0 through 4
                            // they are requeued, so five retries in a row are allowed; at 5 the
                            // queue is cleared and the count resets. Codes in a_4 change nothing.
                            f.b().addAll(0,processedEvents)
                            f.e++
                        } else {
                            f.b().clear()
                            f.e = 0
                        }
                    }
                }
            }
            4 -> {
                val appId = first as String
                val loginButton = second as LoginButton
                val fetchedSettings = com.facebook.internal.u.f(appId, false)
                // Settings are fetched on this thread, and the button update is posted to the UI
                // thread.
                loginButton.activity.runOnUiThread(CourseRunnable(7,loginButton,fetchedSettings))
            }
            else -> {
                val messaging = first as FirebaseMessaging
                val taskCompletionSource = second as TaskCompletionSource<*>
                FirebaseMessaging.c(messaging, taskCompletionSource)
            }
        }
    }

}
