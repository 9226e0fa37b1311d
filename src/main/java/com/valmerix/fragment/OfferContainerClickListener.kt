package com.valmerix.fragment

import android.view.View

/** Taken by the floating offer's container, so a tap beside its button does not reach the list below. */
class OfferContainerClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.isPressed = false
    }
}
