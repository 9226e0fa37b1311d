package androidx.activity.result;

import com.valmerix.commondialog.CommonDialog;

/** An app class that R8 moved into this package: the callback of a dialog whose button only closes it. */
public final class d implements CommonDialog.Callback {
    /** Closing the dialog is all the button does. */
    @Override
    public void b() {
    }
}
