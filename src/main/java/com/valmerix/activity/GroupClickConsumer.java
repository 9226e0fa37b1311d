package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

/** Consumes group clicks so groups do not expand or collapse. */
public final class GroupClickConsumer implements ExpandableListView.OnGroupClickListener {
  /**
   * Returning true marks the click as handled, so a tap never toggles the group.
   */
  @Override
  public final boolean onGroupClick(ExpandableListView paramExpandableListView, View paramView, int paramInt, long paramLong) {
    return true;
  }
}
