/*
 * Loads the enrolled courses that another screen saved as JSON in preferences and feeds three
 * pager tabs from them: a paged document list, the tests not yet attempted, and the read
 * documents. Documents come one course per request through the app repository in a coroutine, and
 * loading, pageIndex and the shared documents list track the progress. Tests come from one RxJava
 * request per course and are merged back in course order. After each load the tab fragments are
 * looked up through the fragment manager and told to redraw. With no enrolled courses, a
 * non-cancelable dialog is shown and nothing is loaded.
 */
package com.valmerix.activity

import android.app.Activity
import com.valmerix.Course.ActionClickListener
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.razorpay.PaymentResultListener
import com.razorpay.Razorpay
import com.valmerix.R
import com.valmerix.ValmerixApplication
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.customViews.LoadingDialog
import com.valmerix.databinding.ActivityRecommendedDocBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.fragment.DocListFragment
import com.valmerix.fragment.DocumentFragment
import com.valmerix.fragment.RecommendedDocFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.ContentPageContract
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * Documents and tests picked from the courses the learner is enrolled in (as the Learn tab stored
 * them): the documents course by course as the list scrolls, the tests not attempted yet, and the
 * documents split into read and not read.
 */
class RecommendedDocActivity : AppCompatActivity(), PaymentResultListener {
    lateinit var binding: ActivityRecommendedDocBinding
    /**
     * This is read through the binding on each access, so it works only after onCreate has set
     * binding.
     */
    val progressBar: View get() = binding.progressBar
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var razorpay: Razorpay
    var courses: List<Course> = emptyList()

