package androidx.activity.result;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.CommonParams;

/** An app class that R8 moved into this package: the callback of a dialog whose button only closes it. */
public final class d implements CommonDialog.Callback {
    /** Closing the dialog is all the button does. */
    @Override
    public void b() {
    }

    /** Adds the last field and builds the request; the second builder is the same one. */
    public static CommonParams h(CommonParams.Builder builder, String key, String value, CommonParams.Builder same) {
        builder.add(value, key);
        return new CommonParams(same);
    }
}
