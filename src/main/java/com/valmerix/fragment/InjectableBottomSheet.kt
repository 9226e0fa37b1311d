package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.databinding.FragmentMyActivityBinding
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.MyActivityViewModel
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The user's attempted tests in a sheet (argument "hideAttemptDrawable" drops the attempt icon
 * of their options sheet). Its host hands out Hilt's activity component (see
 * HiltBottomSheetBaseFragment).
 */
class InjectableBottomSheet : HiltBottomSheetBaseFragment() {
    var testList: List<Test> = emptyList()
    var hideAttemptDrawable = false
    var firebaseAnalytics: FirebaseAnalytics? = null
    var binding: FragmentMyActivityBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyActivityBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        hideAttemptDrawable = arguments?.getBoolean("hideAttemptDrawable") ?: false
        val b = binding!!
        b.rvActivity.layoutManager = LinearLayoutManager(requireContext())
        b.progressBar.visibility = View.VISIBLE
        val viewModel = ViewModelProvider(this)[MyActivityViewModel::class.java]
        viewModel.attemptedTestLiveData.observe(viewLifecycleOwner) { response ->
            testList = response?.test.orEmpty()
            binding?.progressBar?.visibility = View.GONE
            binding?.tvEmpty?.visibility = if (testList.isEmpty()) View.VISIBLE else View.GONE
            binding?.rvActivity?.adapter = TextRowAdapter(testList.map { it.testName ?: "" }, null)
        }
        viewModel.attemptedTests(CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(requireContext()).getToken(), "token")
            add(0, "page")
        }).map)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
