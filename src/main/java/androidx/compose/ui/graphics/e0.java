package androidx.compose.ui.graphics;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.fragment.MyActivityFragment;

/** An app observer that R8 moved into this package: kind 2 shows a loaded My activity page. */
public final class e0 implements Observer<Object> {
    public final Object a;
    public final int b;

    public e0(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void onChanged(Object value) {
        ((MyActivityFragment) a).showActivityPage((HomeFeedResponse) value);
    }
}
