/*
 * Builds the drawer's navigation view from its binding, takes the analytics instance from the
 * inflater's context, and hands taps on tvStore to an OnClickDispatcher that holds this fragment
 * and the number 6.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.OnClickDispatcher
import com.valmerix.databinding.FragmentNavigationBinding

/** The drawer's navigation: its store entry leads to the home screen's Store tab. */
class NavigationFragment : Fragment() {
    lateinit var binding: FragmentNavigationBinding
    var firebaseAnalytics: FirebaseAnalytics? = null
    var clicked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentNavigationBinding.inflate(inflater, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(inflater.context)
        binding.tvStore.setOnClickListener(OnClickDispatcher(this, 6))
        return binding.root
    }
}
