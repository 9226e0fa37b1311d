/*
 * Sums the learning minutes per day from the device's streak rows, draws them as a filled line
 * chart, and fetches the attempted tests from the server. load() does both, and it runs again
 * whenever the range changes or retry is tapped. The server's reply reaches the view through
 * MyActivityViewModel's LiveData, which onViewCreated observes. The companion's static functions
 * take the fragment as a parameter and act on its days, binding and analytics. The binding is set
 * to null in onDestroyView, so LiveData callbacks and load() reach it through safe calls or return
 * early.
 */
package com.valmerix.ui

import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.Course.ViewActionClickListener
import com.valmerix.activity.ViewClickDispatcher
import com.valmerix.activity.ViewClickDispatcher2
import com.valmerix.Course.CourseCallbackAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.StyleIds
import com.valmerix.activity.BottomSheetDismissClickListener
import com.valmerix.activity.MultiActionClickListener
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.FragmentAnalysisNewBinding
import com.valmerix.databinding.SheetOptionsBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.sqlite.StreakContract
import com.valmerix.util.CommonUtil
import com.valmerix.util.NavigationUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.MyActivityViewModel
import java.util.Calendar

/**
 * The user's analysis: learning minutes per day over the chosen range (from the daily streak rows
 * on this device) drawn as a line, and the tests attempted (from the backend).
 */
