/*
 * Listener for the YouTube player library, set up for SubscriptionPaymentBaseClass. Method a has
 * an empty body. When method b gets a false flag, it stores the player on the activity and passes
 * the MINIMAL constant to player.e. It then calls player.c or player.b with null, depending on the
 * activity's useCue. Any exception from those calls is swallowed, so the player stays stored even
 * if setup fails.
 */
package com.valmerix.activity;

public final class YouTubeInitListener implements com.google.android.youtube.player.c.b {
    public final SubscriptionPaymentBaseClass activity;

    public YouTubeInitListener(SubscriptionPaymentBaseClass activity) {
        this.activity = activity;
    }

    @Override
    public void a(
        com.google.android.youtube.player.c.e source,
        com.google.android.youtube.player.b result
    ) {
    }

    @Override
    public void b(
        com.google.android.youtube.player.c.e source,
        com.google.android.youtube.player.internal.k player,
        boolean flag
    ) {
        // A true flag leaves the activity's player field unchanged.
        if (!flag) {
            // The player is stored before the calls below, so the activity keeps it even if one of
            // them throws.
            activity.player = player;
            try {
                player.e(
                    com.google.android.youtube.player.c.d.MINIMAL
                );
                if (!activity.useCue) {
                    ((com.google.android.youtube.player.internal.k) activity.player)
                        .c(null);
                } else {
                    ((com.google.android.youtube.player.internal.k) activity.player)
                        .b(null);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
