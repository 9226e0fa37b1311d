package com.valmerix.ui.activities

import com.facebook.login.widget.LoginButton

class DialogClickListener(private val kind: Int, private val owner: Any) :
        android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        when (kind) {
            // Kind 0 requires owner to be an EditProfileActivityKot.
            0 -> {
                (owner as EditProfileActivityKot).dialog?.dismiss()
            }
            else -> {
                // Any other kind casts owner to this type and throws ClassCastException on a
                // mismatch.
                val loginManager = owner as com.facebook.login.s
                if (!com.facebook.internal.instrument.crashshield.a.b(LoginButton.b::class.java)) {
                    // Any Throwable is handed to the handler and does not propagate.
                    try {
                        loginManager.e()
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.a.a(e, LoginButton.b::class.java)
                    }
                }
            }
        }
    }
}
