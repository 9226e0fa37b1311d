package com.valmerix.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.valmerix.R

/** Recommended tests: the category's tests not attempted yet, searchable by name or chapter. */
class RecommendedTestActivity : TestListActivity() {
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

    /** The search icon: shows the search box, or hides it and shows every test again. */
    fun handleClick() {
        val open = binding.etSearch.visibility != View.VISIBLE
        binding.etSearch.visibility = if (open) View.VISIBLE else View.GONE
        if (open) binding.etSearch.requestFocus() else binding.etSearch.setText("")
    }
}
