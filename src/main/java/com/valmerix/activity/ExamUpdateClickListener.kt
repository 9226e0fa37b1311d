/*
 * Handles a click on the Learn tab's exam card by logging an analytics event, inflating the
 * exam-date sheet layout, and passing each required view id with its parent to c.u, checking each
 * result for null in a fixed order. The ten lookups under the banner card come first, then those
 * under the sheet's root. Only when all of them are non-null are they wrapped in
 * ExamDateBannerBinding and ViewResultBinding and a BottomSheetDialog built around the root. The
 * done, cancel and date-row listeners are attached to it, with done and row sharing one string
 * ref. Any null result ends the chain in a NullPointerException naming that view's resource:
 * bannerMissingId tracks lookups under the banner, and rootMissingId tracks lookups under the
 * root.
 */
package com.valmerix.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.animation.core.c
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.LayoutIds
import com.valmerix.ResourceIds
import com.valmerix.StyleIds
import com.valmerix.databinding.ExamDateBannerBinding
import com.valmerix.databinding.ViewResultBinding
import com.valmerix.fragment.ExamDateDoneListener
import com.valmerix.fragment.ExamDateRowListener
import com.valmerix.fragment.LearnFragmentNew
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * "Add your exam date" of the Learn tab's exam card (mode 7): the exam-date sheet opens, expanded,
 * with its date row, done and cancel.
 */
