package com.valmerix.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valmerix.R
import com.valmerix.viewmodels.HomeViewModel

/** The home screen of a signed-in user. */
class HomeActivity : AppCompatActivity() {
    /** What the home screen asks of its Learn tab when the user leaves. */
    interface HomeActivityListener {
        fun shouldShowRatingPrompt(): Boolean
        fun showExitDialog()
    }

    /** A tab that registers itself with the home screen (the Learn tab). */
    interface TabListener

    var tabListener: TabListener? = null
    val bottomNav: View? get() = null

    private lateinit var homeViewModel: HomeViewModel
    fun getHomeViewModel(): HomeViewModel = homeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        setContentView(R.layout.activity_home)
    }
}
