package com.valmerix.ui.gifting.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.viewmodels.GiftViewModel
import com.valmerix.viewmodels.PaymentViewModelFactory

/**
 * Gifting a plan (extras catId, catName): whom the gift is for, then its plan and payment. How gifting
 * works is explained the first time. The screens share one GiftViewModel.
 */
class GiftingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gifting)
        ViewModelProvider(this, PaymentViewModelFactory())[GiftViewModel::class.java]
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.giftContainer, AddUserGiftingDetailsFragments().apply { arguments = intent.extras })
                .commitNow()
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            if (!prefs.getBoolean("gift_how_it_works_shown", false)) {
                prefs.edit().putBoolean("gift_how_it_works_shown", true).apply()
                ExplainProcessFragments().show(supportFragmentManager, "explainProcess")
            }
        }
    }

    /** Goes on from the recipient's details to choosing the gift's plan. */
    fun showSelectPlan() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.giftContainer, SelectPlanFragment().apply { arguments = intent.extras })
            .addToBackStack("selectPlan")
            .commit()
    }
}
