/*
 * A dialog fragment that inflates its view, logs an analytics event and wires the close icon; the
 * binding is dropped when the view is destroyed.
 */
package com.valmerix.ui.gifting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.ActionClickListener2
import com.valmerix.databinding.FragmentExplainProcessBinding

/** How gifting works, shown over the recipient's details. */
class ExplainProcessFragments : DialogFragment() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var binding: FragmentExplainProcessBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        binding = FragmentExplainProcessBinding.inflate(inflater, container, false)
        // Logged from onCreateView, so a recreated view, for example after a rotation, logs the
        // event again.
        firebaseAnalytics.logEvent("Popup_gift_how_it_works_view", null)
        binding!!.ivClose.setOnClickListener(ActionClickListener2(this, 11))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
