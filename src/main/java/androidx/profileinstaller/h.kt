package androidx.profileinstaller

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.valmerix.Course.SubCourseActivity
import com.valmerix.PaymentCardsActivity
import com.valmerix.activity.FiloActivityWebView
import com.valmerix.datamodels.PaymentCardModel
import com.facebook.appevents.q
import kotlin.jvm.internal.z
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Dispatches on a. The types of b and c depend on the case, and a mismatch throws
 * ClassCastException.
 */
class h(val a: Int, val b: Any?, val c: Any?) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                (b as ProfileInstallerInitializer).javaClass
                // Post the profile write on the main looper after a randomized delay
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    ProfileInstallerInitializer.b.a(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is always 1000, so jitter is 0 to 999 and the delay is 5000 to
                // 5999 ms.
                val jitter = Random().nextInt(Math.max(1000, 1))
                // Case 0 of i moves the work onto a background executor rather than the main
                // looper.
                handler.postDelayed(i(c as Context, 0), (jitter + 5000).toLong())
            }
            1 -> {
                val page = b as SubCourseActivity
                val value = c as z
                val paymentValue = page.paymentData
                value.a.toString()
                page.processPayment(paymentValue)
            }
            2 -> {
                val page = b as PaymentCardsActivity
                val card = c as PaymentCardModel
                PaymentCardsActivity.onCardClicked(page, card.getCardType(), card.getCardNumber())
            }
            3 -> {
                val token = b as String?
                val act = c as FiloActivityWebView
                val finalURL = "https://staging.student.tutoring.example/sdk/app?partnerToken=${token}&partnerId=YOUR_PARTNER_ID&questionText="
                // Throws if webView is still null when this runs.
                act.webView!!.loadUrl(finalURL)
            }
            else -> { // Adds the app event and flushes or schedules a flush
                val key = b as com.facebook.appevents.a
                val event = c as com.facebook.appevents.d
                if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.j::class.java)) {
                    try {
                        val collection = com.facebook.appevents.j.c_3
                        // Adding under the collection's lock keeps concurrent adds from
                        // interleaving.
                        synchronized(collection) {
                            val appEventCollection = collection.e(key)
                            appEventCollection?.a(event)
                        }
                        val flushBehavior = com.facebook.appevents.n.a.c()
                        // Flush at once only when flushing isn't explicit-only and the count
                        // exceeds j.b. Otherwise schedule one flush in 15 seconds.
                        if (flushBehavior != com.facebook.appevents.l.b.EXPLICIT_ONLY &&
                            com.facebook.appevents.j.c_3.d() > com.facebook.appevents.j.b
                        ) {
                            com.facebook.appevents.j.d(q.EVENT_THRESHOLD)
                        } else if (com.facebook.appevents.j.e == null) {
                            com.facebook.appevents.j.e = com.facebook.appevents.j.d_3.schedule(
                                com.facebook.appevents.j.f_3,
                                15L, TimeUnit.SECONDS
                            )
                        }
                    } catch (e: Throwable) {
                        // Failures go to the crash shield instead of reaching the caller.
                        com.facebook.internal.instrument.crashshield.a.a(e, com.facebook.appevents.j::class.java)
                    }
                }
            }
        }
    }
}
