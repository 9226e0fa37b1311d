package com.valmerix.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.DeferredAction
import com.valmerix.R
import com.valmerix.util.UserCacheManager

/** Recommended tests: the category's tests not attempted yet, searchable by name or chapter. */
class RecommendedTestActivity : TestListActivity() {
    /** The test last opened from the list, and the learner's coins (e-money balance) then. */
    var testId: String? = null
    var coins = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.setText(R.string.recommended_tests)
        binding.ivSearch.setOnClickListener(ViewClickListener(this, 2))
        binding.ivOffline.setOnClickListener(OnClickDispatcher(this, 1))
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(text: Editable) {
                val query = text.toString().trim()
                show(tests.filter { it.testName.orEmpty().contains(query, true) || it.chapterName.orEmpty().contains(query, true) })
            }
        })
    }

    override fun onItemClick(position: Int, view: View?) {
        testId = shown[position].quizId
        coins = UserCacheManager(this).getUserData()?.geteMoneyBalance()?.toDoubleOrNull()?.toInt() ?: 0
        super.onItemClick(position, view)
    }

    /** Back from a test: the list is asked again once the screen shows. */
    override fun onRestart() {
        super.onRestart()
        if (testId != null) binding.root.post(DeferredAction(RecommendedTestHolder(this), 1))
    }

    /** Reloads the list, so that test [testId], once attempted, leaves it; logs the test with the coins held when it opened. */
    fun loadTests(testId: String?, coins: String) {
        FirebaseAnalytics.getInstance(this).logEvent("RecommendedTests_reload", Bundle().apply {
            putString("testId", testId)
            putString("coins", coins)
        })
        load()
    }

    /** The search icon: shows the search box, or hides it and shows every test again. */
    fun handleClick() {
        val open = binding.etSearch.visibility != View.VISIBLE
        binding.etSearch.visibility = if (open) View.VISIBLE else View.GONE
        if (open) binding.etSearch.requestFocus() else binding.etSearch.setText("")
    }
}