class ExamUpdateClickListener(val target: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The cast throws ClassCastException unless target is a LearnFragmentNew; every later step
        // reads that fragment's view model, inflater or activity.
        val fragment = target as LearnFragmentNew
        // Logged before any lookup, so the event is recorded even when a missing view then throws
        // and no sheet appears.
        fragment.learnViewModel.firebaseAnalytics.logEvent("Learn_examDate_dialog_show", null)
        
        // A null parent with attachToRoot false leaves sheetView detached; the dialog's
        // setContentView below is what gives it a parent.
        val sheetView = fragment.layoutInflater.inflate(LayoutIds.bsd_exam_date, null, false)
        // Binds the sheet view by view; a missing view throws with its resource name.
        var rootMissingId = ResourceIds.banner
        // rootMissingId starts at the banner id so that, if this lookup gives null, the final
        // throw names the banner itself.
        val bannerView = c.u(rootMissingId, sheetView)
        run bindSheet@{
            if (bannerView != null) {
                // The cast happens before any child is checked, so a banner that is not a CardView
                // throws ClassCastException rather than the missing-view exception.
                val bannerCard = bannerView as CardView
                // bannerMissingId is reassigned just before each banner lookup, so at the banner
                // throw it holds the first null child; for example if tvExamHour is null it still
                // holds tvExamHour, and tvExamMin and the later ones are never looked up.
                var bannerMissingId = ResourceIds.ivCatIcon
                val ivCatIcon = c.u(bannerMissingId, bannerView) as ImageView?
                if (ivCatIcon != null) {
                    bannerMissingId = ResourceIds.tvDay
                    // tvDay, like tvHours, tvMin and tvSec further down, is only checked for null;
                    // the banner binding is built without it, yet a null here still stops the
                    // chain.
                    if (c.u(bannerMissingId, bannerView) as TextView? != null) {
                        bannerMissingId = ResourceIds.tvExamDay
                        val tvExamDay = c.u(bannerMissingId, bannerView) as TextView?
                        if (tvExamDay != null) {
                            bannerMissingId = ResourceIds.tvExamHour
                            val tvExamHour = c.u(bannerMissingId, bannerView) as TextView?
                            if (tvExamHour != null) {
                                bannerMissingId = ResourceIds.tvExamMin
                                val tvExamMin = c.u(bannerMissingId, bannerView) as TextView?
                                if (tvExamMin != null) {
                                    bannerMissingId = ResourceIds.tvExamName
                                    val tvExamName = c.u(bannerMissingId, bannerView) as TextView?
                                    if (tvExamName != null) {
                                        bannerMissingId = ResourceIds.tvExamSec
                                        val tvExamSec = c.u(bannerMissingId, bannerView) as TextView?
                                        if (tvExamSec != null) {
                                            bannerMissingId = ResourceIds.tvHours
                                            if (c.u(bannerMissingId, bannerView) as TextView? != null) {
                                                bannerMissingId = ResourceIds.tvMin
                                                if (c.u(bannerMissingId, bannerView) as TextView? != null) {
                                                    bannerMissingId = ResourceIds.tvSec
                                                    if (c.u(bannerMissingId, bannerView) as TextView? != null) {
                                                        // Reached only after all ten banner lookups succeed;
                                                        // the binding takes the card and six of those views.
                                                        val bannerBinding = ExamDateBannerBinding(bannerCard, ivCatIcon, tvExamDay, tvExamHour, tvExamMin, tvExamName, tvExamSec)
                                                        // From here the lookups are under sheetView and
                                                        // rootMissingId tracks them, so a null leads through
                                                        // return@bindSheet to the outer throw instead of the
                                                        // banner throw.
                                                        rootMissingId = ResourceIds.etSearch
                                                        val etSearch = c.u(rootMissingId, sheetView) as TextView?
                                                        if (etSearch != null) {
                                                            rootMissingId = ResourceIds.ivGroupRules
                                                            val ivGroupRules = c.u(rootMissingId, sheetView) as ImageView?
                                                            if (ivGroupRules != null) {
                                                                rootMissingId = ResourceIds.ivSearch
                                                                val ivSearch = c.u(rootMissingId, sheetView) as ImageView?
                                                                if (ivSearch != null) {
                                                                    rootMissingId = ResourceIds.llAsk
                                                                    // llAsk, and tvExamDate below, are checked only for
                                                                    // presence and are not passed to ViewResultBinding.
                                                                    if (c.u(rootMissingId, sheetView) as LinearLayout? != null) {
                                                                        rootMissingId = ResourceIds.rlExamDate
                                                                        val rlExamDate = c.u(rootMissingId, sheetView) as RelativeLayout?
                                                                        if (rlExamDate != null) {
                                                                            rootMissingId = ResourceIds.tvCanecl
                                                                            val tvCancel = c.u(rootMissingId, sheetView) as TextView?
                                                                            if (tvCancel != null) {
                                                                                rootMissingId = ResourceIds.tvDone
                                                                                val tvDone = c.u(rootMissingId, sheetView) as TextView?
                                                                                if (tvDone != null) {
                                                                                    rootMissingId = ResourceIds.tvExamDate
                                                                                    if (c.u(rootMissingId, sheetView) as TextView? != null) {
                                                                                        rootMissingId = ResourceIds.tvNote
                                                                                        val tvNote = c.u(rootMissingId, sheetView) as TextView?
                                                                                        if (tvNote != null) {
                                                                                            // The cast throws ClassCastException if the layout's
                                                                                            // root is another type; this one root is both the
                                                                                            // binding's root and the dialog's content.
                                                                                            val rootLayout = sheetView as ConstraintLayout
                                                                                            val bsdBinding = ViewResultBinding(rootLayout, bannerBinding, etSearch, ivGroupRules, ivSearch, rlExamDate, tvCancel, tvDone, tvNote)
                                                                                            // requireActivity throws IllegalStateException if
                                                                                            // the fragment is not attached to an activity at
                                                                                            // click time.
                                                                                            val bsd = BottomSheetDialog(fragment.requireActivity(), StyleIds.TransparentBottomSheetDialog)
                                                                                            
                                                                                            // State 3 is BottomSheetBehavior.STATE_EXPANDED, so
                                                                                            // the sheet opens at full height instead of at its
                                                                                            // peek height.
                                                                                            bsd.behavior.state = 3
                                                                                            bsd.setContentView(rootLayout)
                                                                                            
                                                                                            // The same ref goes to both the done and row
                                                                                            // listeners, so a value one stores is what the other
                                                                                            // reads; it starts as an empty string.
                                                                                            val examDate = Ref.ObjectRef<String>()
                                                                                            examDate.element = ""
                                                                                            tvDone.setOnClickListener(ExamDateDoneListener(bsdBinding, fragment, bsd, examDate))
                                                                                            // Cancel receives neither the binding nor the date
                                                                                            // ref, so nothing chosen in the sheet reaches it.
                                                                                            tvCancel.setOnClickListener(com.android.wonderslate.appinapp.views.ClickActionListener(6, fragment, bsd))
                                                                                            rlExamDate.setOnClickListener(ExamDateRowListener(bsdBinding, fragment, bsd, examDate))
                                                                                            bsd.show()
                                                                                            // Returning here is the only way past both throws,
                                                                                            // so the sheet is shown only when every required
                                                                                            // view was found.
                                                                                            return
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Reached only when the banner bound fully but a
                                                        // later view under sheetView was null; leaving the
                                                        // run block falls through to the throw below, where
                                                        // rootMissingId names that view.
                                                        return@bindSheet
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when a view inside the banner is missing; the name is resolved
                // through the banner's resources using bannerMissingId.
                throw NullPointerException("Missing required view with ID: " + bannerView.resources.getResourceName(bannerMissingId))
            }
        }
        // Reached when the banner itself is null (rootMissingId still holds the banner id)
        // or after the early exit from bindSheet.
        throw NullPointerException("Missing required view with ID: " + sheetView.resources.getResourceName(rootMissingId))
    }
}
