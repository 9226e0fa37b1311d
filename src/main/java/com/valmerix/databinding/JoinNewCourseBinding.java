/*
 * Inflates the activity_join_new_course layout and resolves its required child views into final
 * fields. inflate inflates the layout with no parent and looks up each id in a fixed order. It
 * wraps each included sub-layout in its own binding and passes everything to the constructor,
 * which also resolves three loader views from the root itself. When a required view comes back
 * null, inflation stops with a NullPointerException that names that view's resource. getRoot
 * returns the inflated root, the same object that is stored as rootLayout.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.LayoutIds;
import com.valmerix.ResourceIds;
import com.valmerix.util.NonScrollExpandableListView;

/**
 * All fields are final and assigned once in the constructor. When the instance is built through
 * inflate, every constructor argument has already passed a null check; the three loader fields set
 * inside the constructor are outside that check.
 */
public final class JoinNewCourseBinding implements ViewBinding {

  public final Button btnViewCourses;

  public final CardView cvAddExam;

  public final CardView cvContainer1;

  public final CardView cvContainer2;

  public final CardView cvEnroleAllCourses;

  public final CardView cvExploreAllCourses;

  public final NonScrollExpandableListView elvEntranceExams1;

  public final NonScrollExpandableListView elvEntranceExams2;

  /**
   * Binding for the included search layout. It is produced by ExamSearchBinding.bind on the view
   * found under the examSearch id, so it is not the raw view.
   */
  public final ExamSearchBinding examSearch;

  public final ImageView ivAddExam;

  /**
   * Filled from the view with id ivarroww; the field name and the resource id differ, so search by
   * the id when tracing this view in the layout.
   */
  public final ImageView ivArrow;

  public final ImageView ivCatImg;

  public final ImageView ivCatImg1;

  public final ImageView ivClose;

  public final ImageView ivFlag;

  public final ImageView ivFlagDropDown;

  public final ImageView ivGridListToggle;

  /**
   * Filled from id IVsearch, whose spelling and case differ from the field name.
   */
  public final ImageView ivSearch;

  public final LinearLayout llClassAndEntrance;

  public final LinearLayout llContainer3;

  public final LinearLayout llEmptyView;

  public final LinearLayout llFlagDropDown;

  public final LinearLayout llOr;

  /**
   * Despite the ll prefix this is a CouponDialogBinding, which inflate builds by hand from the
   * shimmer layout and its tvShimmerQuote child instead of through a bind call.
   */
  public final CouponDialogBinding llShimmerLayout;

  public final NestedScrollView mScroll;

  public final NestedScrollView mScroll2;

  /**
   * Binding for the included placeholder layout, created by PlaceholderBinding.bind after the
   * placeholder view passes its null check.
   */
  public final PlaceholderBinding placeholder;

  /**
   * Filled from resource id progressbarsmallnew, not from an id matching the field name.
   */
  public final ProgressBar progressBarSmall;

  public final RelativeLayout rlEnroleAllCourses;

  public final RelativeLayout rlExploreAllCourses;

  public final RelativeLayout rlJoinCourse;

  /**
   * The inflated layout root, returned by getRoot. inflate passes the same RelativeLayout for this
   * field and for rootLayout, so both fields refer to one view.
   */
  public final RelativeLayout rootView;

  public final RelativeLayout rootLayout;

  public final RecyclerView rvCategoryCourses;

  public final RecyclerView rvChildCategories;

  public final RecyclerView rvEnrolledCourses;

  public final RecyclerView rvFilterSingleLine;

  public final RecyclerView rvMainCategories;

  public final RecyclerView rvSubCategories;

  public final View separator;

  public final TextView tvAddExam;

  public final TextView tvAddExamTitle;

  public final TextView tvCategory1;

  public final TextView tvCategory2;

  public final TextView tvCategoryName3;

  public final TextView tvChangeCounty;

  public final TextView tvEnrollCourses;

  public final TextView tvEnrollHeader;

  public final TextView tvExploreAllCourses;

  public final TextView tvProceed;

  public final TextView tvWelcomeBack;

  public final TextView tvWelcomeUser;

