package androidx.appcompat.widget;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.valmerix.R;

/** App helpers that R8 moved into this package. */
public final class j implements OnFailureListener {

    /** Tells the user that there is no internet connection. */
    public static void C(Context context) {
        Toast.makeText(context, R.string.no_internet_message, Toast.LENGTH_SHORT).show();
    }

    /** The second one-tap sign-in attempt failed too: the user stays on the sign-in screen. */
    @Override
    public void onFailure(Exception e) {
        Log.d("SignIn", "One-tap sign-in failed: " + e.getLocalizedMessage());
    }
}
