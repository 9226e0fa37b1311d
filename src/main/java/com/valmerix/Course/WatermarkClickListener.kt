package com.valmerix.Course

import android.view.View
import com.valmerix.fragment.LearnFragmentNew

/** A tap on the Learn tab's trusted-by footer is logged (its "View Plans" link opens the plans). */
class WatermarkClickListener(private val lfn: LearnFragmentNew) : View.OnClickListener {
    override fun onClick(v: View?) {
                lfn.learnViewModel.firebaseAnalytics.logEvent("LearnScr_Watermark_Footer_click",null)
    }
}
