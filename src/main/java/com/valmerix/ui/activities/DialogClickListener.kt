package com.valmerix.ui.activities

class DialogClickListener(private val kind: Int, private val owner: Any) :
        android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        when (kind) {
            // Kind 0 requires owner to be an EditProfileActivityKot.
            0 -> {
                (owner as EditProfileActivityKot).dialog?.dismiss()
            }
            // Other kinds were Facebook Login's own logout confirmation (facebook-login is not
            // served), left out; see the README.
        }
    }
}
