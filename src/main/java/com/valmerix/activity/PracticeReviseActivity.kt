/*
 * Lists a course's unattempted tests and controls opening each one with a free-attempt counter
 * kept in the default shared preferences. onCreate wires the views and reads the subscription
 * state once, then shows the free attempts and starts the test request. onResume re-reads the
 * counter, so a count changed elsewhere in the preferences shows when the screen returns. The
 * tests list keeps the same order as the adapter rows, so a clicked position indexes it directly.
 * The request's Disposable is disposed in onDestroy.
 */
package com.valmerix.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.StyleIds
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ActivityPracticeReviseBinding
import com.valmerix.databinding.SheetOptionsBinding
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UnAttemptedTestModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Practice and revise a course (extras courseId, courseName): its tests not attempted yet. A
 * picked test becomes the chapter to practise and its instructions sheet opens; a user without a
 * plan has five free practice attempts, then the view-plans card shows.
 */
class PracticeReviseActivity : AppCompatActivity(), ItemClickListener {
    /**
     * Set in onCreate; because it is lateinit, calling getBinding before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityPracticeReviseBinding
    var sharedPreferences: SharedPreferences? = null
    /**
     * Holds the value last read by showFreeAttempts and is refreshed on each call.
     */
    var practiceOpenCount: Int? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var userCacheManager: UserCacheManager? = null
    var categoryId: String? = null
    var categoryName: String? = null
    /**
     * Read once in onCreate, so a subscription change while the activity is alive does not change
     * the counter display; onItemClick checks the subscription afresh instead.
     */
    var viewPlansDisabled = false
    /**
     * Empty until the request succeeds, so no rows exist to click before then.
     */
    var tests: List<Test> = emptyList()
    private var request: Disposable? = null

    fun getBinding() = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPracticeReviseBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        userCacheManager = UserCacheManager(this)
        // Both values fall back to "0" when the key is missing.
        categoryId = sharedPreferences!!.getString("catId", "0")
        categoryName = sharedPreferences!!.getString("catName", "0")
        viewPlansDisabled = userCacheManager!!.isSubscribed()
        viewBinding.tvCourseName.text = intent.getStringExtra("courseName") ?: getString(R.string.practice_revise)
        viewBinding.rvTests.layoutManager = LinearLayoutManager(this)
        viewBinding.tvViewPlans.setOnClickListener(com.valmerix.Course.CourseClickDispatcher(this, 4))
        viewBinding.nestedScrollView.setOnScrollChangeListener(androidx.lifecycle.viewmodel.compose.a(this, IntArray(1)))
        showFreeAttempts()
        // A missing courseId extra passes null straight into the request params.
        loadTests(intent.getStringExtra("courseId"))
    }

    override fun onResume() {
        super.onResume()
        showFreeAttempts()
    }

    /** Free attempts left: five less the practice tests opened, unless the user has a plan. */
    private fun showFreeAttempts() {
        practiceOpenCount = sharedPreferences!!.getInt("practiceOpenCount", 0)
        // With a count of 3, left is 2 and the free-attempts text shows 2. With a count of 5 or 7,
        // left is 0 or -2, the no-free-attempts text shows and the plans card becomes visible.
        val left = 5 - practiceOpenCount!!
        viewBinding.tvFreeAttempts.text = when {
            viewPlansDisabled -> ""
            left > 0 -> getString(R.string.free_attempts, left)
            else -> getString(R.string.no_free_attempts)
        }
        viewBinding.cardViewPlans.visibility = if (viewPlansDisabled || left > 0) View.GONE else View.VISIBLE
    }

    private fun loadTests(courseId: String?) {
        // When offline, the loading views are hidden and no request is sent.
        if (!CommonUtil.isNetworkAvailable(this)) {
            viewBinding.loadingView.visibility = View.GONE
            viewBinding.cardView.visibility = View.GONE
            return androidx.appcompat.widget.j.C(this)
        }
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(userCacheManager!!.getToken(), "token")
            add(courseId, "courseId")
        })
        // The network call runs on the io scheduler and results arrive on the main thread.
        // doFinally runs after either success or error, so the loading views are hidden in both
        // cases.
        request = RestClient.getApiService().getUnAttemptedTestWithCourseId(params.map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doFinally {
                viewBinding.loadingView.visibility = View.GONE
                viewBinding.cardView.visibility = View.GONE
            }.subscribe({ model: UnAttemptedTestModel ->
                tests = model.getTests().orEmpty()
                // An empty result replaces the free-attempts text with the no-tests message, and
                // the adapter is still set with zero rows.
                if (tests.isEmpty()) viewBinding.tvFreeAttempts.setText(R.string.no_tests)
                // Each row is "chapter · test"; for example, chapterName Algebra and testName Unit
                // 1 give "Algebra · Unit 1".
                viewBinding.rvTests.adapter = TextRowAdapter(tests.map { "${it.chapterName} · ${it.testName}" }, this)
            }, { e -> viewBinding.tvFreeAttempts.text = e.message })
    }

    /** A picked test: its chapter becomes the one to practise, and the instructions sheet opens. */
    override fun onItemClick(position: Int, view: View?) {
        val test = tests[position]
        // The chapter is stored before the attempt check, so it is recorded even when the sheet
        // only says no free attempts remain.
        sharedPreferences!!.edit().putString("latestViewedChapterId", test.parentSubCourseId)
            .putString("latestViewedChapterName", test.chapterName).apply()
        val sheet = BottomSheetDialog(this, StyleIds.AppBottomSheetDialogTheme2)
        val sheetBinding = SheetOptionsBinding.inflate(layoutInflater)
        sheet.setContentView(sheetBinding.root)
        // Read again here rather than using viewPlansDisabled, so the current subscription state
        // decides.
        val subscribed = userCacheManager!!.isSubscribed()
        // Uses the same limit as showFreeAttempts: a count of 4 still opens the instructions,
        // while 5 shows the no-attempts text.
        if (subscribed || sharedPreferences!!.getInt("practiceOpenCount", 0) < 5) {
            sheetBinding.tvSheetText.text = getString(R.string.practice_instructions, test.chapterName)
            sheetBinding.tvOptionFirst.setText(R.string.ok)
            sheetBinding.tvOptionFirst.setOnClickListener(BottomSheetClickListener(this, subscribed, sheet))
        } else {
            sheetBinding.tvSheetText.setText(R.string.no_free_attempts)
            // Without attempts, only the cancel option stays on the sheet.
            sheetBinding.tvOptionFirst.visibility = View.GONE
        }
        sheetBinding.tvOptionSecond.setText(R.string.cancel)
        sheetBinding.tvOptionSecond.setOnClickListener(BottomSheetDismissClickListener(sheet, 0))
        // Logged in both branches, including when no attempts remain.
        firebaseAnalytics!!.logEvent("PrctRev_atmpt_instr_view", null)
        sheet.show()
    }

    override fun onDestroy() {
        // Disposing stops any pending callback from touching the binding after the activity is
        // destroyed.
        request?.dispose()
        super.onDestroy()
    }
}
