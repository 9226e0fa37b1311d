package com.valmerix.callback;

/** A link tapped in a banner; the url may carry an "invite" query parameter. */
public interface UrlClickListener {
    void onInviteLinkClicked(String url);
}
