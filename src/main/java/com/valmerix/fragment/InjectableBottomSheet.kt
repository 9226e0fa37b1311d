/*
 * Shows the user's attempted tests in a bottom sheet through showAttemptedTests, which works with
 * any fragment that has this layout. The sheet supplies rows built by PlaceholderAdapter with a
 * CallbackDelegate, and keeps the delivered tests in testList so that a row position maps to its
 * test. showAttemptedTests starts observing before it requests page 0, and the sheet drops its
 * binding in onDestroyView.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.CallbackDelegate
import com.valmerix.adapter.PlaceholderAdapter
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
        // Missing arguments or a missing key both give false.
        hideAttemptDrawable = arguments?.getBoolean("hideAttemptDrawable") ?: false
        // onTests runs before the rows are built, so testList already holds the tests when a row
        // is tapped.
        showAttemptedTests(this, binding!!, { PlaceholderAdapter(it, CallbackDelegate(this, 0)) }) { testList = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding!! throws, so nothing may touch the binding once the view is gone.
        binding = null
    }
}

/** Loads the user's attempted tests into [binding]'s list; [onTests] hears them first, [rows] makes the list's tappable rows. */
fun showAttemptedTests(fragment: Fragment, binding: FragmentMyActivityBinding, rows: ((List<CharSequence>) -> RecyclerView.Adapter<*>)? = null,
                       onTests: (List<Test>) -> Unit) {
    binding.rvActivity.layoutManager = LinearLayoutManager(fragment.requireContext())
    binding.progressBar.visibility = View.VISIBLE
    // Scoped to the fragment, so the same view model is found again if the view is recreated.
    val viewModel = ViewModelProvider(fragment)[MyActivityViewModel::class.java]
    // Bound to the view's lifecycle, so answers stop reaching this binding once the view is
    // destroyed.
    viewModel.attemptedTestLiveData.observe(fragment.viewLifecycleOwner) { response ->
        val tests = response?.test.orEmpty()
        onTests(tests)
        binding.progressBar.visibility = View.GONE
        binding.tvEmpty.visibility = if (tests.isEmpty()) View.VISIBLE else View.GONE
        // The names stay in the same order as the tests, with a missing name shown as empty text.
        val names = tests.map { it.testName ?: "" }
        // Without a rows factory the list falls back to a plain TextRowAdapter with no click
        // listener.
        binding.rvActivity.adapter = rows?.invoke(names) ?: TextRowAdapter(names, null)
    }
    viewModel.attemptedTests(CommonParams(CommonParams.Builder().apply {
        add("YOUR_API_KEY", "apiKey")
        add(UserCacheManager(fragment.requireContext()).getToken(), "token")
        // Only the first page (0) is requested; no further pages are loaded here.
        add(0, "page")
    }).map)
}
