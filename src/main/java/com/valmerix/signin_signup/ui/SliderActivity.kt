package com.valmerix.signin_signup.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R

/** The onboarding slides shown before sign-in. */
class SliderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slider)
    }
}
