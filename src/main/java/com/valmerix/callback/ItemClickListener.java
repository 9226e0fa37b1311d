package com.valmerix.callback;

import android.view.View;

/**
 * A tap on a list row: its position and the view tapped. Java, so that Kotlin implementers may take
 * the view as nullable or not.
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
