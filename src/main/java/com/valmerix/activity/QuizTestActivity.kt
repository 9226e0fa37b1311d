/*
 * Shows a splash built from intent extras; on a tap it fetches the course's unattempted tests and
 * opens the first one in TestActivity. The background colour, course name and image come from
 * extras in onCreate. start sends the request, and on success it either shows the no-quiz state or
 * launches the test, sets RESULT_OK and finishes. The Disposable is kept and disposed in
 * onDestroy.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.valmerix.R
import com.valmerix.databinding.ActivityQuizTestBinding
import com.valmerix.datamodels.UnAttemptedTestModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A course's quiz (extras courseId, CourseName, SplashBGColor, SplashImage): a splash in the
 * course's colour, then the course's next unattempted test. The opener gets RESULT_OK once the
 * quiz starts.
 */
class QuizTestActivity : AppCompatActivity() {
    lateinit var binding: ActivityQuizTestBinding
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuizTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // SplashBGColor is read as a colour resource id, not a colour value.
        // ContextCompat.getColor throws Resources.NotFoundException if the id is not a colour
        // resource.
        binding.root.setBackgroundColor(ContextCompat.getColor(this, intent.getIntExtra("SplashBGColor", R.color.test_accent)))
        binding.tvCourseName.text = intent.getStringExtra("CourseName")
        // The image loads only when the extra is present.
        intent.getStringExtra("SplashImage")?.let { Glide.with(this).load(it).into(binding.ivSplash) }
        binding.tvStart.setOnClickListener { start() }
    }

    /** Opens the course's first test not attempted yet, or tells that none is left. */
    private fun start() {
        // When offline, no request is sent.
        if (!CommonUtil.isNetworkAvailable(this)) return androidx.appcompat.widget.j.C(this)
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(this@QuizTestActivity).getToken(), "token")
            add(intent.getStringExtra("courseId"), "courseId")
        })
        // The call runs on the io scheduler and its result is handled on the main thread.
        request = RestClient.getApiService().getUnAttemptedTestWithCourseId(params.map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ model: UnAttemptedTestModel ->
                val test = model.getTests()?.firstOrNull()
                if (test == null) {
                    binding.tvStatus.setText(R.string.no_quiz)
                    // Hiding the start button prevents further requests once no quiz remains.
                    binding.tvStart.visibility = View.GONE
                } else {
                    // The test's testName is passed under the quizName key.
                    startActivity(Intent(this, TestActivity::class.java).putExtra("quizId", test.quizId)
                        .putExtra("courseId", test.courseId).putExtra("quizName", test.testName))
                    // The result is set before finish so the opener receives RESULT_OK; leaving
                    // without starting returns the default RESULT_CANCELED.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, { e -> binding.tvStatus.text = e.message })
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }
}
