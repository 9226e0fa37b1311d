/*
 * Shows the tests the user attempted. onCreateView inflates a nullable binding; onViewCreated sets
 * up the list, observes the view model's attempted-test LiveData through TestResultObserver, and
 * then either posts null at once when offline or shows the progress bar and asks for page 0 with
 * the user's token. View-model errors become null on that same LiveData, so one observer handles
 * failure and offline alike. renderTests stores the list that taps index into and rebuilds the
 * adapter; after the view is destroyed it does nothing.
 */
package com.valmerix.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.activity.TestResultActivity
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.FragmentTestListBinding
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.MyActivityViewModel

/**
 * The results of the tests the user attempted. They load from the backend and are kept offline
 * ("Test_AllResult"); offline, or when the request fails, the kept results show. A tapped test
 * opens its result.
 */
class AnalysisFragment : Fragment(), ItemClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. A null value is how renderTests tells that
     * the view is gone.
     */
    var binding: FragmentTestListBinding? = null
    lateinit var mContext: Context
    lateinit var prefs: SharedPreferences
    lateinit var userLevelPrefs: SharedPreferences
    lateinit var discussViewModel: DiscussTabViewModel
    val viewModel: MyActivityViewModel by lazy { ViewModelProvider(this)[MyActivityViewModel::class.java] }
    /**
     * onItemClick indexes this list by row position. It must keep the adapter's order, which
     * renderTests ensures by building the rows from it.
     */
    var tests: List<Test> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTestListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext)
        userLevelPrefs = mContext.getSharedPreferences("user_level", Context.MODE_PRIVATE)
        discussViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[DiscussTabViewModel::class.java]
        binding!!.layoutHeaderTest.root.visibility = View.GONE
        binding!!.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The observers use viewLifecycleOwner, so they stop when the view is destroyed. They are
        // registered before the null or request result below is posted.
        viewModel.attemptedTestLiveData.observe(viewLifecycleOwner, TestResultObserver(this))
        // Any error is turned into a null result, so the observer treats it the way it treats the
        // offline case.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { viewModel.attemptedTestLiveData.value = null }
        // When offline, no request is made and the progress bar stays hidden.
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            viewModel.attemptedTestLiveData.value = null
            return
        }
        binding!!.progressBar.visibility = View.VISIBLE
        viewModel.attemptedTests(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(mContext).getToken(), "token")
            add(0, "page")
        }.build().map)
    }

    override fun onItemClick(position: Int, view: View?) {
        // The position comes from the adapter that renderTests built from tests, so it indexes the
        // same list.
        val test = tests[position]
        startActivity(Intent(mContext, TestResultActivity::class.java).putExtra("quizId", test.quizId)
            .putExtra("courseId", test.courseId).putExtra("quizName", test.testName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** Shows [tests] (none when null). */
        @JvmStatic
        fun renderTests(fragment: AnalysisFragment, tests: ArrayList<Test>?) {
            // A result that arrives after onDestroyView finds binding null and is dropped.
            val binding = fragment.binding ?: return
            // A null list is stored as empty, so tests still matches the rows the adapter shows.
            fragment.tests = tests.orEmpty()
            binding.progressBar.visibility = View.GONE
            // A null test name shows as a blank row. The fragment is the click listener, so a tap
            // reaches onItemClick with the row's position.
            binding.recyclerView.adapter = TextRowAdapter(fragment.tests.map { it.testName ?: "" }, fragment)
            binding.tvEmpty.setText(R.string.no_attempted_tests)
            // For example, a null or empty list gives zero rows and shows the no-attempted-tests
            // message.
            binding.tvEmpty.visibility = if (fragment.tests.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
