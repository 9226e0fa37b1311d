/*
 * Binds a FrameLayout root holding a RecyclerView and its empty-state text. inflate builds
 * R.layout.fragment_doc_list and optionally adds it to parent. bind collects the two children
 * through BindingViews.find for the array-reading constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** A list with its empty message (fragment_doc_list). */
public final class FragmentDocListBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;
  @NonNull public final RecyclerView rvList;
  @NonNull public final TextView tvEmpty;

  /**
   * Index 0 is the root, 1 the list and 2 the empty text, matching the id order in bind.
   */
  private FragmentDocListBinding(View[] v) {
    rootView = (FrameLayout) v[0];
    rvList = (RecyclerView) v[1];
    tvEmpty = (TextView) v[2];
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_doc_list, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentDocListBinding bind(@NonNull View rootView) {
    return new FragmentDocListBinding(BindingViews.find(rootView, R.id.rvList, R.id.tvEmpty));
  }
}
