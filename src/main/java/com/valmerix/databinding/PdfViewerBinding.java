/*
 * Binds a document-viewer screen by attaching to an existing RelativeLayout root. bind fetches
 * nineteen children by id in a fixed order inside a labeled block. It wraps one included child
 * with LimitBinding.bind and passes sixteen children and that nested binding to the constructor. A
 * null lookup breaks out with id still naming the failing view, which then becomes the resource
 * name in the thrown message.
 */
package com.valmerix.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;
import com.valmerix.contentLearn.CustomWebViewNew;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PdfViewerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final RelativeLayout cvInfinityBanner2;

  @NonNull
  public final CardView cvPageNo;

  @NonNull
  public final RelativeLayout cvPlayTts;

  @NonNull
  public final CardView cvTTs;

  @NonNull
  public final FloatingActionButton fabDownload;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final ImageView ivCloseTTS;

  @NonNull
  public final ImageView ivPlayTTS;

  @NonNull
  public final ImageView ivScroll;

  /**
   * This is the binding returned by LimitBinding.bind for the view with id llimit, not a plain
   * view.
   */
  @NonNull
  public final LimitBinding limitLayout;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvPageNumber;

  @NonNull
  public final CustomWebViewNew wvDoc;

  @NonNull
  public final WebView wvPdfViewer;

  public PdfViewerBinding(@NonNull RelativeLayout rootLayout, @NonNull View bottomSpace,
      @NonNull RelativeLayout cvInfinityBanner2, @NonNull CardView cvPageNo,
      @NonNull RelativeLayout cvPlayTts, @NonNull CardView cvTTs,
      @NonNull FloatingActionButton fabDownload, @NonNull FloatingActionButton fabShare,
      @NonNull ImageView ivCloseTTS, @NonNull ImageView ivPlayTTS, @NonNull ImageView ivScroll,
      @NonNull LimitBinding limitLayout, @NonNull PDFView pdfView, @NonNull TextView text1,
      @NonNull TextView tvPageNumber, @NonNull CustomWebViewNew wvDoc,
      @NonNull WebView wvPdfViewer) {
    this.rootLayout = rootLayout;
    this.bottomSpace = bottomSpace;
    this.cvInfinityBanner2 = cvInfinityBanner2;
    this.cvPageNo = cvPageNo;
    this.cvPlayTts = cvPlayTts;
    this.cvTTs = cvTTs;
    this.fabDownload = fabDownload;
    this.fabShare = fabShare;
    this.ivCloseTTS = ivCloseTTS;
    this.ivPlayTTS = ivPlayTTS;
    this.ivScroll = ivScroll;
    this.limitLayout = limitLayout;
    this.pdfView = pdfView;
    this.text1 = text1;
    this.tvPageNumber = tvPageNumber;
    this.wvDoc = wvDoc;
    this.wvPdfViewer = wvPdfViewer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * rootView is expected to be the RelativeLayout root of this layout. The cast to RelativeLayout
   * comes partway through the lookups, not at the start.
   */
  @NonNull
  public static PdfViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSpace;
      // No cast is applied, so bottomSpace is accepted as any View type.
      View bottomSpace = androidx.compose.animation.core.c.u(id, rootView);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.cvInfinityBanner2;
      RelativeLayout cvInfinityBanner2 =
          (RelativeLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (cvInfinityBanner2 == null) {
        break missingId;
      }

      id = R.id.cvPageNo;
      CardView cvPageNo = (CardView) androidx.compose.animation.core.c.u(id, rootView);
      if (cvPageNo == null) {
        break missingId;
      }

      id = R.id.cvPlayTts;
      RelativeLayout cvPlayTts = (RelativeLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (cvPlayTts == null) {
        break missingId;
      }

      id = R.id.cvTTs;
      CardView cvTTs = (CardView) androidx.compose.animation.core.c.u(id, rootView);
      if (cvTTs == null) {
        break missingId;
      }

      id = R.id.fabDownload;
      FloatingActionButton fabDownload =
          (FloatingActionButton) androidx.compose.animation.core.c.u(id, rootView);
      if (fabDownload == null) {
        break missingId;
      }

      id = R.id.fabShare;
      FloatingActionButton fabShare =
          (FloatingActionButton) androidx.compose.animation.core.c.u(id, rootView);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.ivCloseTTS;
      ImageView ivCloseTTS = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivCloseTTS == null) {
        break missingId;
      }

      id = R.id.ivPlayTTS;
      ImageView ivPlayTTS = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivPlayTTS == null) {
        break missingId;
      }

      id = R.id.ivScroll;
      ImageView ivScroll = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivScroll == null) {
        break missingId;
      }

      // llad must be present for bind to succeed, although the constructor does not receive it.
      id = R.id.llad;
      LinearLayout llad = (LinearLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (llad == null) {
        break missingId;
      }

      id = R.id.llimit;
      // The child is fetched as a plain View because it is passed on whole to LimitBinding.bind.
      View llimit = androidx.compose.animation.core.c.u(id, rootView);
      if (llimit == null) {
        break missingId;
      }
      // The nested bind runs as soon as llimit is found, before the remaining lookups. If a later
      // view is missing, the bind still throws after this call has already run.
      LimitBinding limitLayout = LimitBinding.bind(llimit);

      // llpdfToast must be present, although the binding keeps no field for it.
      id = R.id.llpdfToast;
      LinearLayout llpdfToast = (LinearLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (llpdfToast == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = (PDFView) androidx.compose.animation.core.c.u(id, rootView);
      if (pdfView == null) {
        break missingId;
      }

      // The root is cast only after the earlier lookups succeed. A root that is not a
      // RelativeLayout therefore yields a ClassCastException only if every view up to pdfView was
      // found.
      RelativeLayout rootView1 = (RelativeLayout) rootView;
      id = R.id.text1;
      TextView text1 = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (text1 == null) {
        break missingId;
      }

      // text2 is required here, but only text1 is passed to the constructor.
      id = R.id.text2;
      TextView text2 = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvPageNumber;
      TextView tvPageNumber = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvPageNumber == null) {
        break missingId;
      }

      id = R.id.wvDoc;
      CustomWebViewNew wvDoc = (CustomWebViewNew) androidx.compose.animation.core.c.u(id, rootView);
      if (wvDoc == null) {
        break missingId;
      }

      id = R.id.wvPdfViewer;
      WebView wvPdfViewer = (WebView) androidx.compose.animation.core.c.u(id, rootView);
      if (wvPdfViewer == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Several pairs share a type (two
      // CardViews, two FloatingActionButtons and three ImageViews), so the compiler does not catch
      // a swap.
      return new PdfViewerBinding(rootView1, bottomSpace, cvInfinityBanner2, cvPageNo,
          cvPlayTts, cvTTs, fabDownload, fabShare, ivCloseTTS, ivPlayTTS, ivScroll, limitLayout,
          pdfView, text1, tvPageNumber, wvDoc, wvPdfViewer);
    }
    // This line is reached only through a break, and id still holds the failing view's identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
