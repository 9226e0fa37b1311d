package com.valmerix.activity

import com.valmerix.commondialog.CommonDialog

/** The "no link" dialog's OK: closing the dialog is all it does. */
class ShareLinkOkListener : CommonDialog.Callback {
    override fun b() {}
}
