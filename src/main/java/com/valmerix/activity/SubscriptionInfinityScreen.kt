package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R
import com.valmerix.ui.gifting.ui.GiftingActivity

/**
 * The Infinity plans, as the Learn tab's gift banner opens them: the plans screen, with gifting opened
 * over it when the extra shouldOpenGiftDialog asks for it.
 */
class SubscriptionInfinityScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_base)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.paymentContainer, PlansPurchaseFragment().apply { arguments = intent.extras })
                .commit()
            if (intent.getBooleanExtra("shouldOpenGiftDialog", false)) {
                startActivity(Intent(this, GiftingActivity::class.java).putExtras(intent))
            }
        }
    }
}
