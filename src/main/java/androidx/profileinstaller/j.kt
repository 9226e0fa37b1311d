package androidx.profileinstaller

import android.content.Context
import android.view.View
import com.valmerix.activity.PracticeReviseActivity
import com.facebook.internal.s
import com.facebook.internal.u
import com.google.android.material.carousel.CarouselLayoutManager

/**
 * Argument order matches i: target, then case number.
 */
class j(val b: Any?, val a: Int) : Runnable {
    /**
     * The extra argument is dropped, so this form always runs case 3.
     */
    constructor(callback: u.b, extra: s) : this(callback, 3)

    override fun run() {
        val target = b
        when(a) {
            0 -> {
                g.b(target as Context, androidx.credentials.k(), g.a, false)
            }
            1 -> androidx.work.impl.background.systemalarm.d.c(target as androidx.work.impl.background.systemalarm.d)
            2 -> {
                (target as PracticeReviseActivity).getBinding().loadingView.visibility = View.GONE
            }

            3 -> (target as u.b).a()
            else -> (target as CarouselLayoutManager).a1()
        }
    }
}
