package com.valmerix.fragment

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.activity.ClickHandler
import com.valmerix.activity.ViewClickListener
import com.valmerix.activity.OnClickDispatcher
import com.valmerix.adapter.TestAdapter
import com.valmerix.databinding.FragmentQuizScoreBinding
import com.valmerix.databinding.SheetOptionsBinding
import com.valmerix.datamodels.InCorrectQuestionCountModel
import com.valmerix.datamodels.QuizQuestion
import com.valmerix.datamodels.QuizResultModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * A page of a test's result. The score page counts the answers of the test just taken (or shows the
 * backend's counts of an attempt opened without them) and asks
 * the backend whether the test has answers to revise; the solutions page lists every question with
 * its answer. "What next?" offers to practise the incorrect answers or to see the solutions.
 */
class QuizScoreFragment : Fragment() {
    var binding: FragmentQuizScoreBinding? = null
    @JvmField var sharedPreferences: SharedPreferences? = null
    @JvmField var userCacheManager: UserCacheManager? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var dialog: Dialog
    lateinit var optionsBinding: SheetOptionsBinding
    var quizId = ""
    var courseId: String? = null
    var subCourseId: String? = null
    var questionList: ArrayList<QuizQuestion> = ArrayList()
    var isQuizMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQuizScoreBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        userCacheManager = UserCacheManager(requireContext())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        quizId = args.getString("quizId") ?: ""
        courseId = args.getString("courseId")
        subCourseId = args.getString("subCourseId")
        questionList = args.getSerializable("questionList") as? ArrayList<QuizQuestion> ?: ArrayList()
        isQuizMode = args.getBoolean("isQuizMode")
        val b = binding!!
        b.tvTestName.text = args.getString("quizName")
        if (args.getBoolean("solutions")) {
            listOf(b.tvScore, b.tvOptions, b.llRefer).forEach { it.visibility = View.GONE }
            b.rvQuestions.layoutManager = LinearLayoutManager(requireContext())
            b.rvQuestions.adapter = TestAdapter(questionList, null, false)
            return
        }
        val counts = IntArray(3)
        questionList.forEach { counts[TestAdapter.statusIndex(it)]++ }
        b.tvScore.text = getString(R.string.score, counts[1], counts[2], counts[0])
        b.tvCopy.setOnClickListener(CopyReferralClickListener(this))
        b.tvShare.setOnClickListener(ShareCouponClickListener(this))
        dialog = Dialog(requireContext())
        optionsBinding = SheetOptionsBinding.inflate(layoutInflater)
        optionsBinding.tvSheetText.setText(R.string.what_next)
        optionsBinding.tvOptionFirst.setText(R.string.practise_incorrect_answers)
        optionsBinding.tvOptionSecond.setText(R.string.see_solutions)
        dialog.setContentView(optionsBinding.root)
        // A started test (quizId) is practised again from the backend's record of its answers, any
        // other from the questions kept here.
        optionsBinding.tvOptionFirst.setOnClickListener(if (quizId.isEmpty()) ClickHandler(this, 8) else ViewClickListener(TestResultHolder(this), 3))
        optionsBinding.tvOptionSecond.setOnClickListener(OnClickDispatcher(ResultOverviewCallback(this), 5))
        b.tvOptions.setOnClickListener { dialog.show() }
        if (quizId.isNotEmpty() && CommonUtil.isNetworkAvailable(requireActivity())) loadIncorrectCount()
    }

    /** Without the questions of the test just taken, shows the counts the backend keeps for the attempt. */
    private fun loadResult(params: CommonParams) {
        RestClient.getApiService().getQuizResult(params.map)
            .enqueue(object : ResponseResolver<QuizResultModel>(requireActivity(), "GetQuizResult", params.toString()) {
                override fun success(body: QuizResultModel?) {
                    if (body != null) binding?.tvScore?.text = getString(R.string.score, body.correct, body.incorrect, body.notAttempted)
                }

                override fun onError(error: APIError?) {}
            })
    }

    /** Shows that the test has answers to revise when the backend counts incorrect ones, and the attempt's counts without questions. */
    private fun loadIncorrectCount() {
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(userCacheManager!!.getToken(), "token")
            add(quizId, "quizId")
        })
        RestClient.getApiService().getInCorrectQuesCount(params.map)
            .enqueue(object : ResponseResolver<InCorrectQuestionCountModel>(requireActivity(), "Test_InCorrectQuesCount", params.toString()) {
                override fun success(body: InCorrectQuestionCountModel?) {
                    binding?.tvIncorrect?.visibility = if (body?.hasIncorrect == true) View.VISIBLE else View.GONE
                }

                override fun onError(error: APIError?) {}
            })
        if (questionList.isEmpty()) loadResult(params)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::dialog.isInitialized) dialog.dismiss()
        binding = null
    }
}