  public final View view2;

  /** The paged course list's loaders: the next page's footer, the list's own and the screen's. */
  public final LoadingFooterBinding loadingFooter;

  /**
   * A plain View rather than a binding, found directly by id on rootView in the constructor.
   */
  public final View loadingView;

  /**
   * Binding over the progressLayout view, resolved in the constructor like loadingFooter.
   */
  public final LoaderLayoutBinding progressLayout;

  /**
   * Parameter order differs from field order: ivSearch comes second, ivArrow follows
   * ivGridListToggle and rootLayout follows rlJoinCourse. Every caller, inflate included, must
   * follow this parameter list exactly, because many neighbouring parameters share a type and a
   * swapped pair would still compile.
   */
  public JoinNewCourseBinding(RelativeLayout rootView, ImageView ivSearch, Button btnViewCourses,
      CardView cvAddExam, CardView cvContainer1, CardView cvContainer2,
      CardView cvEnroleAllCourses, CardView cvExploreAllCourses,
      NonScrollExpandableListView elvEntranceExams1,
      NonScrollExpandableListView elvEntranceExams2, ExamSearchBinding examSearch,
      ImageView ivAddExam, ImageView ivCatImg, ImageView ivCatImg1, ImageView ivClose,
      ImageView ivFlag, ImageView ivFlagDropDown, ImageView ivGridListToggle, ImageView ivArrow,
      LinearLayout llClassAndEntrance, LinearLayout llContainer3, LinearLayout llEmptyView,
      LinearLayout llFlagDropDown, LinearLayout llOr, CouponDialogBinding llShimmerLayout,
      NestedScrollView mScroll, NestedScrollView mScroll2, PlaceholderBinding placeholder,
      ProgressBar progressBarSmall, RelativeLayout rlEnroleAllCourses,
      RelativeLayout rlExploreAllCourses, RelativeLayout rlJoinCourse, RelativeLayout rootLayout,
      RecyclerView rvCategoryCourses, RecyclerView rvChildCategories,
      RecyclerView rvEnrolledCourses, RecyclerView rvFilterSingleLine,
      RecyclerView rvMainCategories, RecyclerView rvSubCategories, View separator,
      TextView tvAddExam, TextView tvAddExamTitle, TextView tvCategory1, TextView tvCategory2,
      TextView tvCategoryName3, TextView tvChangeCounty, TextView tvEnrollCourses,
      TextView tvEnrollHeader, TextView tvExploreAllCourses, TextView tvProceed,
      TextView tvWelcomeBack, TextView tvWelcomeUser, View view2) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.btnViewCourses = btnViewCourses;
    this.cvAddExam = cvAddExam;
    this.cvContainer1 = cvContainer1;
    this.cvContainer2 = cvContainer2;
    this.cvEnroleAllCourses = cvEnroleAllCourses;
    this.cvExploreAllCourses = cvExploreAllCourses;
    this.elvEntranceExams1 = elvEntranceExams1;
    this.elvEntranceExams2 = elvEntranceExams2;
    this.examSearch = examSearch;
    this.ivAddExam = ivAddExam;
    this.ivCatImg = ivCatImg;
    this.ivCatImg1 = ivCatImg1;
    this.ivClose = ivClose;
    this.ivFlag = ivFlag;
    this.ivFlagDropDown = ivFlagDropDown;
    this.ivGridListToggle = ivGridListToggle;
    this.ivArrow = ivArrow;
    this.llClassAndEntrance = llClassAndEntrance;
    this.llContainer3 = llContainer3;
    this.llEmptyView = llEmptyView;
    this.llFlagDropDown = llFlagDropDown;
    this.llOr = llOr;
    this.llShimmerLayout = llShimmerLayout;
    this.mScroll = mScroll;
    this.mScroll2 = mScroll2;
    this.placeholder = placeholder;
    this.progressBarSmall = progressBarSmall;
    this.rlEnroleAllCourses = rlEnroleAllCourses;
    this.rlExploreAllCourses = rlExploreAllCourses;
    this.rlJoinCourse = rlJoinCourse;
    this.rootLayout = rootLayout;
    this.rvCategoryCourses = rvCategoryCourses;
    this.rvChildCategories = rvChildCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvFilterSingleLine = rvFilterSingleLine;
    this.rvMainCategories = rvMainCategories;
    this.rvSubCategories = rvSubCategories;
    this.separator = separator;
    this.tvAddExam = tvAddExam;
    this.tvAddExamTitle = tvAddExamTitle;
    this.tvCategory1 = tvCategory1;
    this.tvCategory2 = tvCategory2;
    this.tvCategoryName3 = tvCategoryName3;
    this.tvChangeCounty = tvChangeCounty;
    this.tvEnrollCourses = tvEnrollCourses;
    this.tvEnrollHeader = tvEnrollHeader;
    this.tvExploreAllCourses = tvExploreAllCourses;
    this.tvProceed = tvProceed;
    this.tvWelcomeBack = tvWelcomeBack;
    this.tvWelcomeUser = tvWelcomeUser;
    this.view2 = view2;
    // These three are resolved from rootView here instead of being passed in, so they rely on
    // rootView already being the inflated root. This constructor runs no null check on these
    // lookups, unlike the checks inflate runs on its arguments.
    this.loadingFooter = LoadingFooterBinding.bind(rootView.findViewById(com.valmerix.R.id.loadingFooter));
    this.loadingView = rootView.findViewById(com.valmerix.R.id.loadingView);
    this.progressLayout = LoaderLayoutBinding.bind(rootView.findViewById(com.valmerix.R.id.progressLayout));
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root is not attached to any parent
   * and the caller must add getRoot itself. It then checks each required view in a fixed order and
   * either returns a complete binding or throws.
   */
  public static JoinNewCourseBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(LayoutIds.activity_join_new_course, null, false);
    // Holds the id of the view being looked up. It is assigned before each lookup, so when a
    // lookup returns null the break leaves it naming the missing view for the message built after
    // the block.
    int id;
    // Every break missingId jumps past the return to the exception after the block, so reaching
    // the return means every lookup in the block succeeded. Example: if the ivClose lookup yields
    // null, id still equals ResourceIds.ivClose, the break skips all remaining lookups, and the
    // thrown message names ivClose's resource.
    missingId: {
      id = ResourceIds.IVsearch;
      // Each result is cast to the expected widget type before its null check. A null passes the
      // cast, but a view of the wrong type fails it with ClassCastException instead of reaching
      // the missing-id exception.
      ImageView ivSearch = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivSearch == null) {
        break missingId;
      }

