package com.valmerix.activity

import com.valmerix.Course.CourseDialogClickListener2
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.adapter.TestAdapter
import com.valmerix.databinding.ActivityTestBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.QuizQuestion
import com.valmerix.datamodels.TopicData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * Takes a test. A test named by quizId is started at the backend, which keeps the attempt and
 * answers the test's questions (with isIncorrect, those the user's last answers left wrong, skipped
 * or marked); a chapter practice test (ChapterIdPracticeTest) starts the chapter's practice. The
 * questions an opener hands in (incorrectQuesList to practise again, or questionList of a test it
 * started) are listed as they are, and no attempt is started. The user picks an option or marks
 * each question; submitting, after a confirmation, sends the answers of a started test to the
 * backend and shows the result.
 */
class TestActivity : AppCompatActivity() {
    lateinit var binding: ActivityTestBinding
    var firebaseAnalytics: FirebaseAnalytics? = null
    var testAdapter: TestAdapter? = null
    var submitDialog: Dialog? = null
    var quizId: String? = null
    var courseId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val chapterId = intent.getStringExtra("ChapterIdPracticeTest")
        val practice = intent.getBooleanExtra("isFromPracticeTest", false)
        quizId = intent.getStringExtra("quizId") ?: if (practice) chapterId else null
        courseId = intent.getStringExtra("courseId")
        binding.tvTitle.text = intent.getStringExtra("quizName") ?: intent.getStringExtra("ChapterNamePracticeTest") ?: getString(R.string.test)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val questions = (intent.getSerializableExtra("incorrectQuesList") ?: intent.getSerializableExtra("questionList")) as? ArrayList<QuizQuestion> ?: ArrayList()
        binding.tvInfo.text = when {
            intent.hasExtra("incorrectQuesList") -> getString(R.string.practice_incorrect, questions.size)
            practice -> getString(R.string.practice_chapter, intent.getStringExtra("ChapterNamePracticeTest"))
            else -> ""
        }
        testAdapter = TestAdapter(questions, binding.btnSubmit, practice)
        binding.rvQuestions.layoutManager = LinearLayoutManager(this)
        binding.rvQuestions.adapter = testAdapter
        binding.btnSubmit.setOnClickListener { showSubmitDialog() }
        if (!TextUtils.isEmpty(quizId) && !intent.hasExtra("incorrectQuesList") && !intent.hasExtra("questionList")) startQuiz()
    }

    /** Starts the test at the backend, which answers its questions. */
    private fun startQuiz() {
        if (!CommonUtil.isNetworkAvailable(this)) return androidx.appcompat.widget.j.C(this)
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(this@TestActivity).getToken(), "token")
            add(quizId, "quizId")
            add("", "quizguid")
            add(if (TextUtils.isEmpty(courseId)) "-1" else courseId, "CourseID")
            add("test", "sourceUrl")
            add(intent.getBooleanExtra("isIncorrect", false).toString(), "isIncorrect")
            // A chapter's re-attempt of the incorrect (3) or the unattempted (4) questions only.
            add(intent.getIntExtra("testType", 0).toString(), "testType")
        })
        RestClient.getApiService().startQuiz(params.map).enqueue(object : ResponseResolver<FeedbackResponse>(this, "StartQuiz", params.toString()) {
            override fun success(body: FeedbackResponse?) {
                val questions = testAdapter!!.questions as ArrayList<QuizQuestion>
                questions.addAll(body?.questions ?: return)
                testAdapter!!.notifyDataSetChanged()
                if (intent.getBooleanExtra("isIncorrect", false)) binding.tvInfo.text = getString(R.string.practice_incorrect, questions.size)
            }

            override fun onError(error: APIError?) {
                binding.tvInfo.text = error?.message
            }
        })
    }

    /** Asks before submitting; the submit button reads "Submitting" while the question is open. */
    private fun showSubmitDialog() {
        binding.btnSubmit.setText(R.string.submitting)
        submitDialog = AlertDialog.Builder(this).setMessage(R.string.submit_confirm)
            .setPositiveButton(R.string.submit_test) { _, _ -> submit() }
            .setNegativeButton(R.string.cancel, null).create()
        submitDialog!!.show()
        (submitDialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(CourseDialogClickListener2(this, 6))
    }

    /** Sends the answers of a started test to the backend, then shows the result. */
    fun submit() {
        firebaseAnalytics!!.logEvent("TestScr_submit_click", null)
        if (TextUtils.isEmpty(quizId) || !CommonUtil.isNetworkAvailable(this)) return showResult()
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(this@TestActivity).getToken(), "token")
            add(quizId, "quizId")
            add(Gson().toJson(testAdapter!!.questions), "answers")
        })
        RestClient.getApiService().submitQuiz(params.map).enqueue(object : ResponseResolver<FeedbackResponse>(this, "SubmitQuiz", params.toString()) {
            override fun success(body: FeedbackResponse?) = showResult()

            override fun onError(error: APIError?) = showResult()
        })
    }

    /** Opens the result of this attempt with the questions' answer states, and leaves the test. */
    private fun showResult() {
        startActivity(Intent(this, TestResultActivity::class.java)
            .putExtra("quizId", intent.getStringExtra("quizId") ?: "")
            .putExtra("courseId", courseId)
            .putExtra("subCourseId", intent.getStringExtra("subCourseId"))
            .putExtra("quizName", binding.tvTitle.text.toString())
            .putExtra("questionList", ArrayList(testAdapter!!.questions))
            .putExtra("isQuizMode", !intent.getBooleanExtra("isFromPracticeTest", false)))
        finish()
    }

    companion object {
        /** Practises a weak test (quizId) or weak topic (chapter) of the user. */
        @JvmStatic
        fun openWeakTopic(context: Context, topic: TopicData.WeakTopic) {
            val intent = Intent(context, TestActivity::class.java)
            if (topic.type == "TOPIC") intent.putExtra("ChapterIdPracticeTest", topic.id).putExtra("isFromPracticeTest", true)
            else intent.putExtra("quizId", topic.id)
            context.startActivity(intent.addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
