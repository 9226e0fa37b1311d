/*
 * Runs one of four unrelated actions chosen by the integer a, with b and c cast to whatever that
 * action needs; any other value of a does nothing. The casts happen only inside run(), so a
 * mismatched b or c fails with ClassCastException when run() is called, not when the object is
 * built. Action 0 starts a chain: it schedules i on the main looper, and i then hands j to a
 * worker thread.
 */
package androidx.profileinstaller

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.valmerix.Course.SubCourseActivity
import com.valmerix.PaymentCardsActivity
import com.valmerix.activity.FiloActivityWebView
import com.valmerix.datamodels.PaymentCardModel
import kotlin.jvm.internal.Ref
import java.util.Random

class h(val a: Int, val b: Any?, val c: Any?) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                (b as ProfileInstallerInitializer).javaClass
                // Post the profile write on the main looper after a randomized delay
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    // Async handlers exist only from API 28, so older devices fall back to an
                    // ordinary handler on the main looper.
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is always 1000, so jitter is 0 to 999 and the delay is 5000 to
                // 5999 ms; for example, a jitter of 250 gives 5250 ms.
                val jitter = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(i(c as Context, 0), (jitter + 5000).toLong())
            }
            1 -> {
                val page = b as SubCourseActivity
                val value = c as Ref.ObjectRef<*>
                val paymentValue = page.paymentData
                value.element.toString()
                page.processPayment(paymentValue)
            }
            2 -> {
                val page = b as PaymentCardsActivity
                val card = c as PaymentCardModel
                // Only the card's type and number are passed on, not the model itself.
                PaymentCardsActivity.onCardClicked(page, card.getCardType(), card.getCardNumber())
            }
            3 -> {
                val token = b as String?
                val act = c as FiloActivityWebView
                // A null token is written into the query as the text null rather than being left
                // out.
                val finalURL = "https://staging.student.tutoring.example/sdk/app?partnerToken=${token}&partnerId=YOUR_PARTNER_ID&questionText="
                // Throws NullPointerException if webView has not been set yet.
                act.webView!!.loadUrl(finalURL)
            }
        }
    }
}