class AnalysisFragNewKot : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so code that can run after the view is
     * gone must use binding?. rather than binding!!.
     */
    var binding: FragmentAnalysisNewBinding? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Created on first use and scoped to this fragment, so it and its LiveData survive
     * configuration changes.
     */
    val viewModel: MyActivityViewModel by lazy { ViewModelProvider(this)[MyActivityViewModel::class.java] }
    /**
     * The number of charted days, ending with today; handleClick sets it to 7 or 30 before calling
     * load() again.
     */
    var days = 7

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAnalysisNewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val b = binding!!
        b.rvTests.layoutManager = LinearLayoutManager(requireContext())
        b.tvRange.setOnClickListener(MultiActionClickListener(this, 6))
        b.ivInfo.setOnClickListener(MultiActionClickListener(this, 6))
        b.tvRetry.setOnClickListener(CourseDialogClickListener2(this, 15))
        b.tvLeaderboard.setOnClickListener(ViewClickDispatcher2(this, 11))
        b.ivBack.setOnClickListener(ViewActionClickListener(this, 10))
        // Observed with the view's lifecycle, so updates stop once the view is destroyed; a null
        // response or null test list shows a count of 0 and an empty list.
        viewModel.attemptedTestLiveData.observe(viewLifecycleOwner) { response ->
            val tests = response?.test.orEmpty()
            binding?.tvTestsCount?.text = getString(R.string.analysis_tests, tests.size)
            // Null test names become empty rows, so the list keeps one row per test.
            binding?.rvTests?.adapter = TextRowAdapter(tests.map { it.testName ?: "" }, null)
        }
        // Any error shows the retry text; it is hidden again only when load() finds a network.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { binding?.tvRetry?.visibility = View.VISIBLE }
        load()
    }

    /** Draws the learning minutes of the last [days] days and asks for the attempted tests. */
    fun load() {
        val b = binding ?: return
        b.tvRange.text = getString(R.string.analysis_range, days)
        // One bucket per day: index 0 is the oldest day and index days-1 is today.
        val minutes = IntArray(days)
        val day = Calendar.getInstance()
        val index = HashMap<String, Int>()
        // Walks back from today: with days = 7, today's formatted date maps to 6, yesterday to 5,
        // and six days ago to 0. Rows match by exact string equality, so the stored date text must
        // use the same displayDateFormat.
        for (i in days - 1 downTo 0) {
            index[AppConstants.displayDateFormat.format(day.time)] = i
            day.add(Calendar.DAY_OF_YEAR, -1)
        }
        requireContext().contentResolver.query(StreakContract.DailyStreaks.CONTENT_URI,
            arrayOf(StreakContract.DailyStreaks.COLUMN_DATE, StreakContract.DailyStreaks.COLUMN_DURATION), null, null, null)
            ?.use { while (it.moveToNext()) index[it.getString(0)]?.let { i -> minutes[i] += it.getInt(1) } }
        b.tvMinutes.text = getString(R.string.analysis_minutes, minutes.sum(), days)
        // The x value is the bucket index, not a date, so the axis runs from 0 to days-1.
        val line = LineDataSet(minutes.mapIndexed { i, m -> Entry(i.toFloat(), m.toFloat()) }, getString(R.string.analysis_range, days))
        line.setDrawFilled(true)
        line.setFillFormatter(CourseCallbackAdapter(this, 0))
        b.lineChart.setData(LineData(line))
        // The chart is already drawn from local data at this point, so it still shows offline;
        // only the test request needs the network.
        if (!CommonUtil.isNetworkAvailable(requireActivity())) {
            b.tvRetry.visibility = View.VISIBLE
            return
        }
        b.tvRetry.visibility = View.GONE
        // The token is read again on each load, and page is always 0, so only the first page of
        // attempted tests is requested.
        viewModel.attemptedTests(CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(requireContext()).getToken(), "token")
            add(0, "page")
        }).map)
    }

    /** A sheet of this screen, with its text and two options. */
    private fun sheet(text: String, first: String, second: String): Pair<BottomSheetDialog, SheetOptionsBinding> {
        // The sheet is built but not shown; callers attach their option listeners first and then
        // call show().
        val sheet = BottomSheetDialog(requireContext(), StyleIds.AppBottomSheetDialogTheme2)
        val sheetBinding = SheetOptionsBinding.inflate(layoutInflater)
        sheetBinding.tvSheetText.text = text
        sheetBinding.tvOptionFirst.text = first
        sheetBinding.tvOptionSecond.text = second
        sheet.setContentView(sheetBinding.root)
        return sheet to sheetBinding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view, does not keep the destroyed view
        // hierarchy.
        binding = null
    }

    companion object {
        /** The chart's filled area reaches down to its lowest value. */
        @JvmStatic
        fun fillLinePosition(frag: AnalysisFragNewKot, dataSet: ILineDataSet?, provider: LineDataProvider?): Float =
            provider?.yChartMin ?: 0f

        /** The range opens a sheet to pick 7 or 30 days; the info mark explains the numbers. */
        @JvmStatic
        fun onAnalysisViewClick(frag: AnalysisFragNewKot, view: View?) {
            // The range sheet has empty text, and both options get the same listener type and
            // code.
            if (view?.id == R.id.tvRange) {
                val (sheet, b) = frag.sheet("", frag.getString(R.string.days_7), frag.getString(R.string.days_30))
                b.tvOptionFirst.setOnClickListener(com.valmerix.Course.CourseClickListener(9, frag, sheet))
                b.tvOptionSecond.setOnClickListener(com.valmerix.Course.CourseClickListener(9, frag, sheet))
                sheet.show()
            } else if (view?.id == R.id.ivInfo) {
                // Logged before the sheet is built, so each tap counts even if the sheet is then
                // dismissed without a choice.
                frag.firebaseAnalytics.logEvent("Analysis_info_click", null)
                val (sheet, b) = frag.sheet(frag.getString(R.string.analysis_info), frag.getString(R.string.analysis_practise),
                    frag.getString(R.string.close))
                b.tvOptionFirst.setOnClickListener(ViewClickDispatcher(8, frag, sheet))
                b.tvOptionSecond.setOnClickListener(BottomSheetDismissClickListener(sheet, 3))
                sheet.show()
            }
        }

        /** A range picked in the range sheet: the chart and numbers are drawn again for it. */
        @JvmStatic
        fun handleClick(frag: AnalysisFragNewKot, sheet: BottomSheetDialog, view: View) {
            sheet.dismiss()
            // Any view other than the second option falls back to 7 days.
            frag.days = if (view.id == R.id.tvOptionSecond) 30 else 7
            // Redraws the chart and totals and, if online, requests the tests again.
            frag.load()
        }

        /** Retry: loads the analysis again. */
        @JvmStatic
        fun handleViewClick(frag: AnalysisFragNewKot, view: View) {
            // Reads the local streaks again and asks for the tests again; the retry text hides
            // only if a network is available.
            frag.load()
        }

        /** Back: leaves the analysis. */
        @JvmStatic
        fun onViewClick(frag: AnalysisFragNewKot, view: View?) {
            // Finishes the whole hosting activity, not only this fragment.
            frag.requireActivity().finish()
        }

        /** The info sheet's close. */
        @JvmStatic
        fun onDialogViewClick(sheet: BottomSheetDialog, view: View) {
            sheet.dismiss()
        }

        /** The info sheet's action: the tests not attempted yet in the enrolled category. */
        @JvmStatic
        fun onBottomSheetActionClick(frag: AnalysisFragNewKot, sheet: BottomSheetDialog, view: View) {
            // Dismissed first, so the sheet is not left over the screen when the user comes back.
            sheet.dismiss()
            frag.firebaseAnalytics.logEvent("Analysis_practise_click", null)
            CommonUtil.openUnattemptedTests(frag.requireActivity(), androidx.preference.PreferenceManager.getDefaultSharedPreferences(frag.requireContext()))
        }

        /** The leaderboard lives with the study groups, on the home screen's Discuss tab. */
        @JvmStatic
        fun openLeaderboard(frag: AnalysisFragNewKot, view: View) {
            NavigationUtil.open(3, frag.requireActivity(), frag.firebaseAnalytics, "Analysis_leaderboard")
        }
    }
}
