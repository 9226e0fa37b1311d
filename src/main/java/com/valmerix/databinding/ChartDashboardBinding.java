/*
 * Holds references to the views of a screen built around a RelativeLayout root, so callers reach
 * its bar, line and pie charts, cards, lists, labels and nested binding objects as plain final
 * fields instead of searching the hierarchy. The single constructor receives each reference
 * ready-made and stores it; nothing here inflates a layout, looks up an id or checks for null.
 * Every field is final and assigned once, so an instance is a fixed snapshot of one view
 * hierarchy, and getRoot hands that hierarchy's top view to whatever displays it.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public final class ChartDashboardBinding implements ViewBinding {
  /**
   * A chart view from the MPAndroidChart library, like lineChart and pieChart below; the binding
   * only stores these and sets no data or styling on them.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final CardView cardEighth;

  @NonNull
  public final CardView cardEleventh;

  @NonNull
  public final CardView cardFifth;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardFourth;

  @NonNull
  public final CardView cardNinth;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final CardView cardSeventh;

  @NonNull
  public final CardView cardSixth;

  @NonNull
  public final CardView cardTenth;

  @NonNull
  public final CardView cardThird;

  @NonNull
  public final CardView cardTwelfth;

  @NonNull
  public final CardView cardThirteenth;

  /**
   * Holds a ChartOptionsBinding object rather than a View, as includedFooter, includedCard,
   * includedRecycler, includedWidget, includedToolbar, itemBinding and summary hold objects of
   * their own binding-named classes; the views inside them are reached through those objects, not
   * through this class.
   */
  @NonNull
  public final ChartOptionsBinding chartOptions;

  /**
   * Android lets a HorizontalScrollView host only one direct child, so content added at runtime
   * belongs inside that child rather than in this view.
   */
  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final StreakProgressBinding includedFooter;

  @NonNull
  public final DialogGateBinding includedCard;

  @NonNull
  public final TimeSlotBinding includedRecycler;

  @NonNull
  public final PlaceholderBinding includedWidget;

  @NonNull
  public final CourseDeletedToastBinding includedToolbar;

  @NonNull
  public final ItemBinding itemBinding;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout linearEighth;

  @NonNull
  public final LinearLayout linearFifth;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearFourth;

  @NonNull
  public final LinearLayout linearNinth;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearSeventh;

  @NonNull
  public final LinearLayout linearSixth;

  @NonNull
  public final LinearLayout linearThird;

  /**
   * Typed NoDataViewBinding despite the field name; use it through whatever that class exposes.
   */
  @NonNull
  public final NoDataViewBinding summary;

  @NonNull
  public final PieChart pieChart;

  /**
   * Six RecyclerView references; the constructor sets no layout manager or adapter on any of them,
   * so a RecyclerView shows no items until the caller provides both.
   */
  @NonNull
  public final RecyclerView recyclerFifth;

  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerFourth;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final RecyclerView recyclerSixth;

  @NonNull
  public final RecyclerView recyclerThird;

  @NonNull
  public final RelativeLayout relativeFirst;

  @NonNull
  public final RelativeLayout relativeFourth;

  @NonNull
  public final RelativeLayout relativeSecond;

  @NonNull
  public final RelativeLayout relativeThird;

  /**
   * Like HorizontalScrollView, a NestedScrollView accepts only a single direct child.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Nine divider references typed only as View, so they offer no widget-specific API beyond what
   * View itself provides.
   */
  @NonNull
  public final View dividerEighth;

  @NonNull
  public final View dividerFifth;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerFourth;

  @NonNull
  public final View dividerNinth;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerSeventh;

  @NonNull
  public final View dividerSixth;

  @NonNull
  public final View dividerThird;

  /**
   * The top of the hierarchy and the value getRoot returns; it is stored as a RelativeLayout, and
   * getRoot widens it to View.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Twenty-four ordinal-named TextViews, plus titleText below. They are declared in alphabetical
   * order of the ordinal word, so textEighteenth comes before textEighth; this order says nothing
   * about numeric or on-screen position.
   */
  @NonNull
  public final TextView textEighteenth;

  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textEleventh;

  @NonNull
  public final TextView textFifteenth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textFourteenth;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textNineteenth;

  @NonNull
  public final TextView textNinth;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textSeventeenth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textSixteenth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textTenth;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textThirteenth;

  @NonNull
  public final TextView textTwelfth;

  @NonNull
  public final TextView textTwentieth;

  @NonNull
  public final TextView textTwentyFirst;

  @NonNull
  public final TextView textTwentyFourth;

  @NonNull
  public final TextView textTwentySecond;

  @NonNull
  public final TextView textTwentyThird;

  @NonNull
  public final TextView titleText;

  public ChartDashboardBinding(@NonNull RelativeLayout rootView, @NonNull BarChart barChart,
      @NonNull TextView titleText, @NonNull ChartOptionsBinding chartOptions,
      @NonNull CardView cardFirst, @NonNull CardView cardSecond, @NonNull CardView cardThird,
      @NonNull CardView cardFourth, @NonNull LinearLayout linearFirst,
      @NonNull CardView cardFifth, @NonNull CardView cardSixth, @NonNull CardView cardSeventh,
      @NonNull CardView cardEighth, @NonNull CardView cardNinth, @NonNull CardView cardTenth,
      @NonNull CardView cardEleventh, @NonNull CardView cardTwelfth,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull ImageView imageFourth, @NonNull ImageView imageFifth,
      @NonNull View dividerFirst, @NonNull LinearLayout linearSecond,
      @NonNull StreakProgressBinding includedFooter, @NonNull LinearLayout linearThird,
      @NonNull LinearLayout linearFourth, @NonNull LinearLayout linearFifth,
      @NonNull RelativeLayout relativeFirst, @NonNull DialogGateBinding includedCard,
      @NonNull TimeSlotBinding includedRecycler, @NonNull PlaceholderBinding includedWidget,
      @NonNull LinearLayout linearSixth, @NonNull LinearLayout linearSeventh,
      @NonNull LinearLayout linearEighth, @NonNull NestedScrollView scrollContent,
      @NonNull View dividerSecond, @NonNull CourseDeletedToastBinding includedToolbar,
      @NonNull ItemBinding itemBinding, @NonNull LineChart lineChart,
      @NonNull PieChart pieChart, @NonNull TextView textFirst,
      @NonNull CardView cardThirteenth, @NonNull TextView textSecond,
      @NonNull LinearLayout linearNinth, @NonNull RelativeLayout relativeSecond,
      @NonNull RelativeLayout relativeThird, @NonNull RelativeLayout relativeFourth,
      @NonNull RecyclerView recyclerFirst, @NonNull RecyclerView recyclerSecond,
      @NonNull RecyclerView recyclerThird, @NonNull RecyclerView recyclerFourth,
      @NonNull RecyclerView recyclerFifth, @NonNull RecyclerView recyclerSixth,
      @NonNull View dividerThird, @NonNull NoDataViewBinding summary,
      @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull TextView textFifth,
      @NonNull TextView textSixth, @NonNull TextView textSeventh, @NonNull TextView textEighth,
      @NonNull TextView textNinth, @NonNull TextView textTenth, @NonNull TextView textEleventh,
      @NonNull TextView textTwelfth, @NonNull TextView textThirteenth,
      @NonNull TextView textFourteenth, @NonNull TextView textFifteenth,
      @NonNull TextView textSixteenth, @NonNull TextView textSeventeenth,
      @NonNull TextView textEighteenth, @NonNull TextView textNineteenth,
      @NonNull TextView textTwentieth, @NonNull TextView textTwentyFirst,
      @NonNull TextView textTwentySecond, @NonNull TextView textTwentyThird,
      @NonNull TextView textTwentyFourth, @NonNull View dividerFourth,
      @NonNull View dividerFifth, @NonNull View dividerSixth, @NonNull View dividerSeventh,
      @NonNull View dividerEighth, @NonNull View dividerNinth) {
    // These are plain assignments with no validation or side effects, so their order changes
    // nothing; each field keeps exactly the reference the caller passed.
    this.rootView = rootView;
    this.barChart = barChart;
    this.cardEighth = cardEighth;
    this.cardEleventh = cardEleventh;
    this.cardFifth = cardFifth;
    this.cardFirst = cardFirst;
    this.cardFourth = cardFourth;
    this.cardNinth = cardNinth;
    this.cardSecond = cardSecond;
    this.cardSeventh = cardSeventh;
    this.cardSixth = cardSixth;
    this.cardTenth = cardTenth;
    this.cardThird = cardThird;
    this.cardTwelfth = cardTwelfth;
    this.cardThirteenth = cardThirteenth;
    this.chartOptions = chartOptions;
    this.horizontalScroll = horizontalScroll;
    this.imageFifth = imageFifth;
    this.imageFirst = imageFirst;
    this.imageFourth = imageFourth;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.includedFooter = includedFooter;
    this.includedCard = includedCard;
    this.includedRecycler = includedRecycler;
    this.includedWidget = includedWidget;
    this.includedToolbar = includedToolbar;
    this.itemBinding = itemBinding;
    this.lineChart = lineChart;
    this.linearEighth = linearEighth;
    this.linearFifth = linearFifth;
    this.linearFirst = linearFirst;
    this.linearFourth = linearFourth;
    this.linearNinth = linearNinth;
    this.linearSecond = linearSecond;
    this.linearSeventh = linearSeventh;
    this.linearSixth = linearSixth;
    this.linearThird = linearThird;
    this.summary = summary;
    this.pieChart = pieChart;
    this.recyclerFifth = recyclerFifth;
    this.recyclerFirst = recyclerFirst;
    this.recyclerFourth = recyclerFourth;
    this.recyclerSecond = recyclerSecond;
    this.recyclerSixth = recyclerSixth;
    this.recyclerThird = recyclerThird;
    this.relativeFirst = relativeFirst;
    this.relativeFourth = relativeFourth;
    this.relativeSecond = relativeSecond;
    this.relativeThird = relativeThird;
    this.scrollContent = scrollContent;
    this.dividerEighth = dividerEighth;
    this.dividerFifth = dividerFifth;
    this.dividerFirst = dividerFirst;
    this.dividerFourth = dividerFourth;
    this.dividerNinth = dividerNinth;
    this.dividerSecond = dividerSecond;
    this.dividerSeventh = dividerSeventh;
    this.dividerSixth = dividerSixth;
    this.dividerThird = dividerThird;
    this.textEighteenth = textEighteenth;
    this.textEighth = textEighth;
    this.textEleventh = textEleventh;
    this.textFifteenth = textFifteenth;
    this.textFifth = textFifth;
    this.textFirst = textFirst;
    this.textFourteenth = textFourteenth;
    this.textFourth = textFourth;
    this.textNineteenth = textNineteenth;
    this.textNinth = textNinth;
    this.textSecond = textSecond;
    this.textSeventeenth = textSeventeenth;
    this.textSeventh = textSeventh;
    this.textSixteenth = textSixteenth;
    this.textSixth = textSixth;
    this.textTenth = textTenth;
    this.textThird = textThird;
    this.textThirteenth = textThirteenth;
    this.textTwelfth = textTwelfth;
    this.textTwentieth = textTwentieth;
    this.textTwentyFirst = textTwentyFirst;
    this.textTwentyFourth = textTwentyFourth;
    this.textTwentySecond = textTwentySecond;
    this.textTwentyThird = textTwentyThird;
    this.titleText = titleText;
  }

  /**
   * Meets the ViewBinding contract by returning the stored RelativeLayout; repeated calls yield
   * the same instance because the field is final.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
