// Stand-in for the R of PayU's sample UI module (com.payu.payuui, no artifact): its card icon is the app's own placeholder drawable icon_card.
package com.payu.payuui;

public final class R {
    public static final class drawable {
        public static final int icon_card = com.valmerix.R.drawable.icon_card;
    }
}
