/*
 * Binds activity_content_display: a LinearLayout root with header texts, a player frame holding a
 * VideoView, a container and a placeholder, loading and error views, and the up-next list. bind
 * lists eighteen child ids and passes them with the root to BindingViews.find; the constructor
 * reads the returned array by position, root at index 0 and the view for the k-th id at index k.
 * The id list and the constructor's indexes must change together, or a field gets the wrong view
 * or a ClassCastException.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The content player screen (activity_content_display). */
public final class ActivityContentDisplayBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView ivBack;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView ivTts;
  @NonNull public final TextView ivOptions;
  @NonNull public final FrameLayout playerFrame;
  @NonNull public final VideoView videoView;
  @NonNull public final FrameLayout ytContainer;
  @NonNull public final ImageView placeholderView;
  @NonNull public final ProgressBar progressView;
  @NonNull public final TextView tvLoading;
  @NonNull public final LinearLayout errorView;
  @NonNull public final TextView tvError;
  @NonNull public final TextView btnRetry;
  @NonNull public final TextView tvTopic;
  @NonNull public final TextView tvViews;
  @NonNull public final TextView tvRate;
  @NonNull public final TextView tvUpNext;
  @NonNull public final RecyclerView rvUpNext;

  /**
   * The array must hold at least nineteen entries, or a read throws
   * ArrayIndexOutOfBoundsException; rvUpNext, the eighteenth id, is read from v[18].
   */
  private ActivityContentDisplayBinding(View[] v) {
    rootView = (LinearLayout) v[0];
    // ivBack, ivTts and ivOptions are cast to TextView, so the layout must declare them as
    // TextView or a subclass.
    ivBack = (TextView) v[1];
    tvTitle = (TextView) v[2];
    ivTts = (TextView) v[3];
    ivOptions = (TextView) v[4];
    playerFrame = (FrameLayout) v[5];
    videoView = (VideoView) v[6];
    ytContainer = (FrameLayout) v[7];
    placeholderView = (ImageView) v[8];
    progressView = (ProgressBar) v[9];
    tvLoading = (TextView) v[10];
    errorView = (LinearLayout) v[11];
    tvError = (TextView) v[12];
    btnRetry = (TextView) v[13];
    tvTopic = (TextView) v[14];
    tvViews = (TextView) v[15];
    tvRate = (TextView) v[16];
    tvUpNext = (TextView) v[17];
    rvUpNext = (RecyclerView) v[18];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentDisplayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false gives the root the parent's layout params
    // while inflate still returns the layout's own LinearLayout; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_content_display, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentDisplayBinding bind(@NonNull View rootView) {
    // This order fixes the constructor's indexes: ivBack is v[1], playerFrame v[5], rvUpNext
    // v[18].
    int[] ids = {R.id.ivBack, R.id.tvTitle, R.id.ivTts, R.id.ivOptions, R.id.playerFrame, R.id.videoView,
        R.id.ytContainer, R.id.placeholderView, R.id.progressView, R.id.tvLoading, R.id.errorView, R.id.tvError,
        R.id.btnRetry, R.id.tvTopic, R.id.tvViews, R.id.tvRate, R.id.tvUpNext, R.id.rvUpNext};
    return new ActivityContentDisplayBinding(BindingViews.find(rootView, ids));
  }
}
