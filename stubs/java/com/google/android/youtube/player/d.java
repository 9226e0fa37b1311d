// Stand-in for the YouTube Android Player API's player fragment (never on a registry): initialize hands its listener a plain player.
package com.google.android.youtube.player;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.internal.k;

public class d extends Fragment implements c.e {
    private k player;

    @Override
    public void initialize(String developerKey, c.b listener) {
        if (TextUtils.isEmpty(developerKey)) {
            listener.a(this, b.INVALID_DEVELOPER_KEY);
            return;
        }
        // A second initialize gives back the same player, with its state.
        boolean restored = player != null;
        if (!restored) {
            player = new k();
        }
        listener.b(this, player, restored);
    }
}
