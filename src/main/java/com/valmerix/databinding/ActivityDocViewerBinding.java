/*
 * Binds activity_doc_viewer, whose root is a MotionLayout, to header views, loader and error
 * views, the up-next list and two nested bindings. bind passes the root and thirteen child ids to
 * BindingViews.find; the constructor reads the result by position, and the views at indexes 5 and
 * 11 are not stored as they are but bound again through PdfViewerBinding and
 * DocFeedbackBarBinding, so those included layouts must satisfy their own bindings.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The document screen (activity_doc_viewer): header, the document area (pdfLayout), its loader and error views, the feedback bar and the next documents. */
public final class ActivityDocViewerBinding implements ViewBinding {
  @NonNull public final MotionLayout rootView;
  @NonNull public final LinearLayout headerLayout;
  @NonNull public final TextView ivBack;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView ivOptions;
  @NonNull public final PdfViewerBinding pdfLayout;
  @NonNull public final RelativeLayout loaderLayout;
  @NonNull public final TextView tvLoading;
  @NonNull public final LinearLayout errorView;
  @NonNull public final TextView tvError;
  @NonNull public final TextView btnRetry;
  @NonNull public final DocFeedbackBarBinding feedbackLayout;
  @NonNull public final TextView tvUpNext;
  @NonNull public final RecyclerView rvUpNext;

  /**
   * Indexes follow bind's id list, root at v[0]; rvUpNext, the thirteenth id, is read from v[13].
   */
  private ActivityDocViewerBinding(View[] v) {
    rootView = (MotionLayout) v[0];
    headerLayout = (LinearLayout) v[1];
    ivBack = (TextView) v[2];
    tvTitle = (TextView) v[3];
    ivOptions = (TextView) v[4];
    // The view at v[5] becomes the root of PdfViewerBinding's own binding over that subtree;
    // R.id.pdfLayout must stay fifth in bind's list for this index to hold.
    pdfLayout = PdfViewerBinding.bind(v[5]);
    loaderLayout = (RelativeLayout) v[6];
    tvLoading = (TextView) v[7];
    errorView = (LinearLayout) v[8];
    tvError = (TextView) v[9];
    btnRetry = (TextView) v[10];
    // As with pdfLayout, v[11] must come from the feedbackLayout id, the eleventh in bind's list.
    feedbackLayout = DocFeedbackBarBinding.bind(v[11]);
    tvUpNext = (TextView) v[12];
    rvUpNext = (RecyclerView) v[13];
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root keeps no container layout params.
    return bind(inflater.inflate(R.layout.activity_doc_viewer, null, false));
  }

  @NonNull
  public static ActivityDocViewerBinding bind(@NonNull View rootView) {
    return new ActivityDocViewerBinding(BindingViews.find(rootView, R.id.headerLayout, R.id.ivBack, R.id.tvTitle,
        R.id.ivOptions, R.id.pdfLayout, R.id.loaderLayout, R.id.tvLoading, R.id.errorView, R.id.tvError, R.id.btnRetry,
        R.id.feedbackLayout, R.id.tvUpNext, R.id.rvUpNext));
  }
}
