/*
 * Binds the plans purchase screen: a RelativeLayout root with a NestedScrollView, the plan, price,
 * coupon, course and FAQ views, five nested section bindings, three bare anchor views, a sticky
 * layout and two action texts. inflate turns the layout resource into a tree and passes its root
 * to bind. bind takes each child from u by id, either casts it or wraps it in its own binding, and
 * calls the private constructor with all of them in declared order.
 */
package com.valmerix.databinding;

import static androidx.compose.animation.core.c.u;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valmerix.R;

/** The plans screen: plans, price, coupon, included courses, payment sections and FAQs. */
public final class FragmentPlansPurchaseBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final LinearLayout scrollContainer;
  @NonNull public final TextView tvBundleTitle;
  @NonNull public final TextView tvAdText;
  @NonNull public final CardView cvPlanCard;
  @NonNull public final TextView tvPlanName;
  @NonNull public final TextView tvPrice;
  @NonNull public final TextView tvOriginalPrice;
  @NonNull public final TextView tvCurrency;
  @NonNull public final RecyclerView rvPlans;
  /**
   * The anchors are kept as plain View with no cast in bind, so each can be any view type in the
   * layout. firstAnchor, secondAnchor and anchorView are the only children that are neither cast
   * nor wrapped.
   */
  @NonNull public final View firstAnchor;
  @NonNull public final TextView tvCouponViewMore;
  @NonNull public final TextView tvCouponStatus;
  /**
   * featuresLayout here, and inrSection, nonInrSection, cardDetails and paymentSuccess below, are
   * nested bindings. Each exposes the children of one included section through its own fields.
   */
  @NonNull public final PlanFeaturesBinding featuresLayout;
  @NonNull public final RecyclerView rvCourses;
  @NonNull public final LinearLayout layoutViewAll;
  @NonNull public final TextView tvViewAll;
  @NonNull public final View secondAnchor;
  @NonNull public final PlanInrSectionBinding inrSection;
  @NonNull public final PlanNonInrSectionBinding nonInrSection;
  @NonNull public final PaymentCardLayoutBinding cardDetails;
  @NonNull public final RecyclerView rvFaq;
  @NonNull public final View anchorView;
  @NonNull public final TextView tvContactUs;
  @NonNull public final LayoutPaymentSuccessBinding paymentSuccess;
  @NonNull public final LinearLayout stickyLayout;
  @NonNull public final TextView actionButton;
  @NonNull public final TextView btnProceed;

  /**
   * Parameter order mirrors field order, and bind must pass its arguments in the same sequence.
   * Twelve of them are TextView, so swapping tvPrice and tvOriginalPrice in bind would compile and
   * put the original price where the current one is expected.
   */
  private FragmentPlansPurchaseBinding(RelativeLayout rootView, NestedScrollView scrollView, LinearLayout scrollContainer, TextView tvBundleTitle, TextView tvAdText, CardView cvPlanCard, TextView tvPlanName, TextView tvPrice, TextView tvOriginalPrice, TextView tvCurrency, RecyclerView rvPlans, View firstAnchor, TextView tvCouponViewMore, TextView tvCouponStatus, PlanFeaturesBinding featuresLayout, RecyclerView rvCourses, LinearLayout layoutViewAll, TextView tvViewAll, View secondAnchor, PlanInrSectionBinding inrSection, PlanNonInrSectionBinding nonInrSection, PaymentCardLayoutBinding cardDetails, RecyclerView rvFaq, View anchorView, TextView tvContactUs, LayoutPaymentSuccessBinding paymentSuccess, LinearLayout stickyLayout, TextView actionButton, TextView btnProceed) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.scrollContainer = scrollContainer;
    this.tvBundleTitle = tvBundleTitle;
    this.tvAdText = tvAdText;
    this.cvPlanCard = cvPlanCard;
    this.tvPlanName = tvPlanName;
    this.tvPrice = tvPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvCurrency = tvCurrency;
    this.rvPlans = rvPlans;
    this.firstAnchor = firstAnchor;
    this.tvCouponViewMore = tvCouponViewMore;
    this.tvCouponStatus = tvCouponStatus;
    this.featuresLayout = featuresLayout;
    this.rvCourses = rvCourses;
    this.layoutViewAll = layoutViewAll;
    this.tvViewAll = tvViewAll;
    this.secondAnchor = secondAnchor;
    this.inrSection = inrSection;
    this.nonInrSection = nonInrSection;
    this.cardDetails = cardDetails;
    this.rvFaq = rvFaq;
    this.anchorView = anchorView;
    this.tvContactUs = tvContactUs;
    this.paymentSuccess = paymentSuccess;
    this.stickyLayout = stickyLayout;
    this.actionButton = actionButton;
    this.btnProceed = btnProceed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlansPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching. The root is created standalone, and the caller has to add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlansPurchaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Hands attach straight to LayoutInflater. With attach false, the result is the layout's own
    // root, which bind casts to RelativeLayout.
    return bind(inflater.inflate(R.layout.fragment_plans_purchase, parent, attach));
  }

  @NonNull
  public static FragmentPlansPurchaseBinding bind(@NonNull View root) {
    // The root is cast rather than looked up, so bind has to receive the layout's top view. A view
    // that is not a RelativeLayout fails this cast with ClassCastException.
    return new FragmentPlansPurchaseBinding((RelativeLayout) root,
        (NestedScrollView) u(R.id.scrollView, root),
        (LinearLayout) u(R.id.scrollContainer, root),
        (TextView) u(R.id.tvBundleTitle, root),
        (TextView) u(R.id.tvAdText, root),
        (CardView) u(R.id.cvPlanCard, root),
        (TextView) u(R.id.tvPlanName, root),
        (TextView) u(R.id.tvPrice, root),
        (TextView) u(R.id.tvOriginalPrice, root),
        (TextView) u(R.id.tvCurrency, root),
        (RecyclerView) u(R.id.rvPlans, root),
        u(R.id.firstAnchor, root),
        (TextView) u(R.id.tvCouponViewMore, root),
        (TextView) u(R.id.tvCouponStatus, root),
        PlanFeaturesBinding.bind(u(R.id.featuresLayout, root)),
        (RecyclerView) u(R.id.rvCourses, root),
        (LinearLayout) u(R.id.layoutViewAll, root),
        (TextView) u(R.id.tvViewAll, root),
        u(R.id.secondAnchor, root),
        PlanInrSectionBinding.bind(u(R.id.inrSection, root)),
        PlanNonInrSectionBinding.bind(u(R.id.nonInrSection, root)),
        PaymentCardLayoutBinding.bind(u(R.id.cardDetails, root)),
        (RecyclerView) u(R.id.rvFaq, root),
        u(R.id.anchorView, root),
        (TextView) u(R.id.tvContactUs, root),
        LayoutPaymentSuccessBinding.bind(u(R.id.paymentSuccess, root)),
        (LinearLayout) u(R.id.stickyLayout, root),
        (TextView) u(R.id.actionButton, root),
        (TextView) u(R.id.btnProceed, root));
  }
}