      id = ResourceIds.btnViewCourses;
      Button btnViewCourses = (Button) androidx.compose.animation.core.c.u(id, rootView);
      if (btnViewCourses == null) {
        break missingId;
      }

      id = ResourceIds.cvAddExam;
      CardView cvAddExam = (CardView) androidx.compose.animation.core.c.u(id, rootView);
      if (cvAddExam == null) {
        break missingId;
      }

      id = ResourceIds.cvContainer1;
      CardView cvContainer1 = (CardView) androidx.compose.animation.core.c.u(id, rootView);
      if (cvContainer1 == null) {
        break missingId;
      }

      id = ResourceIds.cvContainer2;
      CardView cvContainer2 = (CardView) androidx.compose.animation.core.c.u(id, rootView);
      if (cvContainer2 == null) {
        break missingId;
      }

      id = ResourceIds.cvEnroleAllCourses;
      CardView cvEnroleAllCourses = (CardView) androidx.compose.animation.core.c.u(id, rootView);
      if (cvEnroleAllCourses == null) {
        break missingId;
      }

      id = ResourceIds.cvExploreAllCourses;
      CardView cvExploreAllCourses = (CardView) androidx.compose.animation.core.c.u(id, rootView);
      if (cvExploreAllCourses == null) {
        break missingId;
      }

      id = ResourceIds.elvEntranceExams1;
      NonScrollExpandableListView elvEntranceExams1 = (NonScrollExpandableListView) androidx.compose.animation.core.c.u(id, rootView);
      if (elvEntranceExams1 == null) {
        break missingId;
      }

