/*
 * Loads a flash-card deck through FlashCardViewModel, adds a blank completion slide after its
 * cards, and shows the slides in a ViewPager2 backed by FlashCardAdapter. onDeck receives the
 * response, and restartCards then builds a fresh adapter over slides. onCardShown runs on each
 * page change to clear the answer state and update the progress text. onResume and onPause measure
 * the visible time with elapsedRealtime, and each pause that lasts at least one whole second sends
 * that time to the server.
 */
package com.valmerix.ui

import com.valmerix.activity.ViewClickDispatcher2
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import com.valmerix.activity.MultiActionClickListener
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.ValmerixApplication
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.callback.FlashCardClickListener
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.databinding.ActivityFlashCardNewBinding
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.FlashCardViewModel
import retrofit2.Response

/**
 * A flash-card deck ("f" content): its slides and questions one page each, then a completion page.
 * The time spent on the deck is saved when the screen goes to the background.
 */
class FlashCardActivityNew : AppCompatActivity(), FlashCardClickListener {
    lateinit var binding: ActivityFlashCardNewBinding
    var sharedPreferences: SharedPreferences? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var viewModel: FlashCardViewModel
    var adapter: FlashCardAdapter? = null
    /**
     * The deck's cards plus one trailing completion slide; empty until the deck loads.
     */
    private var slides: List<FlashCardSlidesRecord> = emptyList()
    /**
     * Copied from the deck and given to each new adapter, so restarts keep it.
     */
    private var headStyle = ""
    private var contentId: String? = null
    /**
     * Taken from the intent when present; otherwise filled from the deck once it loads.
     */
    private var courseId: String? = null
    /**
     * Set on each resume; onPause measures the visible time from it.
     */
    private var shownSince = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFlashCardNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val repository = (application as ValmerixApplication).mainRepository()
        viewModel = ViewModelProvider(this, viewModelFactory { initializer { FlashCardViewModel(repository) } })
            .get(FlashCardViewModel::class.java)
        contentId = intent.getStringExtra("content_ID")
        courseId = intent.getStringExtra("baseCourseId")
        binding.ivClose.setOnClickListener(ViewClickDispatcher2(this, 12))
        binding.tvRestart.setOnClickListener(MultiActionClickListener(this, 7))
        binding.tvBuy.setOnClickListener { onBuyClick(this) }
        // Every page change, from a swipe or from code, resets the answer state for the newly
        // shown card.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = onCardShown(position)
        })
        viewModel.contentLiveData.observe(this) { onDeck(it) }
        firebaseAnalytics.logEvent("FlashCard_scr_view", null)
        // Requests content of type "f" for the id from the intent; the result arrives in onDeck
        // through contentLiveData.
        viewModel.loadContent(params("contentId" to contentId, "contentType" to "f"))
    }

    /**
     * Every request carries the API key and user token first, then the given pairs. Builder.add
     * takes the value before the key, so each pair's second part is passed first.
     */
    private fun params(vararg fields: Pair<String, String?>): HashMap<String, String> {
        val builder = CommonParams.Builder()
            .add("YOUR_API_KEY", "apiKey")
            .add(UserCacheManager(this).getToken(), "token")
        for ((key, value) in fields) builder.add(value, key)
        return CommonParams(builder).getMap()
    }

    private fun onDeck(response: Response<ContentDetails>?) {
        binding.progressBar.visibility = View.GONE
        val deck = response?.body()
        val cards = deck?.flashCards
        // A null response, an HTTP failure and a deck with no cards all show the same error and
        // leave the pager empty.
        if (response == null || !response.isSuccessful || cards.isNullOrEmpty()) {
            binding.tvError.text = getString(R.string.flash_failed)
            binding.tvError.visibility = View.VISIBLE
            return
        }
        binding.tvTitle.text = deck.title
        // A course id from the intent takes precedence over the deck's own course id.
        if (courseId == null) courseId = deck.courseId
        // The buy button shows only when the deck is locked for this user.
        binding.tvBuy.visibility = if (CommonUtil.isContentLocked(UserCacheManager(this), deck)) View.VISIBLE else View.GONE
        headStyle = deck.headStyle ?: ""
        // The last page is the completion page.
        slides = cards + FlashCardSlidesRecord(slideType = 1, content = "")
        restartCards()
    }

    /** Starts the deck again from its first card, with every answer cleared. */
    fun restartCards() {
        // A new adapter on each call drops any answers or state held by the previous one.
        val cards = FlashCardAdapter(this, courseId, slides, this)
        cards.headStyle = headStyle
        cards.isDarkMode = CommonUtil.getDarkModeSetting(this) == "dark_mode_yes"
        cards.listener = object : FlashCardAdapter.OnFlashCardActionListener {
            override fun onPageSelected(position: Int) {
                // Positions past the last slide are ignored, so the pager is never sent out of
                // range.
                if (position < slides.size) binding.viewPager.currentItem = position
            }

            override fun onFinish() {
                firebaseAnalytics.logEvent("FlashCard_back_to_course_click", null)
                finish()
            }
        }
        adapter = cards
        binding.viewPager.adapter = cards
        // onCardShown is called directly, so the progress and restart visibility are set even if
        // no page change is reported.
        binding.viewPager.setCurrentItem(0, false)
        onCardShown(0)
    }

    private fun onCardShown(position: Int) {
        val cards = adapter ?: return
        cards.isAnswerLocked = false
        cards.selectedAnswers.clear()
        // The completion slide is not counted. With 10 cards, slides.size is 11, so the text reads
        // 1 of 10 up to 10 of 10, and minOf makes the completion page also read 10 of 10.
        binding.tvProgress.text = getString(R.string.flash_progress, minOf(position + 1, slides.size - 1), slides.size - 1)
        // Restart shows only on the last slide, which is the completion page.
        binding.tvRestart.visibility = if (position == slides.size - 1) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        shownSince = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        super.onPause()
        // Integer division drops partial seconds, so a visit shorter than one second sends
        // nothing.
        val seconds = (SystemClock.elapsedRealtime() - shownSince) / 1000
        if (seconds > 0 && contentId != null) {
            // Sent on every pause, so the time is reported in parts, one for each visible stretch.
            viewModel.saveTimeSpent(params("contentId" to contentId, "courseId" to courseId, "timeSpent" to seconds.toString()))
        }
    }

    companion object {
        /** The close button. */
        @JvmStatic
        fun onCloseClick(activity: FlashCardActivityNew) {
            activity.firebaseAnalytics.logEvent("FlashCard_close_click", null)
            activity.finish()
        }

        /** The restart button on the completion page. */
        @JvmStatic
        fun onRestartClick(flashCardActivityNew: FlashCardActivityNew) {
            val binding = flashCardActivityNew.binding
            // The pager returns to the first card before the cards restart.
            binding.viewPager.setCurrentItem(0)
            flashCardActivityNew.restartCards()
            flashCardActivityNew.firebaseAnalytics.logEvent(
                "FlashCard_restart_btn_click",
                null,
            )
        }

        /** The buy button: the plans of the enrolled category. */
        @JvmStatic
        fun onBuyClick(activity: FlashCardActivityNew) {
            val bundle = Bundle()
            // Missing "catId" or "catName" both fall back to "0"; courseId is always "0".
            bundle.putString("catId", activity.sharedPreferences!!.getString("catId", "0"))
            bundle.putString("catName", activity.sharedPreferences!!.getString("catName", "0"))
            bundle.putString("courseId", "0")
            val intent = Intent(activity, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
