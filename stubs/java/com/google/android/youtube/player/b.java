// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (never on a registry): why initializing failed.
package com.google.android.youtube.player;

public enum b {
    /** No developer key was given. */
    INVALID_DEVELOPER_KEY
}
