/*
 * Binds activity_ask_valmerix_ai, whose root must be a ScrollView, to seventeen typed child
 * fields. Unlike bindings that look up children in bind, here bind only casts the root and the
 * constructor itself looks up every child through find, which throws rather than leave a field
 * null. inflate passes through bind, so both routes end in the same lookups.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/** The Ask AI screen: question, loader, answer, next steps and the priced enrolled courses. */
public final class ActivityAskValmerixAiBinding implements ViewBinding {
  @NonNull public final ScrollView rootView;
  @NonNull public final ImageView ivBackButton;
  @NonNull public final ImageView ivUserImage;
  @NonNull public final TextView tvQuesText;
  /**
   * Kept as a plain View, so any view type under this id fits; every other field here needs its
   * exact cast to succeed.
   */
  @NonNull public final View loaderAnimation;
  @NonNull public final TextView tvLoaderText;
  /**
   * Typed WebView, while tvAnswerText below is a TextView; the layout must use these types or the
   * constructor's cast throws ClassCastException.
   */
  @NonNull public final WebView tvAnsText;
  @NonNull public final TextView tvAnswerText;
  @NonNull public final TextView tvAskQues;
  @NonNull public final TextView askQuestion;
  @NonNull public final TextView tvShareAi;
  @NonNull public final TextView exploreCourse;
  @NonNull public final TextView viewDoc;
  @NonNull public final TextView attemptTest;
  @NonNull public final TextView tvCoursesTitle;
  @NonNull public final RecyclerView rvCourses;
  @NonNull public final TextView allCourses;
  @NonNull public final TextView closeAi;

  private ActivityAskValmerixAiBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    // Lookups run in field order, so the first absent id in this order is the one the exception
    // names; fields after it are never reached.
    ivBackButton = (ImageView) find(rootView, R.id.ivBackButton);
    ivUserImage = (ImageView) find(rootView, R.id.ivUserImage);
    tvQuesText = (TextView) find(rootView, R.id.tvQuesText);
    loaderAnimation = find(rootView, R.id.loaderAnimation);
    tvLoaderText = (TextView) find(rootView, R.id.tvLoaderText);
    tvAnsText = (WebView) find(rootView, R.id.tvAnsText);
    tvAnswerText = (TextView) find(rootView, R.id.tvAnswerText);
    tvAskQues = (TextView) find(rootView, R.id.tvAskQues);
    askQuestion = (TextView) find(rootView, R.id.askQuestion);
    tvShareAi = (TextView) find(rootView, R.id.tvShareAi);
    exploreCourse = (TextView) find(rootView, R.id.exploreCourse);
    viewDoc = (TextView) find(rootView, R.id.viewDoc);
    attemptTest = (TextView) find(rootView, R.id.attemptTest);
    tvCoursesTitle = (TextView) find(rootView, R.id.tvCoursesTitle);
    rvCourses = (RecyclerView) find(rootView, R.id.rvCourses);
    allCourses = (TextView) find(rootView, R.id.allCourses);
    closeAi = (TextView) find(rootView, R.id.closeAi);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskValmerixAiBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_ask_valmerix_ai, null, false));
  }

  @NonNull
  public static ActivityAskValmerixAiBinding bind(@NonNull View rootView) {
    // A root that is not a ScrollView fails this cast with ClassCastException before any child is
    // looked up.
    return new ActivityAskValmerixAiBinding((ScrollView) rootView);
  }

  /** The view with this id under root; a layout without it is a build fault, reported by its name. */
  private static View find(View root, int id) {
    // Only a null result raises the error here; a view of the wrong type passes and fails at the
    // caller's cast instead.
    View view = androidx.compose.animation.core.c.u(id, root);
    if (view == null) {
      // getResourceName turns the int id into its package:type/name form, ending for example in
      // id/closeAi, so the message names the view rather than a number.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
