package androidx.compose.ui.graphics;

import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.datamodels.BuyTogetherBundle;
import com.valmerix.fragment.PurchaseItemClickHandler;
import com.valmerix.ui.activities.MyPurchasesActivityK;

/** App lambda that R8 moved here: kind 5 is a tap on an enrolled exam of My purchases, which opens its plans. */
public final class L implements CourseListAdapter3.OnItemClick {
    private final MyPurchasesActivityK activity;
    private final int kind;

    public L(MyPurchasesActivityK activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(BuyTogetherBundle item) {
        if (kind == 5) new PurchaseItemClickHandler(activity, 2).onItemClick(item);
    }
}
