/*
 * Gives typed access to the views of fragment_document under a LinearLayout root: two filter
 * labels, the document list and a nested no-data binding. inflate creates the tree detached, adds
 * it to parent itself when asked, and passes the root to bind, which collects the four children
 * through BindingViews.find and hands the array to the private constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** Documents with the not-read and read filters (fragment_document). */
public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView tvNotViewed;
  @NonNull public final TextView tvViewed;
  @NonNull public final RecyclerView rvDocuments;
  @NonNull public final NoDataViewBinding noDataView;

  /**
   * Reads the array by position. Slot 0 is cast as the root, and slots 1 to 4 follow the id order
   * in bind. Swapping the two TextView ids there would compile and bind each label to the other's
   * field.
   */
  private FragmentDocumentBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    tvNotViewed = (TextView) v[1];
    tvViewed = (TextView) v[2];
    rvDocuments = (RecyclerView) v[3];
    noDataView = NoDataViewBinding.bind(v[4]);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached because inflating with attachToRoot true returns parent
    // rather than the new root, and bind would then read the wrong tree.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    return new FragmentDocumentBinding(BindingViews.find(rootView, R.id.tvNotViewed, R.id.tvViewed, R.id.rvDocuments, R.id.noDataView));
  }
}
