package android.support.v4.media;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.valmerix.retrofit2.CommonParams;

import io.reactivex.rxjava3.core.Observable;
import com.valmerix.databinding.InfinityOptionBinding;
import com.valmerix.fragment.LearnFragmentNew;

/** App helpers that R8 moved into this package. */
public final class a {
    private a() {
    }

    /** A request's fields, starting with value1 under key1 and value2 under key2. */
    public static CommonParams.Builder d(String key1, String value1, String key2, String value2) {
        return new CommonParams.Builder().add(value1, key1).add(value2, key2);
    }

    /** The error a timed-out request is replaced with. */
    public static <T> Observable<T> f(String message) {
        return Observable.error(new Exception(message));
    }

    /** prefix followed by n, e.g. "+5". */
    public static String h(int n, String prefix) {
        return prefix + n;
    }

    public static String i(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** Stores value + increment under key. */
    public static void j(int value, int increment, SharedPreferences.Editor editor, String key) {
        editor.putInt(key, value + increment).apply();
    }

    /** Shows sb followed by text in view. */
    public static void k(StringBuilder sb, String text, TextView view) {
        sb.append(text);
        view.setText(sb.toString());
    }

    /** The Learn tab's "unlock courses with one plan" block, which must be bound by now. */
    public static InfinityOptionBinding c(LearnFragmentNew fragment) {
        InfinityOptionBinding binding = fragment.getLearnViewModel().getBindInfinityOption();
        if (binding == null) {
            throw new NullPointerException("bindInfinityOption");
        }
        return binding;
    }
}
