/*
 * Lists attempted tests by calling the API directly with RxJava. The request runs on the io
 * scheduler and its result is delivered on the main thread. onErrorResumeNext passes any error to
 * CourseCallbackAdapter, whose returned Observable continues the stream. The Disposable is kept so
 * that onDestroyView can cancel a request still in flight. Taps index into tests, which holds the
 * same order as the rows.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.Course.CourseCallbackAdapter
import com.valmerix.R
import com.valmerix.activity.TestResultActivity
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.FragmentTestListBinding
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The tests the user attempted; a tapped one opens its result. */
class AttemptedTestFragment : Fragment(), ItemClickListener {
    lateinit var binding: FragmentTestListBinding
    var tests: List<Test> = emptyList()
    /**
     * This subscription is disposed in onDestroyView, so a late response no longer reaches the
     * discarded view.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTestListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.layoutHeaderTest.root.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.progressBar.visibility = View.VISIBLE
        val params = CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(requireContext()).getToken(), "token")
            add(0, "page")
        }.build().map
        request = RestClient.getApiService().getAttemptedTest(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(CourseCallbackAdapter(this, 0) as io.reactivex.rxjava3.functions.Function<Throwable, Observable<CommonResponse>>)
            .subscribe({ response: CommonResponse ->
                if (isAdded) binding.progressBar.visibility = View.GONE
                // A null list becomes empty, and tests keeps the adapter's row order for
                // onItemClick.
                tests = response.test.orEmpty()
                binding.recyclerView.adapter = TextRowAdapter(tests.map { it.testName ?: "" }, this)
                binding.tvEmpty.setText(R.string.no_attempted_tests)
                // The empty message shows only when there are no tests.
                binding.tvEmpty.visibility = if (tests.isEmpty()) View.VISIBLE else View.GONE
            }, { e -> if (isAdded) binding.progressBar.visibility = View.GONE; binding.tvEmpty.text = e.message })
    }

    override fun onItemClick(position: Int, view: View?) {
        val test = tests[position]
        startActivity(Intent(requireContext(), TestResultActivity::class.java).putExtra("quizId", test.quizId)
            .putExtra("courseId", test.courseId).putExtra("quizName", test.testName))
    }

    override fun onDestroyView() {
        // Disposing before super stops callbacks from running while the view is torn down.
        request?.dispose()
        super.onDestroyView()
    }
}
