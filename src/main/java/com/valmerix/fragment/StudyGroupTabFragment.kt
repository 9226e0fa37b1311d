package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

/** The study groups tab (argument tutorialLink, the groups' how-to); nothing in the app shows it yet. */
class StudyGroupTabFragment : Fragment() {
    var firebaseAnalytics: FirebaseAnalytics? = null
    var tutorialLink = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        tutorialLink = arguments?.getString("tutorialLink") ?: ""
        return TextView(requireContext()).apply { text = "StudyGroupTabFragment" }
    }
}
