/*
 * Loads, on creation, the tests the backend lists as unattempted for the category saved under
 * catId, and puts their names and chapters in a RecyclerView. load() fills tests and hands them to
 * show(). show() records in shown the exact list it displayed, and onItemClick reads that same
 * list, so row positions and the tapped test stay matched. The pending request is kept so that a
 * new load or onDestroy can dispose of it before its result reaches the views.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.TextRowAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.databinding.ActivityTestListBinding
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UnAttemptedTestModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A list of the tests the user has not attempted yet in the enrolled category (catId in the
 * preferences); a tapped test opens its instructions.
 */
abstract class TestListActivity : AppCompatActivity(), ItemClickListener {
    lateinit var binding: ActivityTestListBinding
    var tests: List<Test> = emptyList()
    /**
     * The list behind the current rows; row positions index into it, not into tests.
     */
    var shown: List<Test> = emptyList()
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvTests.layoutManager = LinearLayoutManager(this)
        load()
    }

    /** Asks the backend for the tests not attempted yet and shows them. */
    fun load() {
        // Without a network no request is made, and the rows stay as they were.
        if (!CommonUtil.isNetworkAvailable(this)) return androidx.appcompat.widget.j.C(this)
        // Disposes of an earlier request first, so its late response cannot overwrite what the new
        // one shows.
        request?.dispose()
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(this@TestListActivity).getToken(), "token")
            // courseId is always sent as "0"; the category comes from the saved catId, which falls
            // back to "0" when none is stored.
            add("0", "courseId")
            add(PreferenceManager.getDefaultSharedPreferences(this@TestListActivity).getString("catId", "0"), "catId")
        })
        // The network work runs on the io scheduler and the result arrives on the main thread,
        // since show() touches views. A null test list becomes empty, and an error shows the empty
        // state instead of failing.
        request = RestClient.getApiService().getUnAttemptedTestWithCourseId(params.map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model: UnAttemptedTestModel -> tests = model.getTests().orEmpty(); show(tests) }, { show(emptyList()) })
    }

    /** Shows [list], or that there is no test left. */
    fun show(list: List<Test>) {
        shown = list
        // A fresh adapter is made on each call; each row's text is the test name and the chapter
        // name on two lines.
        binding.rvTests.adapter = TextRowAdapter(list.map { "${it.testName}\n${it.chapterName}" }, this)
        binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onItemClick(position: Int, view: View?) {
        // shown, not tests, is indexed here, since it matches the rows the adapter was given.
        val test = shown[position]
        startActivity(Intent(this, TestInstructionsActivity::class.java).putExtra("quizId", test.quizId)
            .putExtra("courseId", test.courseId).putExtra("quizName", test.testName))
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }
}
