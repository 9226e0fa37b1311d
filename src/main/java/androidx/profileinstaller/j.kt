/*
 * Hides the loading view of a PracticeReviseActivity when a is 2; any other value of a does
 * nothing when run.
 */
package androidx.profileinstaller

import android.view.View
import com.valmerix.activity.PracticeReviseActivity

class j(val b: Any?, val a: Int) : Runnable {
    override fun run() {
        val target = b
        when(a) {
            2 -> {
                (target as PracticeReviseActivity).getBinding().loadingView.visibility = View.GONE
            }
        }
    }
}
