/*
 * Shows the profile tab from local storage only: the name from UserCacheManager, the class, study
 * time and money from default preferences, and the streak from HomeActivity.STREAK_PREFS.
 * onCreateView finds the views and wires the edit profile button, launched for a result that
 * MultiCallback 1 handles, and the streak details button. showProfile fills the texts and runs on
 * each onResume, so changes made on those screens show on return, while scrollToTop lets the host
 * scroll the tab back up.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.MultiCallback
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.home.HomeActivity
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.UserCacheManager
import com.google.android.material.appbar.AppBarLayout

/** The home screen's profile tab: the user, the class, the streak, study time and money. */
class MyProfileFragment : Fragment() {
    lateinit var userCacheManager: UserCacheManager
    var appBarLayout: AppBarLayout? = null
    /**
     * Null until onCreateView runs, so scrollToTop does nothing before the view exists.
     */
    private var profileScroll: NestedScrollView? = null
    /** Edit profile, whose saved changes are fetched again (MultiCallback 1). */
    @Suppress("UNCHECKED_CAST")
    private val editProfile = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        MultiCallback(this, 1) as ActivityResultCallback<ActivityResult>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_profile, container, false)
        userCacheManager = UserCacheManager(requireContext())
        appBarLayout = view.findViewById(R.id.appBarLayout)
        profileScroll = view.findViewById(R.id.profileScroll)
        view.findViewById<View>(R.id.editProfile)!!.setOnClickListener {
            editProfile.launch(Intent(requireContext(), EditProfileActivityKot::class.java))
        }
        view.findViewById<View>(R.id.streakDetails)!!.setOnClickListener {
            startActivity(Intent(requireContext(), StreakDetailActivityNew::class.java))
        }
        return view
    }

    /** Shown again on each return, so an edited profile or a new streak day is seen. */
    override fun onResume() {
        super.onResume()
        showProfile()
    }

    fun showProfile() {
        // requireView throws when there is no view; onResume comes after onCreateView, so the view
        // exists there.
        val view = requireView()
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        view.findViewById<TextView>(R.id.profileName)!!.text = userCacheManager.getName()
        view.findViewById<TextView>(R.id.profileClass)!!.text = prefs.getString("catName", "")
        // Mode 0 is Context.MODE_PRIVATE; with no stored count the streak reads 0 days.
        val streak = requireContext().getSharedPreferences(HomeActivity.STREAK_PREFS, 0).getInt("CurrentStreakCount", 0)
        view.findViewById<TextView>(R.id.streakText)!!.text = "Streak: $streak days"
        // Integer division drops the remainder: a stored 125 shows "Studied: 2 min".
        view.findViewById<TextView>(R.id.studyTimeText)!!.text = "Studied: " + prefs.getLong("study_duration", 0) / 60 + " min"
        // The money is stored as a string and shows "0" when nothing is stored.
        view.findViewById<TextView>(R.id.emoneyText)!!.text = "Valmerix Money: " + prefs.getString("total_emoney", "0")
    }

    fun scrollToTop() {
        profileScroll?.smoothScrollTo(0, 0)
    }
}