      id = ResourceIds.elvEntranceExams2;
      NonScrollExpandableListView elvEntranceExams2 = (NonScrollExpandableListView) androidx.compose.animation.core.c.u(id, rootView);
      if (elvEntranceExams2 == null) {
        break missingId;
      }

      id = ResourceIds.examSearch;
      // Included layouts are kept as a plain View for the null check and wrapped in their own
      // binding afterwards, so bind never receives null here.
      View examSearch = androidx.compose.animation.core.c.u(id, rootView);
      if (examSearch == null) {
        break missingId;
      }
      ExamSearchBinding binding_examSearch = ExamSearchBinding.bind(examSearch);

      id = ResourceIds.ivAddExam;
      ImageView ivAddExam = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivAddExam == null) {
        break missingId;
      }

      id = ResourceIds.ivCatImg;
      ImageView ivCatImg = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivCatImg == null) {
        break missingId;
      }

      id = ResourceIds.ivCatImg1;
      ImageView ivCatImg1 = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivCatImg1 == null) {
        break missingId;
      }

      id = ResourceIds.ivClose;
      ImageView ivClose = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.ivFlag;
      ImageView ivFlag = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivFlag == null) {
        break missingId;
      }

      id = ResourceIds.ivFlagDropDown;
      ImageView ivFlagDropDown = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivFlagDropDown == null) {
        break missingId;
      }

      id = ResourceIds.ivGridListToggle;
      ImageView ivGridListToggle = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivGridListToggle == null) {
        break missingId;
      }

      // The lookup uses id ivarroww; the result becomes the ivArrow field because the constructor
      // takes it right after ivGridListToggle.
      id = ResourceIds.ivarroww;
      ImageView ivarroww = (ImageView) androidx.compose.animation.core.c.u(id, rootView);
      if (ivarroww == null) {
        break missingId;
      }

      id = ResourceIds.llClassAndEntrance;
      LinearLayout llClassAndEntrance = (LinearLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (llClassAndEntrance == null) {
        break missingId;
      }

      id = ResourceIds.llContainer3;
      LinearLayout llContainer3 = (LinearLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (llContainer3 == null) {
        break missingId;
      }

      id = ResourceIds.llEmptyView;
      LinearLayout llEmptyView = (LinearLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (llEmptyView == null) {
        break missingId;
      }

      // The enroll option layout must exist, and so must each of the five children checked below,
      // for inflate to succeed.
      id = ResourceIds.llEnrollOption;
      View llEnrollOption = androidx.compose.animation.core.c.u(id, rootView);
      if (llEnrollOption == null) {
        break missingId;
      }

      // Children of the included enroll option layout are reported against that layout
      int childId = ResourceIds.ivLogo;
      // childId is reassigned inside each operand just before its lookup, and || stops at the
      // first null, so when the condition holds childId names the first missing child. Example: if
      // ivLogo and tvNo exist but tvTitle1 does not, evaluation stops there with childId equal to
      // ResourceIds.tvTitle1. The throw happens here instead of through the outer break, and the
      // name is resolved through llEnrollOption's resources.
      if ((ImageView) androidx.compose.animation.core.c.u(childId, llEnrollOption) == null
          || (TextView) androidx.compose.animation.core.c.u(childId = ResourceIds.tvNo, llEnrollOption) == null
          || (TextView) androidx.compose.animation.core.c.u(childId = ResourceIds.tvTitle1, llEnrollOption) == null
          || (TextView) androidx.compose.animation.core.c.u(childId = ResourceIds.tvTitle2, llEnrollOption) == null
          || (TextView) androidx.compose.animation.core.c.u(childId = ResourceIds.tvYes, llEnrollOption) == null) {
        String missingChildId = llEnrollOption.getResources().getResourceName(childId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
      }

      // This cast requires the enroll option root to be a ConstraintLayout; any other type throws
      // ClassCastException at this point.
      ConstraintLayout binding_llEnrollOption = (ConstraintLayout) llEnrollOption;

      id = ResourceIds.llFlagDropDown;
      LinearLayout llFlagDropDown = (LinearLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (llFlagDropDown == null) {
        break missingId;
      }

      id = ResourceIds.llOr;
      LinearLayout llOr = (LinearLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (llOr == null) {
        break missingId;
      }

      id = ResourceIds.llShimmerLayout;
      View llShimmerLayout = androidx.compose.animation.core.c.u(id, rootView);
      if (llShimmerLayout == null) {
        break missingId;
      }
      // The shimmer layout's quote text is a required child. As with the enroll option children, a
      // missing child is reported here with its own id instead of through the outer id variable.
      int shimmerQuoteId = ResourceIds.tvShimmerQuote;
      TextView tvShimmerQuote = (TextView) androidx.compose.animation.core.c.u(shimmerQuoteId, llShimmerLayout);
      if (tvShimmerQuote == null) {
        String missingChildId = llShimmerLayout.getResources().getResourceName(shimmerQuoteId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
      }
      // The binding is built directly from the checked quote view and the shimmer root, and the
      // cast requires that root to be a LinearLayout.
      CouponDialogBinding binding_llShimmerLayout = new CouponDialogBinding(2, tvShimmerQuote, (LinearLayout) llShimmerLayout);

      id = ResourceIds.mScroll;
      NestedScrollView mScroll = (NestedScrollView) androidx.compose.animation.core.c.u(id, rootView);
      if (mScroll == null) {
        break missingId;
      }

      id = ResourceIds.mScroll2;
      NestedScrollView mScroll2 = (NestedScrollView) androidx.compose.animation.core.c.u(id, rootView);
      if (mScroll2 == null) {
        break missingId;
      }

      id = ResourceIds.placeholder;
      View placeholder = androidx.compose.animation.core.c.u(id, rootView);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      // Resource id progressbarsmallnew feeds the progressBarSmall field.
      id = ResourceIds.progressbarsmallnew;
      ProgressBar progressBarSmall = (ProgressBar) androidx.compose.animation.core.c.u(id, rootView);
      if (progressBarSmall == null) {
        break missingId;
      }

      id = ResourceIds.rlEnroleAllCourses;
      RelativeLayout rlEnroleAllCourses = (RelativeLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (rlEnroleAllCourses == null) {
        break missingId;
      }

      id = ResourceIds.rlExploreAllCourses;
      RelativeLayout rlExploreAllCourses = (RelativeLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (rlExploreAllCourses == null) {
        break missingId;
      }

      id = ResourceIds.rlJoinCourse;
      RelativeLayout rlJoinCourse = (RelativeLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (rlJoinCourse == null) {
        break missingId;
      }

      // No lookup is needed, since this is the inflated root itself cast to RelativeLayout; the
      // cast fails if the layout's root element is another type. The same object goes to the
      // constructor twice, as rootView and as rootLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = ResourceIds.rvCategoryCourses;
      RecyclerView rvCategoryCourses = (RecyclerView) androidx.compose.animation.core.c.u(id, rootView);
      if (rvCategoryCourses == null) {
        break missingId;
      }

      id = ResourceIds.rvChildCategories;
      RecyclerView rvChildCategories = (RecyclerView) androidx.compose.animation.core.c.u(id, rootView);
      if (rvChildCategories == null) {
        break missingId;
      }

      id = ResourceIds.rvEnrolledCourses;
      RecyclerView rvEnrolledCourses = (RecyclerView) androidx.compose.animation.core.c.u(id, rootView);
      if (rvEnrolledCourses == null) {
        break missingId;
      }

      id = ResourceIds.rvFilterSingleLine;
      RecyclerView rvFilterSingleLine = (RecyclerView) androidx.compose.animation.core.c.u(id, rootView);
      if (rvFilterSingleLine == null) {
        break missingId;
      }

      id = ResourceIds.rvMainCategories;
      RecyclerView rvMainCategories = (RecyclerView) androidx.compose.animation.core.c.u(id, rootView);
      if (rvMainCategories == null) {
        break missingId;
      }

      id = ResourceIds.rvSubCategories;
      RecyclerView rvSubCategories = (RecyclerView) androidx.compose.animation.core.c.u(id, rootView);
      if (rvSubCategories == null) {
        break missingId;
      }

      id = ResourceIds.separator;
      View separator = androidx.compose.animation.core.c.u(id, rootView);
      if (separator == null) {
        break missingId;
      }

      // A missing toolbar aborts inflate through the same break as every other view in the block.
      id = ResourceIds.toolbar;
      RelativeLayout toolbar = (RelativeLayout) androidx.compose.animation.core.c.u(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.tvAddExam;
      TextView tvAddExam = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvAddExam == null) {
        break missingId;
      }

      id = ResourceIds.tvAddExamTitle;
      TextView tvAddExamTitle = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvAddExamTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvCategory1;
      TextView tvCategory1 = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvCategory1 == null) {
        break missingId;
      }

      id = ResourceIds.tvCategory2;
      TextView tvCategory2 = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvCategory2 == null) {
        break missingId;
      }

      id = ResourceIds.tvCategoryName3;
      TextView tvCategoryName3 = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvCategoryName3 == null) {
        break missingId;
      }

      id = ResourceIds.tvChangeCounty;
      TextView tvChangeCounty = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvChangeCounty == null) {
        break missingId;
      }

      id = ResourceIds.tvEmptyView;
      // Must be an EditText; a plain TextView under this id would pass the lookup but fail the
      // cast.
      EditText tvEmptyView = (EditText) androidx.compose.animation.core.c.u(id, rootView);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = ResourceIds.tvEnrollCourses;
      TextView tvEnrollCourses = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvEnrollCourses == null) {
        break missingId;
      }

      id = ResourceIds.tvEnrollHeader;
      TextView tvEnrollHeader = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvEnrollHeader == null) {
        break missingId;
      }

      id = ResourceIds.tvExploreAllCourses;
      TextView tvExploreAllCourses = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvExploreAllCourses == null) {
        break missingId;
      }

      id = ResourceIds.tvProceed;
      TextView tvProceed = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvProceed == null) {
        break missingId;
      }

      id = ResourceIds.tvWelcomeBack;
      TextView tvWelcomeBack = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvWelcomeBack == null) {
        break missingId;
      }

      id = ResourceIds.tvWelcomeUser;
      TextView tvWelcomeUser = (TextView) androidx.compose.animation.core.c.u(id, rootView);
      if (tvWelcomeUser == null) {
        break missingId;
      }

      id = ResourceIds.view2;
      View view2 = androidx.compose.animation.core.c.u(id, rootView);
      if (view2 == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list, not the lookup order. rootLayout
      // goes first as the root and again after rlJoinCourse, and ivarroww fills the slot for
      // ivArrow.
      return new JoinNewCourseBinding(rootLayout, ivSearch, btnViewCourses, cvAddExam,
          cvContainer1, cvContainer2, cvEnroleAllCourses, cvExploreAllCourses, elvEntranceExams1,
          elvEntranceExams2, binding_examSearch, ivAddExam, ivCatImg, ivCatImg1, ivClose, ivFlag,
          ivFlagDropDown, ivGridListToggle, ivarroww, llClassAndEntrance, llContainer3, llEmptyView,
          llFlagDropDown, llOr, binding_llShimmerLayout, mScroll, mScroll2, binding_placeholder,
          progressBarSmall, rlEnroleAllCourses, rlExploreAllCourses, rlJoinCourse, rootLayout,
          rvCategoryCourses, rvChildCategories, rvEnrolledCourses, rvFilterSingleLine,
          rvMainCategories, rvSubCategories, separator, tvAddExam, tvAddExamTitle, tvCategory1,
          tvCategory2, tvCategoryName3, tvChangeCounty, tvEnrollCourses, tvEnrollHeader,
          tvExploreAllCourses, tvProceed, tvWelcomeBack, tvWelcomeUser, view2);
    }
    // Reached only through a break, so id is the last id assigned, the one whose lookup returned
    // null. getResourceName turns it into the package:type/entry name for the message, and it
    // would itself throw Resources.NotFoundException if the id were not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    // Returns the root stored by the constructor, which inflate sets to the inflated layout root.
    return rootView;
  }
}
