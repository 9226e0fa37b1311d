// Stand-in for the Truecaller SDK's TcSdk (not served): sign-in is not rebuilt; with no Truecaller app here its OAuth flow is not usable.
package com.truecaller.android.sdk.oAuth;

import androidx.fragment.app.FragmentActivity;

public final class TcSdk {
    private static final TcSdk INSTANCE = new TcSdk();

    private boolean oAuthFlowUsable;
    private String lastRequester;

    private TcSdk() {
    }

    public static TcSdk getInstance() {
        return INSTANCE;
    }

    public boolean isOAuthFlowUsable() {
        return oAuthFlowUsable;
    }

    /** Asks for the user's consent from this activity; declined (nothing happens) while the flow is not usable. */
    public void getAuthorizationCode(FragmentActivity activity) {
        if (oAuthFlowUsable) {
            lastRequester = activity.getClass().getName();
        }
    }

    /** The class of the last activity whose consent request was taken, or null. */
    public String getLastRequester() {
        return lastRequester;
    }

    /** For tests only: makes the flow usable (or not again). Nothing in the app calls it. */
    public static void setOAuthFlowUsableForTest(boolean usable) {
        INSTANCE.oAuthFlowUsable = usable;
        INSTANCE.lastRequester = null;
    }
}
