package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valmerix.databinding.FragmentMyActivityBinding
import com.valmerix.datamodels.Test
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * My activity's results: the user's attempted tests (argument "hideIcons" drops the attempt icon
 * of their options sheet). isViewedContentLoaded tells whether the viewed documents and videos
 * were set up.
 */
class ResultData : Fragment() {
    var binding: FragmentMyActivityBinding? = null
    var testList: List<Test> = emptyList()
    var hideIcons = false
    var firebaseAnalytics: FirebaseAnalytics? = null
    var userCacheManager: UserCacheManager? = null
    var userName: String? = null
    var isViewedContentLoaded = false

    fun requireBinding(): ViewBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyActivityBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        userCacheManager = UserCacheManager(requireContext())
        hideIcons = arguments?.getBoolean("hideIcons") ?: false
        showAttemptedTests(this, binding!!) { testList = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
