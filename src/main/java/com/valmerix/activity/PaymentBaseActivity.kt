package com.valmerix.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R

/**
 * The plans and payment screen that the app opens to sell a plan: it hosts PlansPurchaseFragment
 * with the extras it was opened with (catId, catName, courseId, bundleId, source, ad_text, ...).
 */
class PaymentBaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_base)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.paymentContainer, PlansPurchaseFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
