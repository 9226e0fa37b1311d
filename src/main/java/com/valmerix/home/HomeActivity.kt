package com.valmerix.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R

/** The home screen of a signed-in user. */
class HomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}
