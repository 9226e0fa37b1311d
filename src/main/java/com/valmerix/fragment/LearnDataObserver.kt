/*
 * Drives the learn screen from each Boolean emission, reading and writing view state held on the
 * fragment and its learnViewModel. The false branch inflates and binds layout pieces, then chooses
 * cached or network data for each section from timestamps kept in default preferences. The other
 * branch loads referral and partner data, then tears down the false-branch bindings.
 * infinityOptionView keeps the infinity option root between emissions, so a later false emission
 * can bind it again without inflating. Bindings stored on the view model are read back with !!, so
 * each set call must come before its reads.
 */
package com.valmerix.fragment

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.animation.core.c
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.valmerix.R
import com.valmerix.databinding.BottomBannerBinding
import com.valmerix.databinding.EmoneyCardBinding
import com.valmerix.databinding.InfinityOptionBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.AnalyticsHelper
import com.valmerix.util.CommonUtil
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * Reacts to a Boolean flag of the learn screen.
 * When false, shows the emoney card and loads category courses, the infinity option and study packages;
 * otherwise shows the referral banner and loads partner courses.
 */
class LearnDataObserver(
    private val fragment: LearnFragmentNew
) : Function1<Boolean?, Unit> {

    // Root of the inflated infinity option layout while the branch below keeps it hidden; the
    // next false emission shows it again, as its stub has been replaced.
    private var infinityOptionView: View? = null

    override fun invoke(learnData: Boolean?) {
        // Only false takes this branch; null and true both go to the referral branch below.
        if (learnData == false) {
            // Update Emoney widget
            if (!fragment.learnViewModel.getDefaultPreferences().getString("total_emoney", "0").equals("0", false)
                && fragment.binding.b.parent != null
            ) {
                // Inflation happens before the amount check below, and only while b still reports
                // a parent.
                val emoneyView = fragment.binding.b.inflate()
                val totalEmoney = fragment.learnViewModel.getDefaultPreferences().getString("total_emoney", "0")
                val currency = fragment.learnViewModel.getDefaultPreferences().getString("total_emoney_currency", "\u20b9")
                if (totalEmoney != null && !totalEmoney.equals("0", true)) {
                    // Binds the inflated card; every required child view has to be present.
                    fun missingView(id: Int) = NullPointerException(
                        "Missing required view with ID: " + emoneyView.resources.getResourceName(id)
                    )
                    // Each lookup result is cast to the expected view type; a null result throws a
                    // NullPointerException naming the missing resource.
                    val clEmoneyBg = c.u(R.id.clEmoneyBg, emoneyView) as ConstraintLayout?
                        ?: throw missingView(R.id.clEmoneyBg)
                    // The inflated root itself must be a CardView, or this cast throws.
                    val cardEmoney = emoneyView as CardView
                    // The result is discarded; this line and the tvUseFree line below only require
                    // those views to exist.
                    c.u(R.id.tvApplyWallet, emoneyView) as TextView? ?: throw missingView(R.id.tvApplyWallet)
                    val tvValmerixMoney = c.u(R.id.tvValmerixMoney, emoneyView) as TextView?
                        ?: throw missingView(R.id.tvValmerixMoney)
                    c.u(R.id.tvUseFree, emoneyView) as TextView? ?: throw missingView(R.id.tvUseFree)
                    val tvWalletAmount = c.u(R.id.tvWalletAmount, emoneyView) as TextView?
                        ?: throw missingView(R.id.tvWalletAmount)
                    // The binding is stored on the view model first, so the getBindEmoney()!!
                    // reads below find it.
                    fragment.learnViewModel.setBindEmoney(
                        EmoneyCardBinding(cardEmoney, clEmoneyBg, cardEmoney, tvValmerixMoney, tvWalletAmount)
                    )
                    fragment.updateEmoneyText(fragment.learnViewModel.getBindEmoney()!!.tvValmerixMoney.text.toString())
                    // Below API 23 the layout's own background is kept.
                    if (Build.VERSION.SDK_INT >= 23) {
                        fragment.learnViewModel.getBindEmoney()!!.clEmoneyBg.background =
                            ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.learn_emony_bg)
                    }
                    // With totalEmoney "250" the markup is the currency string, a bold tag, then
                    // 250, so the amount renders bold after the symbol.
                    fragment.learnViewModel.getBindEmoney()!!.tvWalletAmount.text =
                        Html.fromHtml(currency + "<b>" + totalEmoney + "<b>")
                    fragment.learnViewModel.getBindEmoney()!!.cardEmoney.setOnClickListener { fragment.onClick(it) }
                    // Binding the card hides both infinity ads.
                    fragment.hideBindInfyAd1()
                    fragment.hideBindInfyAd2()
                }
            }

            // Get cat course data - 6 hours cache
            val lastCatCourse = fragment.learnViewModel.getDefaultPreferences()
                .getLong("GETCATCOURSE_API_TIME", 0L)
            // This is a six-hour window: with the last call five hours ago the DB copy is used; at
            // six hours or more, or with no stored time (0), a network fetch is tried.
            if (lastCatCourse == 0L || (System.currentTimeMillis() - lastCatCourse) >= TimeUnit.HOURS.toMillis(6)) {
                if (CommonUtil.isNetworkConnected(fragment.requireContext())) {
                    if (CommonUtil.isNetworkConnected(fragment.requireActivity())) {
                        // Both connectivity checks must pass. The token is null when no user data
                        // is loaded.
                        val builder = CommonParams.Builder()
                        builder.add(fragment.learnViewModel.getUserData()?.token, "token")
                        builder.add("YOUR_API_KEY", "apiKey")
                        builder.add(fragment.learnViewModel.getCatIdEnrolled(), "catId")
                        val params = CommonParams(builder)
                        fragment.learnViewModel.getCatCoursesForUser(params.map)
                    }
                } else {
                    // When offline with a stale cache, this falls back to the same DB key that a
                    // fresh cache uses below.
                    fragment.learnViewModel.loadFromDB(fragment.requireActivity().contentResolver, "included_category_course_learn")
                }
            } else {
                fragment.learnViewModel.loadFromDB(fragment.requireActivity().contentResolver, "included_category_course_learn")
            }

            // Sets up the infinity option layout and its listeners.
            if (fragment.learnViewModel.getBindInfinityOption() == null &&
                (fragment.binding.o.parent != null || infinityOptionView != null)
            ) {
                // Binding happens only when no binding is held and there is something to bind: o
                // still reports a parent, or the other branch kept a root. A kept root is reused,
                // and o, which that branch hid, is made visible again.
                val infinityOption = if (fragment.binding.o.parent != null) fragment.binding.o.inflate()
                else infinityOptionView!!.also { fragment.binding.o.visibility = View.VISIBLE }
                // Cleared so that a kept root is bound at most once.
                infinityOptionView = null
                fragment.learnViewModel.setBindInfinityOption(InfinityOptionBinding.bind(infinityOption))
                val option = fragment.learnViewModel.getBindInfinityOption()!!
                // These thirteen views use the fragment itself as their click listener; the four
                // after them forward the same view through lambdas to fragment.onClick.
                option.e.setOnClickListener(fragment)
                option.k.setOnClickListener(fragment)
                option.x.setOnClickListener(fragment)
                option.i.setOnClickListener(fragment)
                option.m.setOnClickListener(fragment)
                option.n.setOnClickListener(fragment)
                option.o.setOnClickListener(fragment)
                option.p.setOnClickListener(fragment)
                option.q.setOnClickListener(fragment)
                option.r.setOnClickListener(fragment)
                option.s.setOnClickListener(fragment)
                option.t.setOnClickListener(fragment)
                option.u.setOnClickListener(fragment)
                option.d.setOnClickListener { fragment.onClick(option.d) }
                option.h.setOnClickListener { fragment.onClick(option.h) }
                option.g.setOnClickListener { fragment.onClick(option.g) }
                option.c_3.setOnClickListener { fragment.onClick(option.c_3) }
            }

            // Uses the DiscussTabViewModel for study packages unless a refresh is pending or the last API hit has expired.
            if (!fragment.hasPendingRefresh &&
                (!TextUtils.isEmpty(fragment.learnViewModel.getDefaultPreferences()!!.getString("study_package_api_hit", "")) && !AnalyticsHelper.isExpired(fragment.learnViewModel.getDefaultPreferences().getString("study_package_api_hit", "")!!)))
                // Cached data is used only when no refresh is pending and study_package_api_hit is
                // non-empty and not expired; an empty value always goes to the API.
                fragment.discussTabViewModel!!.loadCachedData("StudyPackages")
            else {
                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(fragment.learnViewModel.getUserCacheManager()!!.token, "token")
                val params = CommonParams(builder)
                Objects.toString(params.map)

                // The call is enqueued asynchronously. StudyPackagesCallback receives the
                // fragment, its possibly null activity and the params string.
                val call = RestClient.getApiService().getStudyPackages(params.map)
                call.enqueue(StudyPackagesCallback(fragment, fragment.activity, params.toString()))
            }

        } else {
            // Referral banner
            if (fragment.learnViewModel.getScrollToReferrals() || (fragment.learnViewModel.getLaunchCount() == 1L && fragment.learnViewModel.getLaunchCount() % 2L != 0L)) {
                // The banner is set up when referrals were requested or the launch count is
                // exactly 1; at launch count 3 it appears only if getScrollToReferrals() is true.
                // A is inflated only while it reports a parent. Otherwise bottomBannerBinding from
                // an earlier emission is reused, which the !! reads below depend on.
                if (fragment.binding.A.parent != null) {
                    fragment.bottomBannerBinding = BottomBannerBinding.bind(fragment.binding.A.inflate())
                }
                // loadReferralData runs in the view model's scope, so the listener and view setup
                // below go ahead without waiting for it.
                fragment.learnViewModel.viewModelScope.launch {
                    fragment.loadReferralData()
                }
                // Listeners are set again on every qualifying emission. LinkMovementMethod lets
                // links in tvLink respond to taps.
                fragment.bottomBannerBinding!!.tvRefer.setOnClickListener(fragment)
                (fragment.bottomBannerBinding!!.tvLink as TextView).movementMethod = LinkMovementMethod.getInstance()
                if (fragment.learnViewModel.getScrollToReferrals()) {
                    // One second after posting, x scrolls vertically to D's top offset.
                    fragment.binding.x.postDelayed({ fragment.binding.x.smoothScrollTo(0, fragment.binding.D.top) }, 1000)
                }
                // A null enrolled-purchase value is passed as false.
                CommonUtil.setupReferralViews(
                    fragment.requireActivity(),
                    fragment.bottomBannerBinding!!.tvAlertTitle as TextView,
                    fragment.bottomBannerBinding!!.tvStatement as TextView,
                    fragment.bottomBannerBinding!!.tvRefer as TextView,
                    fragment.bottomBannerBinding!!.ivRefer as ImageView,
                    fragment.learnViewModel.isCatEnrolledPurchased().value ?: false
                )
            }

            // Partner courses - 24 days cache
            val lastCategoryCall = fragment.learnViewModel.getDefaultPreferences().getLong("CATEGORY_COURSE_API_CALL_T", 0L)
            val partnerCourse = fragment.learnViewModel.getDefaultPreferences().getString("PARTNER_COURSE", "")!!
            // The cache is used only when PARTNER_COURSE is non-empty, a call time is stored and
            // under 24 days have passed. Ten days after the call the cache loads; at 24 days a
            // network fetch is tried, and when offline nothing is loaded here.
            if (partnerCourse.isNotEmpty() && lastCategoryCall != 0L && (System.currentTimeMillis() - lastCategoryCall) < TimeUnit.DAYS.toMillis(24))
                fragment.learnViewModel.loadPArtnerCourseCache()
            else {
                if (CommonUtil.isNetworkConnected(fragment.requireActivity())) {
                    val builder = CommonParams.Builder()
                    builder.add(fragment.learnViewModel.getUserCacheManager()!!.token, "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(fragment.learnViewModel.getCatIdEnrolled(), "CategoryIds")
                    val params = CommonParams(builder)
                    fragment.learnViewModel.getCategoriesCoursesList(params.map)
                }
            }

            fragment.binding.o.visibility = View.GONE
            // Keeps the current root, or the one already kept when no binding exists, so that the
            // next false emission can bind it again.
            infinityOptionView = fragment.learnViewModel.getBindInfinityOption()?.root ?: infinityOptionView
            fragment.learnViewModel.setBindInfinityOption(null)
            // Only the steps below depend on the fragment being added; the three lines above run
            // regardless.
            if (fragment.isAdded) {
                fragment.hideBindInfyAd1()
                fragment.hideBindInfyAd2()
                fragment.learnViewModel.setBindEmoney(null)
                fragment.binding.b.visibility = View.GONE
                fragment.countDownTimer?.cancel()
                fragment.updateEmoneyVisibility()
                fragment.binding.r.visibility = View.GONE
            }
        }
    }
}
