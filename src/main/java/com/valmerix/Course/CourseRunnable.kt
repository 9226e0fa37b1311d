/*
 * Runs one of six jobs picked by taskType: dismissing a bottom sheet tied to a CourseActivity,
 * writing a bitmap to a file, forwarding two status flags to SubCourseActivity or
 * UnAttemptedTestActivity, recording which Facebook SDK modules and billing classes are on the
 * classpath, or logging one app event. The instance holds only its constructor arguments, so each
 * run recomputes its work from them and the same object can be run again.
 */
package com.valmerix.Course

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.SubCourseStatusCallback
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.activity.UnAttemptedTestStatusCallback
import com.valmerix.datamodels.StatusFlags
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File

/**
 * Runnable shared by several callers; [taskType] selects which task runs
 * and [target] / [extra] carry that task's arguments.
 */
class CourseRunnable(
    val taskType: Int,
    val target: Any?,
    val extra: Any?,
) : Runnable {

    /**
     * Each branch casts target and extra to the types its task expects, so a taskType paired with
     * the wrong arguments throws ClassCastException. Any taskType outside 0 to 5 does nothing.
     */
    override fun run() {
        val c = extra
        val b = target

        when (taskType) {

            0 -> {
                val sheet = b as BottomSheetDialog
                val activity = c as CourseActivity
                // Dismissing once the activity is finishing or destroyed can fail because its
                // window is gone, so the sheet is closed only while both the sheet and the
                // activity are alive.
                if (sheet.isShowing && !activity.isFinishing && !activity.isDestroyed) {
                    sheet.dismiss()
                }
            }

            1 -> {
                val file = b as File
                val bitmap = c as Bitmap
                ContentDisplayActivity.saveBitmapToFile(file, bitmap)
            }

            // Tasks 2 and 3 differ only in which activity's static updateStatus receives
            // holder.activity and the two flags.
            2 -> {
                val holder = b as SubCourseStatusCallback
                val item = c as StatusFlags
                SubCourseActivity.updateStatus(
                    holder.activity,
                    item.firstFlag(),
                    item.secondFlag()
                )
            }

            3 -> {
                val holder = b as UnAttemptedTestStatusCallback
                val item = c as StatusFlags
                UnAttemptedTestActivity.updateStatus(
                    holder.activity,
                    item.firstFlag(),
                    item.secondFlag()
                )
            }

            4 -> {
                val ctx2 = b as Context
                val logger = c as com.facebook.appevents.InternalAppEventsLogger

                val params = Bundle()
                var coreKit = 0
                // kits and bundleKeys are parallel arrays of 11 entries. Index i names a class and
                // the key set when it loads, and i is also that class's bit in coreKit, so a new
                // entry must go into both arrays at the same position.
                val kits = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )

                val bundleKeys = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )

                // one bit per kit class found on the classpath
                for (i in kits.indices) {
                    try {
                        // Loading the class only tests whether it is present;
                        // ClassNotFoundException leaves that key unset and that bit clear. With
                        // only Core and Login found, coreKit is 1 or 2, that is 3.
                        Class.forName(kits[i])
                        params.putInt(bundleKeys[i], 1)
                        coreKit = coreKit or (1 shl i)
                    } catch (ignored: ClassNotFoundException) {}
                }

                val prefs = ctx2.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
                // The event is logged only when the set of found classes differs from the stored
                // mask, which reads as 0 when absent; if nothing is found, 0 matches 0 and nothing
                // is written or logged.
                if (prefs.getInt("kitsBitmask", 0) != coreKit) {
                    prefs.edit().putInt("kitsBitmask", coreKit).apply()
                    logger.logEventImplicitly("fb_sdk_initialize", params)
                }
            }

            5 -> {
                // b must be the event name and c its parameter Bundle.
                val eventName = b as String
                val param = c as Bundle
                // This is skipped entirely while the crash shield marks the codeless listener as crashing.
                // Any throwable from logging goes to the shield instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(
                        com.facebook.appevents.codeless.CodelessLoggingEventListener::class.java
                    )
                ) {
                    try {
                        // A fresh logger is built for each event from the SDK's application
                        // context.
                        val logger = com.facebook.appevents.InternalAppEventsLogger(com.facebook.FacebookSdk.getApplicationContext(), null)
                        logger.logEvent(eventName, param)
                    } catch (t: Throwable) {
                        CrashShieldHandler
                            .handleThrowable(t, com.facebook.appevents.codeless.CodelessLoggingEventListener::class.java)
                    }
                }
            }
        }
    }
}
