package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valmerix.R
import com.valmerix.activity.StreakDetailActivityNew
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A sheet with the user's streak and the last days studied; it leads to the full streak screen. */
class MyStreakBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.streak_summary, container, false)
        StreakDetailActivityNew.showStreak(view, requireContext(), 7)
        view.findViewById<View>(R.id.streakDetails)!!.setOnClickListener {
            dismiss()
            startActivity(Intent(requireContext(), StreakDetailActivityNew::class.java))
        }
        return view
    }
}
