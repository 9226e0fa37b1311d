/*
 * Binds the fragment_video layout: two filter texts, a RecyclerView and an empty-state include
 * under a LinearLayout root. bind hands the root and four ids to BindingViews.find, and the
 * private constructor reads the array it gets back by position.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** A course's video list (fragment_video): the two filters, the list and its empty state. */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView viewedFilter;
  @NonNull public final TextView unviewedFilter;
  @NonNull public final RecyclerView rvVideos;
  @NonNull public final VideoEmptyStateBinding emptyState;

  /**
   * The array order must be root, viewedFilter, unviewedFilter, rvVideos, emptyState; a shorter
   * array throws ArrayIndexOutOfBoundsException.
   */
  private FragmentVideoBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    viewedFilter = (TextView) v[1];
    unviewedFilter = (TextView) v[2];
    rvVideos = (RecyclerView) v[3];
    emptyState = VideoEmptyStateBinding.bind(v[4]);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view by hand means bind gets the inflated root. parent
    // must be non-null whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    return new FragmentVideoBinding(BindingViews.find(rootView, R.id.viewedFilter, R.id.unviewedFilter, R.id.rvVideos, R.id.emptyState));
  }
}
