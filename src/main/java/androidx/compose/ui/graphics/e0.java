package androidx.compose.ui.graphics;

import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.fragment.MyActivityFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An app lambda that R8 moved into this package: kind 2 shows a loaded My activity page. */
public final class e0 implements Function1<Object, Unit> {
    public final Object a;
    public final int b;

    public e0(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public Unit invoke(Object value) {
        ((MyActivityFragment) a).showActivityPage((HomeFeedResponse) value);
        return Unit.INSTANCE;
    }
}
