/*
 * Each tap inverts a Ref.BooleanRef that the creator also holds, so both sides see the same flag.
 * It shows a loading dialog and then launches the show-less or show-more coroutine on the main
 * thread.
 */
package com.valmerix.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valmerix.customViews.LoadingDialog
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.activities.ShowViewLessCoroutine
import com.valmerix.ui.activities.ShowViewMoreListCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The profile's "view more / view less" of the rated list; [self] is true while the list is cut to five. */
class RatedListToggleListener(private val self: Ref.BooleanRef, private val extraDialog: NewCompProfileActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val targetRef = self
        val v = extraDialog

        // Taps alternate: true becomes false and runs view-less, false becomes true and runs
        // view-more.
        if (targetRef.element) {
            // The flag flips before the coroutine launches, so a second quick tap takes the other
            // branch.
            targetRef.element = false
            LoadingDialog.show(v, "Loading...")
            // Launched in the activity's lifecycleScope, so the coroutine is cancelled if the
            // activity is destroyed.
            v.lifecycleScope.launch(Dispatchers.Main) { ShowViewLessCoroutine(v).run() }
        } else {
            targetRef.element = true
            LoadingDialog.show(v, "Loading...")
            v.lifecycleScope.launch(Dispatchers.Main) { ShowViewMoreListCoroutine(v).run() }
        }
    }
}
