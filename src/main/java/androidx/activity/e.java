package androidx.activity;

import com.valmerix.activity.PlansPurchaseFragment;

/** An app runnable that R8 moved into this package: action 3 goes on from the plans card to paying. */
public final class e implements Runnable {
    private final Object target;
    private final int action;

    public e(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 3) {
            PlansPurchaseFragment fragment = (PlansPurchaseFragment) target;
            if (fragment.isAdded() && fragment.binding != null) {
                fragment.binding.btnProceed.performClick();
            }
        }
    }
}
