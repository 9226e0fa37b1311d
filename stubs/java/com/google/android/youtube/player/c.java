// Stand-in for the YouTube Android Player API's YouTubePlayer (never on a registry), under the obfuscated name the code calls.
package com.google.android.youtube.player;

public interface c {
    /** Player styles (PlayerStyle). */
    enum d { MINIMAL }

    /** Something that can initialize a player (Provider): the player fragment. */
    interface e {
        void initialize(String developerKey, b listener);
    }

    /** Told how initializing a player went (OnInitializedListener). */
    interface b {
        /** Initializing failed, for the given reason. */
        void a(e provider, com.google.android.youtube.player.b result);

        /** Initializing gave this player; wasRestored is true when it comes back with its earlier state. */
        void b(e provider, com.google.android.youtube.player.internal.k player, boolean wasRestored);
    }

    /** Sets the style of the player's controls. */
    void e(d style);

    /** Cues the video: shown, not playing. */
    void b(String videoId);

    /** Loads the video and plays it. */
    void c(String videoId);
}
