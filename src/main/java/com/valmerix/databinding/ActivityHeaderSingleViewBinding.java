/*
 * Binds activity_header_single_view, a RelativeLayout root, to its scroll view, titles, filters,
 * document list, empty view, shadow and plans card. bind sends twelve child ids to
 * BindingViews.find and the constructor reads the returned array by index, binding noDataView
 * again through NoDataViewBinding and keeping shadowView as a plain View.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** A course's documents and videos with the all and free filters, the documents-only filter and the plans card (activity_header_single_view). */
public final class ActivityHeaderSingleViewBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;
  @NonNull public final NestedScrollView nestedScrollView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvSubTitle;
  @NonNull public final TextView tvAll;
  @NonNull public final TextView tvFree;
  @NonNull public final TextView docsFilter;
  @NonNull public final TextView otherFilter;
  @NonNull public final RecyclerView rvDocs;
  @NonNull public final NoDataViewBinding noDataView;
  @NonNull public final View shadowView;
  @NonNull public final CardView planCard;
  @NonNull public final TextView tvViewPlans;

  /**
   * Reads follow the id order in bind, not the field order: docsFilter and otherFilter are
   * declared after tvFree but read last, from v[11] and v[12], because their ids come last in
   * bind.
   */
  private ActivityHeaderSingleViewBinding(View[] v) {
    rootView = (RelativeLayout) v[0];
    nestedScrollView = (NestedScrollView) v[1];
    tvTitle = (TextView) v[2];
    tvSubTitle = (TextView) v[3];
    tvAll = (TextView) v[4];
    tvFree = (TextView) v[5];
    rvDocs = (RecyclerView) v[6];
    // The included view at v[7] gets its own NoDataViewBinding, so that layout must meet its
    // binding's needs.
    noDataView = NoDataViewBinding.bind(v[7]);
    // Not cast, so any view type under this id fits.
    shadowView = v[8];
    planCard = (CardView) v[9];
    tvViewPlans = (TextView) v[10];
    docsFilter = (TextView) v[11];
    otherFilter = (TextView) v[12];
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeaderSingleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root keeps no container layout params.
    return bind(inflater.inflate(R.layout.activity_header_single_view, null, false));
  }

  @NonNull
  public static ActivityHeaderSingleViewBinding bind(@NonNull View rootView) {
    // Adding an id here means adding a read at the matching index in the constructor, or later
    // indexes shift onto the wrong fields.
    return new ActivityHeaderSingleViewBinding(BindingViews.find(rootView, R.id.nestedScrollView, R.id.tvTitle,
        R.id.tvSubTitle, R.id.tvAll, R.id.tvFree, R.id.rvDocs, R.id.noDataView, R.id.shadowView, R.id.planCard,
        R.id.tvViewPlans, R.id.docsFilter, R.id.otherFilter));
  }
}
