package com.valmerix.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.util.showTextList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The FAQs: those the app keeps from GetBundleFAQ, a list a plan ("FaqList" and the plan's index, written
 * by SubscriptionViewModel when the plans screen loads them), each question over its answer, once each.
 */
class FAQActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = object : TypeToken<ArrayList<SubscriptionPaymentData.BundleFAQ>>() {}.type
        val faqs = PreferenceManager.getDefaultSharedPreferences(this).all.entries
            .filter { it.key.startsWith("FaqList") }.sortedBy { it.key }
            .flatMap { Gson().fromJson<ArrayList<SubscriptionPaymentData.BundleFAQ>>(it.value as String, type).orEmpty() }
            .map { it.question + "\n" + it.answer }.distinct()
        showTextList(faqs, R.string.faq_none, null)
    }
}
