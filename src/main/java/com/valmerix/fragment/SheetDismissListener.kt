package com.valmerix.fragment

import android.content.DialogInterface

/** The practice-test sheet closed: the checklist shows its new order and state. */
class SheetDismissListener(private val fragment: LearnFragmentNew) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (fragment.isAdded) fragment.refreshActivationItems()
        fragment.activationAdapter?.notifyDataSetChanged()
    }
}
