package com.valmerix.fragment

import android.app.AlertDialog
import android.view.View
import com.valmerix.R

/** The e-money sheet's info: how the points are earned. */
class EarnInfoClickListener(private val fragment: AnalysisFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        AlertDialog.Builder(fragment.mContext).setMessage(R.string.earn_info).setPositiveButton(R.string.ok, null).show()
    }
}
