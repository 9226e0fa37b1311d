/*
 * Holds the views of comp_profile: a back control, name and counts texts, follow, block, report
 * and invite buttons, and three lists, each with a view-more text, under a ScrollView root.
 * inflate builds the layout and hands it to bind. bind passes the root and thirteen ids to
 * BindingViews.find, and the constructor unpacks the returned array by position into the typed
 * fields.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Another user's profile (comp_profile). */
public final class CompProfileBinding implements ViewBinding {
  /**
   * All fields are final and set only from the array given to the constructor.
   */
  @NonNull public final ScrollView rootView;
  /**
   * Typed TextView despite its name; bind's cast requires the view under R.id.ivBack to be a
   * TextView.
   */
  @NonNull public final TextView ivBack;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvCounts;
  @NonNull public final TextView btnFollow;
  @NonNull public final TextView btnBlock;
  @NonNull public final TextView btnReport;
  @NonNull public final TextView btnInvite;
  @NonNull public final RecyclerView rvCourses;
  @NonNull public final TextView tvViewMoreCourses;
  @NonNull public final RecyclerView rvItems;
  @NonNull public final TextView tvViewMoreItems;
  @NonNull public final RecyclerView rvRated;
  @NonNull public final TextView tvViewMoreRated;

  /**
   * Index 0 is cast to ScrollView, and indexes 1 to 13 follow the order of the ids passed in bind,
   * from ivBack to tvViewMoreRated. Reordering either list alone would put a view under the wrong
   * field or fail a cast.
   */
  private CompProfileBinding(View[] v) {
    rootView = (ScrollView) v[0];
    ivBack = (TextView) v[1];
    tvName = (TextView) v[2];
    tvCounts = (TextView) v[3];
    btnFollow = (TextView) v[4];
    btnBlock = (TextView) v[5];
    btnReport = (TextView) v[6];
    btnInvite = (TextView) v[7];
    rvCourses = (RecyclerView) v[8];
    tvViewMoreCourses = (TextView) v[9];
    rvItems = (RecyclerView) v[10];
    tvViewMoreItems = (TextView) v[11];
    rvRated = (RecyclerView) v[12];
    tvViewMoreRated = (TextView) v[13];
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params. The root is added by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.comp_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompProfileBinding bind(@NonNull View rootView) {
    // The id order here must match the constructor's reads of v[1] to v[13].
    return new CompProfileBinding(BindingViews.find(rootView, R.id.ivBack, R.id.tvName, R.id.tvCounts, R.id.btnFollow, R.id.btnBlock, R.id.btnReport, R.id.btnInvite, R.id.rvCourses, R.id.tvViewMoreCourses, R.id.rvItems, R.id.tvViewMoreItems, R.id.rvRated, R.id.tvViewMoreRated));
  }
}
