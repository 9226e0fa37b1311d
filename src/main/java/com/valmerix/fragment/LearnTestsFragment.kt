/*
 * Loads the tests recommended for the user's enrolled category and lists them by name under a
 * header. onViewCreated wires the header click, with the catId and catName kept in default
 * preferences, and the retry button, then calls reloadData. reloadData sends the request through
 * RxJava on an IO thread and handles the answer on the main thread, keeping its disposable so
 * onDestroyView can cancel it. recommendedTests holds the tests in row order for the row click
 * listener.
 */
package com.valmerix.fragment

import com.valmerix.Course.MultiActionClickListener
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.activity.ViewEventListener
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.databinding.FragmentTestListBinding
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UnAttemptedTestModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The learn tab's tests header: the plan ad and the tests recommended in the enrolled category. */
class LearnTestsFragment : Fragment() {
    lateinit var binding: FragmentTestListBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var hostActivity: Activity
    var recommendedTests: List<Test> = emptyList()
    /**
     * The pending request; disposed in onDestroyView so a late answer cannot reach the binding of
     * a destroyed view.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTestListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hostActivity = requireActivity()
        firebaseAnalytics = FirebaseAnalytics.getInstance(hostActivity)
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        val prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity)
        binding.layoutHeaderTest.root.setOnClickListener(
            MultiActionClickListener(this, prefs.getString("catId", "0")!!, prefs.getString("catName", "")!!, 2))
        binding.tvRetry.setOnClickListener(com.valmerix.activity.ActionClickListener2(this, 7))
        reloadData()
    }

    /** Back to the loading state: no list, no message. */
    fun resetView() {
        binding.tvRetry.visibility = View.GONE
        binding.tvEmpty.visibility = View.GONE
        binding.recyclerView.adapter = null
    }

    /** Loads the recommended tests; offline or on an error, offers to retry. */
    fun reloadData() {
        // Offline: retry shows, nothing is sent and the progress bar stays as it was.
        if (!CommonUtil.isNetworkAvailable(hostActivity)) {
            binding.tvRetry.visibility = View.VISIBLE
            return androidx.appcompat.widget.j.C(hostActivity)
        }
        binding.progressBar.visibility = View.VISIBLE
        val params = CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(hostActivity).getToken(), "token")
            // The course id is always "0"; only the category taken from preferences (default "0")
            // narrows the tests.
            add("0", "courseId")
            add(PreferenceManager.getDefaultSharedPreferences(hostActivity).getString("catId", "0"), "catId")
        }.build().map
        request = RestClient.getApiService().getUnAttemptedTestWithCourseId(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doFinally { binding.progressBar.visibility = View.GONE }
            .subscribe({ model: UnAttemptedTestModel ->
                recommendedTests = model.getTests().orEmpty()
                binding.recyclerView.adapter = TextRowAdapter(recommendedTests.map { it.testName ?: "" }, ViewEventListener(this, 1))
                binding.tvEmpty.setText(R.string.no_tests)
                binding.tvEmpty.visibility = if (recommendedTests.isEmpty()) View.VISIBLE else View.GONE
            }, { binding.tvRetry.visibility = View.VISIBLE })
    }

    override fun onDestroyView() {
        // Disposed before super so no callback runs while the view is being torn down.
        request?.dispose()
        super.onDestroyView()
    }
}
