/*
 * Loads the tests not yet attempted for the course id and category id in the arguments, and lists
 * them sorted by chapter name. show builds both the main list and the chapters popup from the same
 * sorted list, and onItemClick indexes that list by the tapped row. The request starts once the
 * view exists, is skipped without a network and is cancelled in onDestroyView. With no tests, the
 * empty text and the join button show together.
 */
package com.valmerix.fragment

import com.valmerix.Course.DialogClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.activity.ViewClickListener
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.FragmentUnattemptedTestBinding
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
 * The tests not attempted yet in a category (argument catId) or course (courseId), chapter by
 * chapter. A tapped test opens its instructions; the chapters popup jumps to a chapter's tests.
 */
class UnAttemptedTestFragment : Fragment(), ItemClickListener {
    lateinit var binding: FragmentUnattemptedTestBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Set in onAttach, before any view callback, and used wherever a context is needed below.
     */
    lateinit var mContext: Context
    lateinit var popup: PopupWindow
    @JvmField var selectedPosition = 0
    /**
     * Sorted by show; a row's position in the main list indexes it directly.
     */
    var tests: List<Test> = emptyList()
    private var request: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUnattemptedTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The popup is focusable and spans the parent's width; its list gets an adapter only in
        // show.
        popup = PopupWindow(RecyclerView(mContext).apply { layoutManager = LinearLayoutManager(mContext) },
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Before any tests arrive the popup has no rows, so the tap is ignored.
        binding.tvChapters.setOnClickListener { if (tests.isNotEmpty()) popup.showAsDropDown(it) }
        binding.tvJoin.setOnClickListener(ViewClickListener(this, 5))
        binding.content.root.setOnClickListener(
            DialogClickListener(2, arguments?.getString("catId"), this, arguments?.getString("catName")))
        // Without a network no request is sent and the lists stay as they are.
        if (!CommonUtil.isNetworkAvailable(mContext)) return androidx.appcompat.widget.j.C(mContext)
        val args = arguments ?: Bundle()
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(mContext).getToken(), "token")
            // A missing courseId is sent as "0"; catId is sent as given, possibly null.
            add(args.getString("courseId") ?: "0", "courseId")
            add(args.getString("catId"), "catId")
        })
        firebaseAnalytics.logEvent("UnAttemptedTestFragment", null)
        // A failure is shown as an empty list, which brings up the empty text and the join button.
        request = RestClient.getApiService().getUnAttemptedTestWithCourseId(params.map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model: UnAttemptedTestModel -> show(model.getTests().orEmpty()) }, { show(emptyList()) })
    }

    /** Lists the tests by chapter; with none left, offers to join a course. */
    private fun show(list: List<Test>) {
        // sortedBy is stable, so tests within one chapter keep the backend's order.
        tests = list.sortedBy { it.chapterName }
        // Main rows read "chapter · test"; the popup below gets one row per test in the same
        // order, so a chapter name repeats once for each of its tests.
        binding.recyclerView.adapter = TextRowAdapter(tests.map { "${it.chapterName} · ${it.testName}" }, this)
        (popup.contentView as RecyclerView).adapter = TextRowAdapter(tests.map { it.chapterName }, androidx.compose.runtime.collection.d(this, 1))
        binding.tvEmpty.visibility = if (tests.isEmpty()) View.VISIBLE else View.GONE
        // The join button follows the empty text exactly.
        binding.tvJoin.visibility = binding.tvEmpty.visibility
    }

    /** A tapped test opens its instructions. */
    override fun onItemClick(position: Int, view: View?) {
        // The main adapter was built from tests, so position maps to the same test.
        val test = tests[position]
        firebaseAnalytics.logEvent("LearnScr_headerTestScr_test_click", null)
        startActivity(Intent(mContext, TestInstructionsActivity::class.java).putExtra("quizId", test.quizId)
            .putExtra("courseId", test.courseId).putExtra("quizName", test.testName))
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }
}
