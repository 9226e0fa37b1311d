package com.valmerix.adapterk

import android.view.View
import androidx.fragment.app.Fragment
import com.valmerix.activity.DialogClickListener
import com.valmerix.datamodels.Test
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * An option of an attempted test's sheet shown by [fragment]; [mode] 1, the one the code names, is the
 * test's Analysis: the sheet closes and the result opens (as DialogClickListener 3 does).
 */
class SheetOptionClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: Fragment,
    private val test: Test,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mode == 1) DialogClickListener(dialog, fragment, test, 3).onClick(v)
    }
}
