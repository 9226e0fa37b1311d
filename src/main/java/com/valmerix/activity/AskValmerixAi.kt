/*
 * Shows a user's question with an AI-generated answer and offers follow-up actions such as
 * courses, documents and a practice test. onCreate reads the question details from the intent,
 * steps through loader messages and loads the profile picture. It then takes one of two network
 * paths: with an empty question id it posts the question to the AI forum, and with a non-empty id
 * it requests a stored solution and renders it as HTML in a WebView. Afterwards it reads the
 * enrolled courses as JSON from default shared preferences, keeps the priced ones and lists them.
 * Leaving through onBackPressed returns RESULT_OK with result_key set to true.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.R
import com.valmerix.adapter.AttemptedTestAdapter
import com.valmerix.adapter.PracticeTestAdapter
import com.valmerix.databinding.ActivityAskValmerixAiBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CircleTransform
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.function.Predicate
import java.util.stream.Collectors
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AskValmerixAi : AppCompatActivity() {

    lateinit var binding: ActivityAskValmerixAiBinding
    private var userCacheManager: UserCacheManager? = null
    /**
     * Defaults to "48" and "UPSC" when the intent has no extras or lacks the key; the group id is
     * also passed on when the user opens the query screen.
     */
    private var chatGroupId: String? = null
    private var chatName: String? = null
    private var question: String? = null
    var prefs: SharedPreferences? = null
    /**
     * Empty selects the forum-post path and non-empty the solution path. It stays null only when
     * there are no extras, and then both network calls are skipped.
     */
    private var questionId: String? = null
    private var quizId: String? = null

    private var cachedResponse: String? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Three loader messages, shown one after another by the delayed posts in onCreate.
     */
    private var progressSteps: ArrayList<String>? = null
    private var enrolledCourses: ArrayList<Course>? = null
    var filteredCourses: ArrayList<Course>? = null
    private var recyclerView: RecyclerView? = null
    private var relatedRecyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var adapter: PracticeTestAdapter? = null
    private var testsByCourse: HashMap<String, ArrayList<Test>>? = null
    var timestamp: Long = 0

    /**
     * The result is set before finishing so that a caller that started this screen for a result
     * can tell the user came back. The back arrow and the ask-question button both go through
     * here.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra("result_key", true)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityAskValmerixAiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        CommonUtil.setupActivity(this)
        userCacheManager = UserCacheManager(this)

        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Each key missing from the extras falls back to its default; quesId defaults to empty,
        // which selects the forum-post path below.
        if (this.intent.extras != null) {
            chatGroupId = intent.extras!!.getString("chat_group_id", "48")
            chatName = intent.extras!!.getString("chat_name", "UPSC")
            question = intent.extras!!.getString("question", "")
            quizId = intent.extras!!.getString("quizId", "")
            questionId = intent.extras!!.getString("quesId", "")
            // Free-typed questions get a trailing question mark, so "What is inflation" shows as
            // "What is inflation?". Questions that come with an id are shown unchanged.
            if (questionId!!.isEmpty()) {
                binding.tvQuesText.text = "$question?"
            } else {
                binding.tvQuesText.text = question
            }
        } else {
            // Without extras questionId stays null, so the screen shows only this fixed question
            // and no request is sent.
            chatGroupId = "48"
            chatName = "UPSC"
            question = "Tell about Brightlearn?"
            binding.tvQuesText.text = question
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        progressSteps = ArrayList()
        progressSteps!!.add("Understanding your question")
        progressSteps!!.add("Gathering information")
        progressSteps!!.add("Writing your answer")

        // JavaScript is enabled for the rendered answer, and a plain WebViewClient keeps link
        // loading inside this WebView instead of handing it to another app.
        binding.tvAnsText.getSettings().setJavaScriptEnabled(true)
        binding.tvAnsText.setWebViewClient(WebViewClient())

        registerForContextMenu(binding.tvAnswerText)
        binding.tvAnswerText.setOnLongClickListener(
            View.OnLongClickListener { v: View? ->
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "Paste to clipboard",
                    binding.tvAnswerText.text
                )
                // Returning true below marks the long press as handled once the answer text is on
                // the clipboard.
                clipboard.setPrimaryClip(clip)
                CommonUtil.ShowToast("Answer copied to clipboard", this)
                true
            })

        // Step through the loader messages while the answer is being prepared
        for (i in 0..2) {
            // The posts fire at 0, 5500 and 11000 ms on the main thread's looper. The steps
            // therefore advance on a fixed timer, whenever the response arrives.
            Handler().postDelayed({
                binding.tvLoaderText.text =
                    "${progressSteps!![i]}"
            }, i * 5500L)
        }
        val imgProfile = userCacheManager?.getUserData()?.getUserImage()
        if (imgProfile != null) {
            val url = imgProfile.replace(" ", "+").replace("http:", "https:")
            val requestCreator: RequestCreator = Picasso.get().load(url)
            requestCreator.fit()
            requestCreator.centerCrop()
            requestCreator.placeholder(R.drawable.user_icon_placeholder)
            // The placeholder shows until the image arrives; fit and centerCrop size the image to
            // the view, and CircleTransform crops it round.
            requestCreator.transform(CircleTransform(0))
            requestCreator.into(binding.ivUserImage, null)
        }
        if (questionId != null) {
            // Without a question id the question is posted to the AI forum, otherwise the solution is fetched
            if (questionId!!.isEmpty()) {
                val _question = this.question!!
                val _chatName = chatName!!
                val _gropuId = chatGroupId!!
                val builder = CommonParams.Builder()
                // Each add takes the value first and the request parameter name second.
                builder.add(userCacheManager!!.loginToken, "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(_question, "Post")
                builder.add(_chatName, "Tags")
                builder.add("1", "forumType")
                builder.add(_gropuId, "ChatForumCategoryId")
                val commonParams = CommonParams(builder)
                Objects.toString(commonParams.getMap())
                // Captured by the callback, so the log shows the request start time and the
                // elapsed milliseconds.
                val timestamp = System.currentTimeMillis()
                RestClient.getApiService().forumPostAi(commonParams.getMap())
                    .enqueue(object : Callback<ApiResponse?> {
                        override fun onResponse(
                            call: Call<ApiResponse?>,
                            response: Response<ApiResponse?>
                        ) {
                            Log.wtf(
                                "response22",
                                timestamp.toString() + " - " + (System.currentTimeMillis() - timestamp)
                            )
                            // This path only reports failure; a successful post changes nothing
                            // else on this screen.
                            if (response.body() == null || response.body()!!.code != 200) {
                                CommonUtil.ShowToast("Something went!", this@AskValmerixAi)
                            }
                        }

                        override fun onFailure(
                            call: Call<ApiResponse?>,
                            t: Throwable
                        ) {
                            t.printStackTrace()
                            CommonUtil.ShowToast("Something went!", this@AskValmerixAi)
                        }
                    })
            } else {
                // The quiz and question ids select which stored solution the server returns.
                val name = quizId!!
                val id = questionId!!
                val builder = CommonParams.Builder()
                builder.add(userCacheManager!!.loginToken, "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(name, "quizId")
                builder.add(id, "questionId")
                val commonParams = CommonParams(builder)
                Objects.toString(commonParams.getMap())
                val timestamp = System.currentTimeMillis()
                RestClient.getApiService()
                    .getSolutionAI(commonParams.getMap())
                    .enqueue(object : Callback<ApiResponse?> {
                        override fun onResponse(
                            call: Call<ApiResponse?>,
                            response: Response<ApiResponse?>
                        ) {
                            Log.wtf(
                                "response22",
                                timestamp.toString() + " - " + (System.currentTimeMillis() - timestamp)
                            )
                            // A response counts as valid only when the body is present and its
                            // code is 200. Anything else shows a toast and leaves the loader as it
                            // is.
                            if (response.body() == null || response.body()!!.code != 200) {
                                CommonUtil.ShowToast("Some thing went!", this@AskValmerixAi)
                            } else {
                                try {
                                    // The loader is hidden before parsing, so it also disappears
                                    // when the JSON cannot be read.
                                    binding.loaderAnimation.visibility = View.GONE
                                    // The object is serialized back to text and parsed again. It
                                    // must hold a "Data" object and a "Citation" string. A missing
                                    // key throws JSONException, which is reported with a toast.
                                    val aison =
                                        JSONObject(response.body()!!.`object`.toString())
                                    // The page is an inline style block, then the Data object's
                                    // JSON text, then the citation in brackets. Before loading, ",
                                    // ," collapses to ", ", and <br>, <br/> and each "\r\n\r\n"
                                    // pair are removed. For example, "a, , b<br>" becomes "a,  b",
                                    // and the extra space collapses when the HTML renders.
                                    binding.tvAnsText.loadDataWithBaseURL(
                                        "toc", "<style>" +
                                                "body{color: #000;font-size: 14px;line-height:28px;font-family:--font-family: system-ui,-apple-system,BlinkMacSystemFont,Segoe UI,Roboto,Helvetica Neue,Arial,Noto Sans,sans-serif,Apple Color Emoji,Segoe UI Emoji,Segoe UI Symbol, Noto Color Emoji;word-break:normal;text-align:left;margin: 12px;}" +
                                                "strong, b, h1, h2, h3, h4, h5 {font-weight:bold; } h2 {font-size:22px;} h3 {font-size:18px;} h4 {font-size:17px;} h5 {font-size:16px; } h6 {font-size:15px;} * {margin: 0px;}" +
                                                "</style>" + aison.getJSONObject("Data").toString().replace(
                                            ", ,", ", "
                                        ).replace("<br>", "").replace("<br/>", "")
                                            .replace("\r\n\r\n", "") + " [" + aison.getString("Citation") + "]",
                                        "text/html",
                                        "utf-8",
                                        null
                                    )
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                    CommonUtil.ShowToast("Some thing went!", this@AskValmerixAi)
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<ApiResponse?>,
                            t: Throwable
                        ) {
                            t.printStackTrace()
                            // A network failure hides the loader as well as showing the toast,
                            // unlike a non-200 response.
                            binding.loaderAnimation.visibility = View.GONE
                            CommonUtil.ShowToast("Some thing went!", this@AskValmerixAi)
                        }
                    })
            }
        }

        binding.ivBackButton.setOnClickListener { onBackPressed() }

        // TypeToken keeps the generic list type, so Gson builds Course objects rather than plain
        // maps.
        val listType: Type = object : TypeToken<ArrayList<Course?>?>() {}.type
        // With no saved value, getString returns null and toString turns it into the text "null".
        // Gson parses that to a null list, which the check below replaces with an empty one.
        enrolledCourses = Gson().fromJson(prefs!!.getString("enrolled_course", null).toString(), listType)

        filteredCourses = ArrayList()
        if (enrolledCourses == null || enrolledCourses!!.isEmpty()) {
            enrolledCourses = ArrayList()
        }
        // On API 24 and above only courses with isPriced set are listed; older versions list every
        // enrolled course.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filteredCourses = enrolledCourses!!.stream()
                .filter(Predicate { c: Course? -> c!!.isPriced }).collect(
                    Collectors.toList()
                ) as ArrayList<Course>
        } else {
            filteredCourses = ArrayList()
            filteredCourses!!.addAll(enrolledCourses!!)
        }
        // Logged from onCreate, so it fires once each time the screen is created.
        firebaseAnalytics!!.logEvent("AskAI_chatScr_view", null)

        binding.tvAskQues.setOnClickListener { onBackPressed() }
        binding.tvShareAi.setOnClickListener {
            // Opens the query screen preselected to the same chat group as this answer.
            startActivity(Intent(this, ValmerixQueryAi::class.java).apply {
                putExtra("SelectedChatGrp", chatGroupId)
            })
        }
        binding.exploreCourse.setOnClickListener {
            // This button and the document button below open root_css on its my_content target
            // with the same extras and request code 100.
            val intent = Intent(this@AskValmerixAi, root_css::class.java)
            intent.putExtra("target", "my_content")
            intent.putExtra("fromAskValmeRix", true)
            startActivityForResult(intent, 100)
        }
        binding.viewDoc.setOnClickListener {
            val intent = Intent(this@AskValmerixAi, root_css::class.java)
            intent.putExtra("target", "my_content")
            intent.putExtra("fromAskValmeRix", true)
            startActivityForResult(intent, 100)
        }
        binding.attemptTest.setOnClickListener {
            // Opens a practice quiz with request code 100. All extras are constants and do not
            // depend on the question shown here.
            startActivityForResult(
                Intent(this@AskValmerixAi, QuizTestActivity::class.java)
                    .putExtra("EXAMID", "0")
                    .putExtra("CourseName", "Brightlearn")
                    .putExtra("fromPrefs", false)
                    .putExtra("SplashBGColor", R.color.orange_bg_solution)
                    .putExtra("SplashImage", "https://assets.example/qt/gif/bg-loader.png")
                    .putExtra("MATERIAL_ID", "null")
                    .putExtra("itemId", "null")
                    .putExtra("From", "AskAi")
                    .putExtra("banner", "")
                    .putExtra("courseId", "3970"), 100
            )
        }
        // The priced enrolled courses; a tap opens the course's practice tests.
        recyclerView = binding.rvCourses
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        // The adapter receives the filtered list built above, with isPracticeTest set on it.
        recyclerView!!.adapter = AttemptedTestAdapter(this, filteredCourses, "", ViewEventListener(this, 0)).apply { isPracticeTest = true }
        binding.askQuestion.setOnClickListener(com.valmerix.Course.CourseClickDispatcher(this, 1))
        binding.closeAi.setOnClickListener(ViewClickDispatcher2(this, 0))
        binding.allCourses.setOnClickListener(CourseDialogClickListener2(this, 2))
        super.onCreate(savedInstanceState)
    }

}