    /** The next page of documents: the enrolled course at [pageIndex], after content [contentId] (all when null). */
    var pageIndex = 0
    var contentId: String? = null
    /**
     * Pages are only appended here, and both the document tab and the read tab draw from this one
     * list.
     */
    val documents = ArrayList<ContentPageList>()
    /**
     * The list is rebuilt in full from the per-course slots whenever any course's test request
     * answers.
     */
    val tests = ArrayList<Test>()
    /**
     * This flag keeps one page request in flight at a time; a call made while a request runs
     * returns without being queued.
     */
    private var loading = false
    /**
     * The test subscriptions are held here so onDestroy can dispose them and their results stop
     * arriving.
     */
    private val requests = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecommendedDocBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        razorpay = Razorpay(this)
        binding.ivBack.setOnClickListener { finish() }
        val titles = listOf(R.string.recommended_docs_tab, R.string.recommended_tests_tab, R.string.recommended_read_tab)
        // Positions follow titles: 0 is the document list, 1 the tests, and any later position
        // gets a DocumentFragment.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> DocListFragment()
                1 -> RecommendedDocFragment()
                else -> DocumentFragment()
            }
        }
        // Tab labels come from the same titles list, so adding a tab needs both a titles entry and
        // a createFragment case.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.setText(titles[position]) }.attach()
        val saved = PreferenceManager.getDefaultSharedPreferences(this).getString("enrolled_course", null)
        // A missing preference gives an empty list through orEmpty, and so does stored JSON
        // "null"; malformed JSON makes Gson throw here.
        courses = saved?.let { Gson().fromJson<List<Course>>(it, object : TypeToken<List<Course>>() {}.type) }.orEmpty()
        // When there are no enrolled courses, the early return skips both the document load and
        // the test load.
        if (courses.isEmpty()) {
            val dialog = AlertDialog.Builder(this).setMessage(R.string.recommended_no_course).setCancelable(false).create()
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.doc_ok)) { _, _ -> }
            dialog.show()
            // The listener is set after show because the button view exists only once the dialog
            // is shown, and it replaces the dialog's own handler, so a tap no longer dismisses the
            // dialog by itself.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ActionClickListener(2, this, dialog))
            return
        }
        // This starts the first document page with pageIndex 0 and contentId null.
        RecommendedDocRef(this).run()
        loadTests()
    }

    /**
     * Builds the request map with the API key and stored token first, then each extra field; the
     * builder's add takes the value before the key, so each pair is passed in reverse.
     */
    private fun params(vararg fields: Pair<String, String?>): HashMap<String, String> {
        val builder = CommonParams.Builder()
            .add("YOUR_API_KEY", "apiKey")
            .add(UserCacheManager(this).getToken(), "token")
        for ((key, value) in fields) builder.add(value, key)
        return CommonParams(builder).getMap()
    }

    /**
     * One page is loaded per course, so with 3 courses this turns false after the third successful
     * load.
     */
    fun hasMoreDocuments() = pageIndex < courses.size

    /** Loads the documents of the enrolled course at [page] after [contentId], then shows them with the others. */
    fun loadDocuments(contentId: String?, page: String) {
        // page must be a decimal string; a non-number throws before the guard below is reached.
        val index = page.toInt()
        // The call is dropped while a request runs or once every course is done, for example index
        // 3 with 3 courses.
        if (loading || index >= courses.size) return
        loading = true
        progressBar.visibility = View.VISIBLE
        val repository = (application as ValmerixApplication).mainRepository()
        lifecycleScope.launch {
            // Any exception, such as a network failure, becomes null just like an empty body, so
            // both cases reach onDocumentsFailed.
            val found = try {
                repository.getUpNext(params("courseId" to courses[index].getCourseId(), "contentId" to (contentId ?: ""))).body()
            } catch (e: Exception) {
                null
            }
            // The flag is cleared before the null check, so a failed page can be asked for again
            // with the same index.
            loading = false
            progressBar.visibility = View.GONE
            if (found == null) {
                docList()?.onDocumentsFailed()
                return@launch
            }
            // Only rows that isDocument accepts are kept; a course with no such rows still
            // advances pageIndex.
            documents.addAll(found.filter { isDocument(it.contentType) })
            // pageIndex advances only on success: loading index 0 sets it to 1, so the next
            // RecommendedDocRef run asks for the second course.
            pageIndex = index + 1
            docList()?.showDocuments()
            readList()?.showDocuments()
        }
    }

    /** The tests not attempted yet in each enrolled course, listed in the courses' order. */
    private fun loadTests() {
        // One slot per course keeps tests in course order even when answers arrive out of order; a
        // slot stays null until its answer comes.
        val byCourse = arrayOfNulls<List<Test>>(courses.size)
        courses.forEachIndexed { index, course ->
            requests.add(RestClient.getApiService().getUnAttemptedTestWithCourseId(params("courseId" to course.getCourseId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ answer ->
                    byCourse[index] = answer.getTests().orEmpty()
                    // The list is rebuilt from every slot: if course 1 answers first, tests holds
                    // course 1's tests, and once course 0 answers it holds course 0's tests
                    // followed by course 1's.
                    tests.clear()
                    byCourse.forEach { tests.addAll(it.orEmpty()) }
                    testList()?.showTests()
                }, { testList()?.showTests() }))
        }
    }

    /** The ids of the documents read on this device (each read document keeps its offline copy). */
    fun readIds(): Set<String> {
        // Ids come from the offline content table; a null cursor gives an empty set, and repeated
        // ids collapse into one entry.
        val read = HashSet<String>()
        contentResolver.query(ContentPageContract.ContentPageOffline.CONTENT_URI, arrayOf("content_id"), null, null, null)?.use {
            while (it.moveToNext()) read.add(it.getString(0))
        }
        return read
    }

    fun openDocument(document: ContentPageList, source: String) {
        val extras = Bundle().apply {
            // A missing or non-numeric id is sent as 0.
            putLong("conId", document.id?.toLongOrNull() ?: 0L)
            putString("contentType", document.contentType)
            putString("click_src", source)
            putString("click_src_name", "Recommended Docs")
        }
        firebaseAnalytics.logEvent("RecommendedDocs_doc_click", null)
        startActivity(Intent(this, DocViewerActivity::class.java).putExtras(extras))
    }

    /**
     * Returns the first attached fragment of type T, or null when the pager has not created it;
     * callers use ?. so a load that ends before its tab exists is simply not drawn.
     */
    private inline fun <reified T : Fragment> page(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    fun docList(): DocListFragment? = page()

    fun testList(): RecommendedDocFragment? = page()

    fun readList(): DocumentFragment? = page()

    /** A card payment that androidx.compose.runtime.e1 submitted went through at the gateway. */
    override fun onPaymentSuccess(paymentId: String?) {
        hideLoading()
        Toast.makeText(this, R.string.pay_confirming, Toast.LENGTH_LONG).show()
    }

    /**
     * Both payment outcomes hide the progress views before showing their toast, and this one shows
     * the gateway's description text.
     */
    override fun onPaymentError(code: Int, description: String?) {
        hideLoading()
        Toast.makeText(this, description, Toast.LENGTH_LONG).show()
    }

    private fun hideLoading() {
        progressBar.visibility = View.GONE
        // The loading dialog is dismissed only while this activity is alive and the dialog is
        // showing.
        if (!isFinishing && !isDestroyed && LoadingDialog.isShowing()) LoadingDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending test requests are cancelled here, while the document coroutine ends with
        // lifecycleScope.
        requests.dispose()
    }

    companion object {
        /**
         * The match ignores case, so "t" and "P" both match; a null type matches neither.
         */
        fun isDocument(type: String?) = type.equals("t", true) || type.equals("p", true)

        /** The dialog's button: the screen closes, telling its opener it was seen. */
        @JvmStatic
        fun onDialogDone(activity: RecommendedDocActivity, dialog: Dialog) {
            dialog.dismiss()
            // The result is set before finish so the caller receives it. The zero
            // transition after finish removes the exit animation.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }
}
