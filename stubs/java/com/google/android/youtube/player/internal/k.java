// Stand-in for the YouTube Android Player API's player (never on a registry): a plain player that keeps its style, video and whether it plays.
package com.google.android.youtube.player.internal;

import com.google.android.youtube.player.c;

public final class k implements c {
    private c.d style;
    private String videoId;
    private boolean playing;

    @Override
    public void e(c.d style) {
        this.style = style;
    }

    @Override
    public void b(String videoId) {
        this.videoId = videoId;
        playing = false;
    }

    @Override
    public void c(String videoId) {
        this.videoId = videoId;
        playing = true;
    }

    public c.d getStyle() {
        return style;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }
}
