/*
 * Groups the views of one block under a ConstraintLayout root. It covers the category filter,
 * enrolled and segregated lists, the view-more and view-all rows, the night-mode prompt, the
 * filter and grid icons, a loading stub and an included add-courses card. There is no inflate or
 * bind, so the caller looks up every view and passes it to the public constructor. The constructor
 * also stores many of those same views under further names and finds three more views under the
 * root itself. Every name points to an object the caller supplied or findViewById returned, so no
 * two names hold separate copies.
 */
package com.valmerix.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.R;

/**
 * Binding of the Learn tab's enrolled-courses block (id llEnrolledCourses in fragment_learn_new),
 * built by LearnFragmentNew.onCreateView. The fields after the constructor's are the names the
 * other code reads the same views by (rvCategories is rvCourseCategoryFilter, and so on).
 */
public final class CourseLoadingBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included card's own binding, passed in whole; addCourseCard is the same object.
   */
  @NonNull
  public final AddMoreCoursesBinding addMoreCourses;

  @NonNull
  public final LinearLayout cvViewAll1;

  @NonNull
  public final LinearLayout cvViewMore1;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivGridToggle;

  @NonNull
  public final RelativeLayout rlLikeNightMode;

  @NonNull
  public final RecyclerView rvCourseCategoryFilter;

  @NonNull
  public final RecyclerView rvEnrolledCourses;

  @NonNull
  public final RecyclerView rvSegregatedData;

  @NonNull
  public final TextView tvCoursesJoined;

  @NonNull
  public final TextView tvLikeAppNightmode;

  @NonNull
  public final TextView tvNightModeNo;

  @NonNull
  public final TextView tvNightModeYes;

  @NonNull
  public final TextView tvViewMore1;

  @NonNull
  public final TextView tvmarked;

  /**
   * A ViewStub is replaced in the tree once it is inflated. After that, this field and its other
   * names, coursesLoader and loadingStub, still refer to the stub, not to the inflated layout.
   */
  @NonNull
  public final ViewStub vsCourseLoading;

  // The same views under the names the other code uses.
  public final RecyclerView rvCategories, rvSegregatedCategories, rvCourses, courseList;
  /**
   * Each name below is set once in the constructor, to a parameter or a findViewById result; none
   * is a separate view.
   */
  public final View viewMore, viewMoreLayout, allCoursesFooter, viewAllCoursesLayout, darkModeHint, cvDayNightMode;
  public final View segregatedHeader, headerActionOne, headerActionTwo, segregateLayout, llSections;
  public final View coursesContainer, courseContainer, contentView, bannerPagerLayout, emptyView;
  public final View filterLayout, segregateDivider, anchorView;
  public final ImageView ivViewToggle;
  public final TextView tvViewMore, tvNightModeMessage, titleText;
  public final AddMoreCoursesBinding addCourseCard;
  public final ViewStub coursesLoader, loadingStub;

  /**
   * Takes the root and sixteen views, with no null test on any of them.
   */
  public CourseLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull AddMoreCoursesBinding addMoreCourses,
      @NonNull LinearLayout cvViewAll1, @NonNull LinearLayout cvViewMore1, @NonNull ImageView ivFilter,
      @NonNull ImageView ivGridToggle, @NonNull RelativeLayout rlLikeNightMode,
      @NonNull RecyclerView rvCourseCategoryFilter, @NonNull RecyclerView rvEnrolledCourses,
      @NonNull RecyclerView rvSegregatedData, @NonNull TextView tvCoursesJoined, @NonNull TextView tvLikeAppNightmode,
      @NonNull TextView tvNightModeNo, @NonNull TextView tvNightModeYes, @NonNull TextView tvViewMore1,
      @NonNull TextView tvmarked, @NonNull ViewStub vsCourseLoading) {
    this.rootView = rootView;
    this.addMoreCourses = addMoreCourses;
    this.cvViewAll1 = cvViewAll1;
    this.cvViewMore1 = cvViewMore1;
    this.ivFilter = ivFilter;
    this.ivGridToggle = ivGridToggle;
    this.rlLikeNightMode = rlLikeNightMode;
    this.rvCourseCategoryFilter = rvCourseCategoryFilter;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvSegregatedData = rvSegregatedData;
    this.tvCoursesJoined = tvCoursesJoined;
    this.tvLikeAppNightmode = tvLikeAppNightmode;
    this.tvNightModeNo = tvNightModeNo;
    this.tvNightModeYes = tvNightModeYes;
    this.tvViewMore1 = tvViewMore1;
    this.tvmarked = tvmarked;
    this.vsCourseLoading = vsCourseLoading;
    // These assignments run after the parameter fields are set. Each one copies a reference, so
    // for example rvCategories == rvCourseCategoryFilter.
    rvCategories = rvCourseCategoryFilter;
    rvSegregatedCategories = rvSegregatedData;
    // rvSegregatedData is also stored as segregatedHeader, segregateLayout and llSections, which
    // are typed View. Visibility set through any of these four names acts on the same
    // RecyclerView.
    segregatedHeader = rvSegregatedData;
    segregateLayout = rvSegregatedData;
    llSections = rvSegregatedData;
    rvCourses = rvEnrolledCourses;
    courseList = rvEnrolledCourses;
    viewMore = cvViewMore1;
    viewMoreLayout = cvViewMore1;
    tvViewMore = tvViewMore1;
    allCoursesFooter = cvViewAll1;
    viewAllCoursesLayout = cvViewAll1;
    darkModeHint = rlLikeNightMode;
    cvDayNightMode = rlLikeNightMode;
    tvNightModeMessage = tvLikeAppNightmode;
    // headerActionOne is the filter icon and headerActionTwo the grid-toggle icon; ivViewToggle is
    // the same object as headerActionTwo.
    headerActionOne = ivFilter;
    headerActionTwo = ivGridToggle;
    ivViewToggle = ivGridToggle;
    addCourseCard = addMoreCourses;
    coursesLoader = vsCourseLoading;
    loadingStub = vsCourseLoading;
    // emptyView is the tvmarked text. anchorView is cvViewAll1, the same object as
    // allCoursesFooter and viewAllCoursesLayout.
    emptyView = tvmarked;
    anchorView = cvViewAll1;
    titleText = tvCoursesJoined;
    // Looked up once under rootView and stored under four names. findViewById returns null when no
    // descendant has this id, so these names carry no @NonNull.
    View list = rootView.findViewById(R.id.rlList);
    coursesContainer = list;
    courseContainer = list;
    contentView = list;
    bannerPagerLayout = list;
    // Like the list above, these two come from findViewById at construction time. Either is null
    // if rootView has no view with its id.
    filterLayout = rootView.findViewById(R.id.llCourseTools);
    segregateDivider = rootView.findViewById(R.id.vSegregateDivider);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
