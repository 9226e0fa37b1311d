package com.valmerix.activity

import android.os.Bundle
import android.view.View
import com.valmerix.R

/** Popular tests of the category, opened from the learn tab's get-started checklist. */
class DynamicPopularTestActivity : TestListActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.setText(R.string.popular_tests)
        binding.ivSearch.visibility = View.GONE
        binding.ivOffline.visibility = View.GONE
    }
}
