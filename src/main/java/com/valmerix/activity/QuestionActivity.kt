package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.R
import com.valmerix.databinding.ActivityQuestionBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * A discussion question (extras questionId, source, link). Its opener (Course/ActionClickListener 6)
 * hands only the question's id and link, and no call of the code fetches a question's text or
 * answers, so the id stands for it; the save icon adds the question to the user's saved list, and
 * the confirmation leads there.
 */
class QuestionActivity : AppCompatActivity() {
    lateinit var binding: ActivityQuestionBinding
    lateinit var savedIcon: ImageView
    lateinit var savedLayout: View
    lateinit var savedText: TextView
    @JvmField var isSaved = false
    /** The share popup; its option shares the question through ShareQuestionClickListener. */
    lateinit var shareDialog: BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        savedIcon = binding.savedIcon
        savedLayout = binding.savedLayout
        savedText = binding.savedText
        binding.tvQuestion.text = intent.getStringExtra("questionId")
        binding.tvViewSaved.setOnClickListener(SavedListNavigator(1))
        savedIcon.setOnClickListener { if (!isSaved) save() }
        shareDialog = BottomSheetDialog(this)
        shareDialog.setContentView(R.layout.sheet_share_question)
        shareDialog.findViewById<View>(R.id.tvShareQuestion)!!.setOnClickListener(ShareQuestionClickListener(this))
        binding.tvShare.setOnClickListener { shareDialog.show() }
    }

    /** Adds the question to the saved list; AddToSavedListCallback marks it saved. */
    private fun save() {
        if (!CommonUtil.isNetworkAvailable(this)) return androidx.appcompat.widget.j.C(this)
        val params = CommonParams(CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(UserCacheManager(this@QuestionActivity).getToken(), "token")
            add(intent.getStringExtra("questionId"), "id")
        })
        RestClient.getApiService().addToUsersSavedList(params.map).enqueue(AddToSavedListCallback(this, this, params.toString()))
    }

    companion object {
        /** Shares the question's text and link, to WhatsApp alone when [onWhatsApp] is set. */
        @JvmStatic
        fun shareQuestion(activity: QuestionActivity, onWhatsApp: Boolean) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.share_question_text, activity.binding.tvQuestion.text, activity.intent.getStringExtra("link") ?: ""))
            if (onWhatsApp) intent.setPackage("com.whatsapp")
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_question)))
        }
    }
}
