package com.valmerix.activity

import com.valmerix.commondialog.CommonDialog2

/** The failed group-link dialog's Retry and Cancel: the dialog closes, and sharing again asks anew. */
class ShareLinkRetryListener : CommonDialog2.CommonDialogListener {
    override fun onPositiveClick() {}

    override fun onNegativeClick() {}
}
