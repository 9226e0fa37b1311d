/*
 * Shows the splash layout for one second, then opens home when the user cache reports a login and
 * the slider sign-in screens otherwise. It finishes itself, so Back does not return to it.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.home.HomeActivity
import com.valmerix.signin_signup.ui.SliderActivity
import com.valmerix.util.UserCacheManager

/** The launcher: shows the logo, then opens home for a stored session, else the sign-in screens. */
class SplashScreenActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        handler.postDelayed({
            val next = if (UserCacheManager(this).isLoggedIn) HomeActivity::class.java else SliderActivity::class.java
            startActivity(Intent(this, next))
            finish()
        }, 1000)
    }

    override fun onDestroy() {
        // The pending one-second callback is dropped here, so leaving early never starts the next
        // screen from a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
