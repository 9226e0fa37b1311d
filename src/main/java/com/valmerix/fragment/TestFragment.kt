/*
 * Loads a course's unattempted and attempted tests in one paired request and shows them as one
 * list, unattempted first. The set of attempted quiz ids is handed to the adapter and decides
 * which screen a tap opens. Both lists are asked for with page 0 only. The adapter is rebuilt when
 * the answers arrive, and showCount switches between the list and the empty state.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.activity.TestResultActivity
import com.valmerix.adapter.CourseTestAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.FragmentTestBinding
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UnAttemptedTestModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A course's tests (argument courseId), attempted and not, with a filter for each. An attempted
 * test opens its result, another its instructions.
 */
class TestFragment : Fragment(), ItemClickListener {
    lateinit var binding: FragmentTestBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Rebuilt on each answer; onItemClick reads its shown rows, so it must be the adapter attached
     * to the list.
     */
    lateinit var testAdapter: CourseTestAdapter
    var testList: List<Test> = emptyList()
    /**
     * Quiz ids of this course's attempted tests; a test whose quizId is here opens its result.
     */
    private var attempted: Set<String> = emptySet()
    /**
     * Held so onDestroyView can cancel the request before its callback touches a destroyed view.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Starts with the empty lists so the view has an adapter before the answers arrive.
        testAdapter = CourseTestAdapter(testList, attempted, this, ::showCount)
        binding.recyclerView.adapter = testAdapter
        binding.notAttemptedFilter.setOnClickListener(com.valmerix.Course.CourseClickDispatcher(this, 8))
        binding.attemptedFilter.setOnClickListener(com.valmerix.activity.ViewClickDispatcher2(this, 6))
        val courseId = requireArguments().getString("courseId")
        val params = CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(requireContext()).getToken(), "token")
            add(courseId, "courseId")
            add(0, "page")
        }.build().map
        val api = RestClient.getApiService()
        // zip emits only once both calls have answered; if either fails, the error handler runs
        // and the empty state shows.
        request = Observable.zip(api.getUnAttemptedTestWithCourseId(params), api.getAttemptedTest(params),
            BiFunction { open: UnAttemptedTestModel, done: CommonResponse -> open to done })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (open, done) ->
                val attemptedTests = done.test.orEmpty().filter { it.courseId == courseId }
                // Attempted tests of other courses are dropped before the set is made, so they
                // neither appear nor count as attempted.
                attempted = attemptedTests.mapNotNull { it.quizId }.toSet()
                // E.g. unattempted A, B and attempted C give rows A, B, C, with only C's quizId in
                // attempted.
                testList = open.getTests().orEmpty() + attemptedTests
                testAdapter = CourseTestAdapter(testList, attempted, this, ::showCount)
                binding.recyclerView.adapter = testAdapter
                showCount(testList.size)
            }, { showCount(0) })
    }

    /** The list shows while it has rows; otherwise the empty state does. */
    private fun showCount(count: Int) {
        binding.recyclerView.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.emptyLayout.container.visibility = if (count > 0) View.GONE else View.VISIBLE
    }

    override fun onItemClick(position: Int, view: View?) {
        // position counts rows of the adapter's shown list, which may be filtered, not rows of
        // testList.
        val test = testAdapter.shown[position]
        val done = test.quizId in attempted
        startActivity(Intent(requireContext(), if (done) TestResultActivity::class.java else TestInstructionsActivity::class.java)
            .putExtra("quizId", test.quizId).putExtra("courseId", test.courseId).putExtra("quizName", test.testName))
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }
}
