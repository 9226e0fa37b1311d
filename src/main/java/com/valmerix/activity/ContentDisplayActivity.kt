/*
 * Builds the player screen around a ContentViewModel made from the application's MainRepository;
 * LiveData observers set in onCreate carry each loader result to the views. Start-up runs in
 * order. loadSavedContent looks up the saved copy, then onSavedContent takes its resume second.
 * After that, either loadContent asks the backend or, when offline, the saved copy is posted as
 * the details. showContentDetails fills the header and plays or locks the video; when online it
 * also asks for extra details and the up-next list and saves the page. onPause writes the playback
 * second back, and the companion's @JvmStatic functions handle clicks on the screen and its bottom
 * sheets.
 */
package com.valmerix.activity

import com.valmerix.Course.CourseRunnable
import com.valmerix.Course.DismissDialogRunnable
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.Course.MultiClickListener
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.youtube.player.c
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.CourseDialogClickListener
import com.valmerix.Course.ViewActionClickListener
import com.valmerix.Course.CoursePlannerClickListener
import com.valmerix.R
import com.valmerix.ValmerixApplication
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.contentLearn.TextHideWatcher
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.contentLearn.model.ContentExtraDetails
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.databinding.ContentOptionsBottomSheetBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.ItemUpNextBinding
import com.valmerix.databinding.RelatedQuestionDialogBinding
import com.valmerix.databinding.TimePickerBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.service.DailyStudyReminder
import com.valmerix.util.DialogHolder
import com.valmerix.util.TimeSlotStore
import com.valmerix.util.UserCacheManager
import com.valmerix.utilsk.ContentLauncher
import com.valmerix.viewmodels.ContentViewModel
import com.valmerix.viewmodels.ContentViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The content player: plays a video ("v" and "c" contents) from its page details, in the YouTube
 * player for YouTube links and in a VideoView otherwise, with its up-next list, rating and
 * feedback, read-aloud, sharing and doubts. The page is kept for offline reading with the
 * playback position; without a network the saved page is shown.
 */
class ContentDisplayActivity : AppCompatActivity() {
    val tag = "ContentDisplayActivity"
    lateinit var binding: ActivityContentDisplayBinding
    lateinit var mContVModel: ContentViewModel
    lateinit var videoHandler: VideoHandler

    /** True when the page is shown from its saved copy, for want of a network. */
    var offlineMode = false
    /**
     * Later emissions of savedContent are ignored, so the start-up choice between loading and
     * offline display happens once.
     */
    private var savedRowChecked = false
    /**
     * Tells saveContentForOffline whether to update the saved row or add one. It becomes true
     * after the first save.
     */
    private var hasSavedRow = false
    /**
     * Allows one automatic retry after a timeout for the life of the screen.
     */
    private var autoRefreshed = false
    private var feedbackTimer: CountDownTimer? = null
    private val upNextAdapter = UpNextAdapter()
    /**
     * A single thread runs its tasks in submission order, so shareContent's second task starts
     * only after the first has ended.
     */
    private val shareExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContentDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProvider hands back the existing model after recreation, so the factory and its
        // new MainRepository are used only on first creation.
        mContVModel = ViewModelProvider(this, ContentViewModelFactory((application as ValmerixApplication).mainRepository()))
            .get(ContentViewModel::class.java)
        mContVModel.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        mContVModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mContVModel.userCacheManager = UserCacheManager(this)
        // Without extras the model keeps its defaults. A missing key reads as 0, null or false.
        intent.extras?.let {
            mContVModel.conId = it.getLong("conId")
            mContVModel.contentType = it.getString("contentType")
            mContVModel.currentBundleId = it.getInt("bundleId")
            mContVModel.isInfinity = it.getBoolean("isInfinity")
        }
        videoHandler = VideoHandler(this)
        for (view in listOf(binding.ivBack, binding.ivOptions, binding.ivTts, binding.tvRate)) {
            view.setOnClickListener(ViewClickListener(this, 0))
        }
        binding.btnRetry.setOnClickListener(CourseDialogClickListener2(this, 3))
        binding.rvUpNext.layoutManager = LinearLayoutManager(this)
        binding.rvUpNext.adapter = upNextAdapter
        // The observers are registered before anything is loaded; each loader result reaches the
        // views through them.
        mContVModel.savedContent.observe(this) { onSavedContent(it) }
        mContVModel.contentDetails.observe(this) { onContentDetails(it) }
        mContVModel.contentExtraDetails.observe(this) { onExtraDetails(it) }
        mContVModel.upNextListResponse.observe(this) { showUpNext(it) }
        mContVModel.isTimeoutIssue.observe(this) {
            // The slow message shows while loading goes on; it does not stop the request.
            if (it == true) showLoadingMessage(getString(R.string.content_slow))
        }
        mContVModel.loadRecentlyViewed(contentResolver, "recently_viewed")
        // The saved copy is looked up first: it gives the resume position, and the page itself
        // when there is no network.
        mContVModel.loadSavedContent(mContVModel.conId.toString(), this)
    }

    private fun onSavedContent(saved: ContentDetails?) {
        if (savedRowChecked) return
        savedRowChecked = true
        hasSavedRow = saved != null
        // seekTime is in seconds: a saved scrollPosition of 95 makes VideoHandler seek to 95000
        // ms.
        if (saved != null) mContVModel.seekTime = saved.scrollPosition
        // When online, the backend is asked even if a saved copy exists; the copy is shown only
        // when offline.
        if (CommonUtil.isNetworkAvailable(this)) {
            loadContent()
        } else {
            offlineMode = true
            // Setting the value fires the contentDetails observer, so the saved page goes through
            // showContentDetails like a loaded one.
            if (saved != null) mContVModel.contentDetails.value = saved else showError(getString(R.string.content_offline))
        }
    }

    /** The request's fields: the key and session, then [fields] as (key, value). */
    private fun params(vararg fields: Pair<String, String?>): HashMap<String, String> {
        // The key and token come first. Each pair is then added as value, then key, which is the
        // builder's order. A null token or value is passed on as it is.
        val builder = CommonParams.Builder()
            .add("YOUR_API_KEY", "apiKey")
            .add(mContVModel.userCacheManager?.getToken(), "token")
        for ((key, value) in fields) builder.add(value, key)
        return CommonParams(builder).getMap()
    }

    /** Asks for the page's details again, with a fresh retry count. */
    fun loadContent() {
        binding.errorView.visibility = View.GONE
        binding.progressView.visibility = View.VISIBLE
        binding.tvLoading.visibility = View.GONE
        // The retry count and timeout flag start fresh, so a manual retry does not inherit the
        // last attempt's timeout.
        mContVModel.retryApiContet = 0
        mContVModel.isTimeoutIssue.value = false
        val fields = params("contentId" to mContVModel.conId.toString(), "contentType" to mContVModel.contentType)
        // lifecycleScope cancels the request when the activity is destroyed.
        lifecycleScope.launch { mContVModel.getContentDetail(fields) }
    }

    private fun onContentDetails(details: ContentDetails?) {
        // There are three outcomes. Details are shown. The first null that comes with a timeout
        // takes the delayed branch. Any other null, including a second timed-out one, shows
        // content_failed.
        if (details != null) {
            showContentDetails(details)
        } else if (mContVModel.isTimeoutIssue.value == true && !autoRefreshed) {
            // The requests timed out: one more round is asked for after a pause.
            autoRefreshed = true
            showLoadingMessage(getString(R.string.content_slow))
            Handler(Looper.getMainLooper()).postDelayed(androidx.profileinstaller.i(this, 3), REFRESH_DELAY_MS)
        } else {
            showError(getString(R.string.content_failed))
        }
    }

    private fun showLoadingMessage(message: String) {
        binding.tvLoading.text = message
        binding.tvLoading.visibility = View.VISIBLE
    }

    fun showError(message: String) {
        // Progress and the loading message are hidden, so only the error view shows.
        binding.progressView.visibility = View.GONE
        binding.tvLoading.visibility = View.GONE
        binding.tvError.text = message
        binding.errorView.visibility = View.VISIBLE
    }

    /** A paid video that is not bought is not played: its lock shows, and Unlock opens the plans. */
    private fun showLocked() {
        showError(getString(R.string.video_locked))
        // Retry is hidden on a locked page, which leaves Unlock as the action.
        binding.btnRetry.visibility = View.GONE
        findViewById<View>(R.id.btnUnlock)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener { CommonUtil.openSubscriptionPage(this@ContentDisplayActivity, "Paid Content") }
        }
    }

    private fun showContentDetails(details: ContentDetails) {
        binding.errorView.visibility = View.GONE
        binding.tvLoading.visibility = View.GONE
        binding.tvTitle.text = details.title
        mContVModel.contentTitle = details.title ?: ""
        // Empty parts are dropped: topic "Algebra", no subject and duration "10 min" give "Algebra
        // • 10 min".
        binding.tvTopic.text = listOf(details.topic, details.subject, details.duration)
            .filterNot { it.isNullOrEmpty() }.joinToString(" • ")
        // toggleTts reads these parts joined by ". ". With all three empty the text is "", and
        // toggleTts does nothing.
        mContVModel.ttsText = listOf(details.title, details.topic, details.subject)
            .filterNot { it.isNullOrEmpty() }.joinToString(". ")
        // A locked page is not played, but the code below still loads its extras and up-next list
        // and saves it.
        if (CommonUtil.isContentLocked(mContVModel.userCacheManager, details)) showLocked() else play(details)
        // When offline, nothing is requested and the saved copy is not written again.
        if (offlineMode) return
        lifecycleScope.launch(block = ContentExtatDetailsCoroutine(this))
        val upNextFields = params("courseId" to details.courseId, "contentId" to details.id)
        lifecycleScope.launch { mContVModel.getUpNextResponse(this@ContentDisplayActivity, upNextFields) }
        // The page is stamped with the bundle id before it is saved, and with the direct course id
        // if onExtraDetails has already set one. The saved copy then carries them.
        details.currentBundleId = mContVModel.currentBundleId
        mContVModel.directCourseId?.let { details.extraDetails?.directCourseId = it }
        // A page saved before is updated in place; a new one is added to the saved pages.
        lifecycleScope.launch { mContVModel.saveContentForOffline(hasSavedRow, this@ContentDisplayActivity, details) }
        // Set as soon as the save is launched, so a second pass through here updates the row
        // instead of adding another.
        hasSavedRow = true
    }

    suspend fun getContenExtatDetails() {
        // Only the content id is sent, with the key and token.
        mContVModel.getContentOtherDetail(params("contentId" to mContVModel.conId.toString()))
    }

    private fun onExtraDetails(extra: ContentExtraDetails?) {
        if (extra == null) return
        binding.tvViews.text = getString(R.string.content_views, extra.viewCount)
        // Only non-null values overwrite the model, so a missing field keeps an earlier value.
        extra.directCourseId?.let { mContVModel.directCourseId = it }
        extra.subCouName?.let { mContVModel.subCouName = it }
    }

    private fun play(details: ContentDetails) {
        val url = details.contentUrl
        // Group 1 of YOUTUBE_LINK is the 11-character video id. A null url gives no id.
        val youTubeId = url?.let { YOUTUBE_LINK.find(it)?.groupValues?.get(1) }
        when {
            // YouTube is checked first, then an empty url; any other url goes to the VideoView.
            youTubeId != null -> {
                mContVModel.youtubeURL = youTubeId
                // url is non-null here because an id was found in it. A "/shorts/" path marks a
                // short video with 1.
                mContVModel.isShortVideo = if (url.contains("/shorts/")) 1 else 0
                playOnYouTube()
            }
            url.isNullOrEmpty() -> showError(getString(R.string.content_cannot_play))
            else -> videoHandler.play(url)
        }
    }

    private fun playOnYouTube() {
        // The VideoView is hidden and the YouTube container shown before the fragment is added.
        binding.videoView.visibility = View.GONE
        binding.ytContainer.visibility = View.VISIBLE
        val fragment = com.google.android.youtube.player.d()
        mContVModel.youTubePlayerFragment = fragment
        // commitNow runs the transaction synchronously, so the fragment is in place before
        // initialize is called on it.
        supportFragmentManager.beginTransaction().replace(R.id.ytContainer, fragment).commitNow()
        fragment.initialize(getString(R.string.youtube_api_key), object : c.b {
            override fun a(provider: c.e, result: com.google.android.youtube.player.b) {
                showError(getString(R.string.content_cannot_play))
            }

            override fun b(provider: c.e, player: com.google.android.youtube.player.internal.k, wasRestored: Boolean) {
                // The player is kept in the model. The two setup calls run only when wasRestored
                // is false.
                mContVModel.mYtPlayer = player
                if (!wasRestored) {
                    player.e(c.d.MINIMAL)
                    player.c(mContVModel.youtubeURL)
                }
                binding.progressView.visibility = View.GONE
                binding.placeholderView.visibility = View.GONE
                // For YouTube videos, the rating countdown starts here, once the player has been
                // handed over.
                mContVModel.contentDetails.value?.let { showFeedbackCountDown(it) }
            }
        })
    }

    /** Marks the item read in its course and asks for a rating, once the video has played to its end. */
    fun onVideoCompleted() {
        val details = mContVModel.contentDetails.value ?: return
        // The duration is in milliseconds: 185400 becomes 185 seconds.
        mContVModel.playerCurrentTime?.value = (binding.videoView.duration / 1000).toLong()
        mContVModel.updateReadStatusInCourse(mContVModel.conId.toString(), contentResolver, details.courseId)
        // The rating sheet opens at the end only if it has not been shown and no rating was
        // picked.
        if (!mContVModel.isShownDialog && mContVModel.contentRating == 0) showFeedbackDialog()
    }

    /** Asks for a rating once the video has played for a while, unless it was asked or given already. */
    fun showFeedbackCountDown(details: ContentDetails) {
        // No timer starts when the sheet was already shown, a rating exists or the page has no id.
        // An earlier timer is cancelled, so only one runs.
        if (mContVModel.isShownDialog || mContVModel.contentRating > 0 || details.id == null) return
        feedbackTimer?.cancel()
        // The tick interval and the length are both FEEDBACK_DELAY_MS, so nothing happens until
        // onFinish, 30 s after start.
        feedbackTimer = object : CountDownTimer(FEEDBACK_DELAY_MS, FEEDBACK_DELAY_MS) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // Checked again at the end, because the sheet may have opened through tvRate or
                // completion in the meantime.
                if (!isFinishing && !mContVModel.isShownDialog) showFeedbackDialog()
            }
        }.start()
    }

    fun showFeedbackDialog() {
        // Set as the sheet opens, so the countdown and onVideoCompleted do not open it a second
        // time.
        mContVModel.isShownDialog = true
        val sheetBinding = FeedbackDialogBinding.inflate(layoutInflater)
        // The ref gives the click listeners one shared holder through which they reach the dialog.
        val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
        dialogRef.element = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
        dialogRef.element.setContentView(sheetBinding.root)
        // Each child of layoutRating is a rating choice; onFeedbackClick turns the child's index
        // into the rating.
        for (i in 0 until sheetBinding.layoutRating.childCount) {
            sheetBinding.layoutRating.getChildAt(i).setOnClickListener(CourseDialogClickListener(dialogRef, sheetBinding, this))
        }
        sheetBinding.tvSubmit.setOnClickListener(MultiClickListener(this, sheetBinding, dialogRef, 1))
        sheetBinding.tvClose.setOnClickListener(ViewActionClickListener(dialogRef, 1))
        dialogRef.element.show()
    }

    fun showOptionsSheet() {
        val sheetBinding = ContentOptionsBottomSheetBinding.inflate(layoutInflater)
        val sheet = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
        sheet.setContentView(sheetBinding.root)
        // The three options get listeners of one kind. onBottomSheetOptionClick tells them apart
        // by comparing the view with the binding's views.
        sheetBinding.tvShare.setOnClickListener(DialogClickListener(sheet, this, sheetBinding, 0))
        sheetBinding.tvAskDoubt.setOnClickListener(DialogClickListener(sheet, this, sheetBinding, 0))
        sheetBinding.tvReminder.setOnClickListener(DialogClickListener(sheet, this, sheetBinding, 0))
        sheetBinding.tvCancel.setOnClickListener(ViewClickDispatcher(0, this, sheet))
        sheet.show()
    }

    fun showRelatedQuestionDialog() {
        val sheetBinding = RelatedQuestionDialogBinding.inflate(layoutInflater)
        val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
        dialogRef.element = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
        dialogRef.element.setContentView(sheetBinding.root)
        sheetBinding.etQuestion.addTextChangedListener(TextHideWatcher(sheetBinding))
        sheetBinding.tvPost.setOnClickListener(ViewClickDispatcher(1, dialogRef, sheetBinding))
        sheetBinding.tvClose.setOnClickListener(ViewActionClickListener(dialogRef, 1))
        dialogRef.element.show()
    }

    /** The daily study reminder's picker: the suggested slots and the wheels. */
    fun showReminderPicker() {
        val sheetBinding = TimePickerBinding.inflate(layoutInflater)
        val sheet = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
        sheet.setContentView(sheetBinding.root)
        // The wheels are filled from the same arrays onTimeSlotClick searches. Their entries must
        // therefore be written the way the "h", "mm" and "a" formats print them.
        sheetBinding.hourPicker.setData(resources.getStringArray(R.array.hours_array))
        sheetBinding.minutePicker.setData(resources.getStringArray(R.array.minute_array))
        sheetBinding.amPmPicker.setData(resources.getStringArray(R.array.hours_type))
        // Holders for the picked slot's hour, minute and AM/PM text.
        val hour = Ref.ObjectRef<String>()
        val minute = Ref.ObjectRef<String>()
        val amPm = Ref.ObjectRef<String>()
        var previous: View? = null
        // Slots are laid out in one row, each END_OF the one before, which is why each view gets a
        // generated id. The first slot gets no rule.
        for (slot in TimeSlotStore.getTimeSlots()) {
            val slotView = TextView(this)
            slotView.id = View.generateViewId()
            slotView.text = slot.time
            slotView.setPadding(24, 12, 24, 12)
            slotView.background = ContextCompat.getDrawable(this, R.drawable.grey_outline_rounded)
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            previous?.let { params.addRule(RelativeLayout.END_OF, it.id) }
            sheetBinding.timeSlots.slotContainer.addView(slotView, params)
            slotView.setOnClickListener(CoursePlannerClickListener(sheetBinding, this, hour, minute, amPm, 1))
            previous = slotView
        }
        sheetBinding.setButton.setOnClickListener {
            setStudyReminder(sheetBinding)
            sheet.dismiss()
        }
        sheet.show()
    }

    /** Sets the daily study reminder at the wheels' time, as the home screen's picker does. */
    private fun setStudyReminder(sheetBinding: TimePickerBinding) {
        // Hour 7, minute 5 and "PM" are stored as "7:5 PM" and shown as "7:05 PM".
        val hour = sheetBinding.hourPicker.getCurrentItem().toInt()
        val minute = sheetBinding.minutePicker.getCurrentItem().toInt()
        val amPm = sheetBinding.amPmPicker.getCurrentItem()
        // Stored without padding, as the home screen's picker does; the toast pads the minute.
        val time = "$hour:$minute $amPm"
        val shown = "$hour:${minute.toString().padStart(2, '0')} $amPm"
        mContVModel.defaultPreferences.edit().putBoolean("study_reminder_alarm_set", true)
            .putString("study_reminder_alarm_time", time).apply()
        // The request code and intent are the same each time, with FLAG_UPDATE_CURRENT. So cancel
        // removes any alarm set earlier through this PendingIntent before the new one is set.
        val pending = PendingIntent.getBroadcast(this, DailyStudyReminder.REQUEST_CODE, Intent(this, DailyStudyReminder::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pending)
        // The alarm first fires at the time DailyStudyReminder.nextTime gives for the stored
        // string, then every INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, DailyStudyReminder.nextTime(time).timeInMillis,
            AlarmManager.INTERVAL_DAY, pending)
        mContVModel.firebaseAnalytics.logEvent("VidScr_reminder_set", null)
        Toast.makeText(this, getString(R.string.content_reminder_set, shown), Toast.LENGTH_SHORT).show()
    }

    /** Shares the page's title and link with a picture of the screen. */
    fun shareContent() {
        val details = mContVModel.contentDetails.value ?: return
        val root = binding.root
        // createBitmap throws on a zero width or height, as happens before layout, so each side is
        // at least 1 pixel.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        // The screen is drawn on the main thread; only the file work goes to the executor.
        root.draw(Canvas(bitmap))
        // There is one file per content id under cacheDir/shared, replaced on each share.
        val file = File(cacheDir, "shared/content_${mContVModel.conId}.png")
        val text = getString(R.string.content_share_text, details.title) + (details.contentUrl?.let { "\n$it" } ?: "")
        mContVModel.firebaseAnalytics.logEvent("VidScr_share_click", null)
        // This task is queued first, so the chooser task below runs only after it has finished.
        shareExecutor.execute(CourseRunnable(1, file, bitmap))
        shareExecutor.execute {
            runOnUiThread {
                // The authority "$packageName.shared" must match a declared FileProvider whose
                // paths cover the cache's shared folder, or getUriForFile throws.
                val send = Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.shared", file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(send, details.title))
            }
        }
    }

    /** Reads the title, topic and subject aloud, or stops reading. */
    fun toggleTts() {
        if (mContVModel.isPlayingTts) {
            mContVModel.tts?.stop()
            onTtsStopped()
        } else if (mContVModel.ttsText.isNotEmpty()) {
            // Reading starts once withTts hands over the engine.
            mContVModel.withTts(this) { tts -> speak(tts) }
        }
    }

    private fun speak(tts: TextToSpeech) {
        // The listener is set before speak. Its callbacks come on a background thread, so they
        // switch to the UI thread before touching views.
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {}

            override fun onDone(utteranceId: String?) = runOnUiThread { onTtsStopped() }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) = runOnUiThread { onTtsStopped() }
        })
        if (binding.videoView.isPlaying) binding.videoView.pause()
        // QUEUE_FLUSH drops anything still queued; "content" is the utterance id.
        tts.speak(mContVModel.ttsText, TextToSpeech.QUEUE_FLUSH, null, "content")
        mContVModel.isPlayingTts = true
        binding.ivTts.setText(R.string.content_stop_listening)
    }

    private fun onTtsStopped() {
        mContVModel.isPlayingTts = false
        binding.ivTts.setText(R.string.content_listen)
    }

    private fun showUpNext(list: ArrayList<ContentPageList>?) {
        // A null list counts as empty.
        val items = list.orEmpty()
        mContVModel.upNextList.addAll(items)
        upNextAdapter.items = items
        upNextAdapter.notifyDataSetChanged()
        binding.tvUpNext.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /** An up-next item (of this content's course) is locked when paid and not bought (CommonUtil.isContentLocked). */
    fun isLocked(item: ContentPageList): Boolean =
        CommonUtil.isContentLocked(mContVModel.userCacheManager, mContVModel.contentDetails.value, item.isFree)

    fun onUpNextClick(index: Int) {
        val item = upNextAdapter.items[index]
        if (isLocked(item)) {
            // A locked item does not open; ContentItemClickTask is started with its index instead.
            lifecycleScope.launch(block = ContentItemClickTask(index, this))
            return
        }
        openUpNext(this, item, mContVModel, "Content Screen")
    }

    override fun onPause() {
        super.onPause()
        // Nothing is saved before the page has loaded.
        if (mContVModel.contentDetails.value == null) return
        val seconds = binding.videoView.currentPosition / 1000
        // currentPosition is in ms, so 95400 gives 95. A 0, as when the VideoView never played,
        // keeps the last stored value, such as the one onVideoCompleted wrote.
        if (seconds > 0) mContVModel.playerCurrentTime?.value = seconds.toLong()
        mContVModel.saveRecentView(contentResolver)
        // The playback position is kept with the saved page, to resume from there.
        val position = (mContVModel.playerCurrentTime?.value ?: 0L).toInt()
        // The database write runs on Dispatchers.IO, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { mContVModel.saveContentToDatabase(contentResolver, position, null, null) }
    }

    override fun onDestroy() {
        super.onDestroy()
        feedbackTimer?.cancel()
        shareExecutor.shutdown()
        // The engine lives in the ViewModel, which survives recreation, so it is shut down only
        // when the screen is finishing.
        if (isFinishing) mContVModel.tts?.shutdown()
    }

    /** Plays a video file in the screen's VideoView, with its controls. */
    class VideoHandler(private val activity: ContentDisplayActivity) {
        /**
         * Each handler has one MediaController, anchored to the VideoView on every play.
         */
        val mediaController = MediaController(activity)

        fun play(url: String) {
            val videoView = activity.binding.videoView
            mediaController.setAnchorView(videoView)
            videoView.setMediaController(mediaController)
            mediaController.setMediaPlayer(videoView)
            videoView.setOnPreparedListener(ContentPreparedListener(activity, this))
            videoView.setOnCompletionListener { activity.onVideoCompleted() }
            videoView.setOnErrorListener { _, _, _ ->
                activity.showError(activity.getString(R.string.content_cannot_play))
                // Returning true marks the error as handled, so the VideoView shows no error
                // dialog of its own and the completion listener is not called.
                true
            }
            videoView.setVideoURI(Uri.parse(url))
            // VideoView keeps a seek set before the video is prepared and applies it once it is.
            if (activity.mContVModel.seekTime > 0) videoView.seekTo(activity.mContVModel.seekTime * 1000)
        }
    }

    /**
     * The adapter is an inner class so rows can use the activity's layoutInflater, isLocked and
     * onUpNextClick.
     */
    inner class UpNextAdapter : RecyclerView.Adapter<UpNextAdapter.Holder>() {
        var items: List<ContentPageList> = emptyList()

        inner class Holder(val row: ItemUpNextBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemUpNextBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.row.tvItemTitle.text = item.title
            holder.row.tvItemDuration.text = item.duration
            holder.row.tvLock.visibility = if (isLocked(item)) View.VISIBLE else View.GONE
            // The position is read at click time, so it is still current after the list has
            // changed.
            holder.row.root.setOnClickListener { onUpNextClick(holder.bindingAdapterPosition) }
        }
    }

    companion object {
        const val REFRESH_DELAY_MS = 3000L
        const val FEEDBACK_DELAY_MS = 30_000L
        private val YOUTUBE_LINK = Regex("(?:youtu\\.be/|youtube\\.com/(?:watch\\?v=|embed/|shorts/))([\\w-]{11})")

        /** Opens up-next [item] from [screen] (named [screenName]), which closes: documents in the document viewer, flash cards in theirs, the rest in the player. */
        fun openUpNext(screen: AppCompatActivity, item: ContentPageList, model: ContentViewModel, screenName: String) {
            // Content types are compared ignoring case; "f" goes through ContentLauncher.
            if (item.contentType.equals("f", true)) {
                ContentLauncher.openContent(screen, "f", item.id)
                screen.finish()
                return
            }
            val extras = Bundle().apply {
                // An id that is null or not a number opens with conId 0.
                putLong("conId", item.id?.toLongOrNull() ?: 0L)
                putString("contentType", item.contentType)
                putString("click_src", "Up Next")
                putString("click_src_name", screenName)
                putInt("bundleId", model.currentBundleId)
                putBoolean("isInfinity", model.isInfinity)
            }
            // "p" or "t", in either case, opens DocViewerActivity; any other type opens a new
            // player.
            val document = item.contentType.equals("p", true) || item.contentType.equals("t", true)
            screen.startActivity(Intent(screen, if (document) DocViewerActivity::class.java else ContentDisplayActivity::class.java).putExtras(extras))
            // The current screen closes, so the next item replaces it on the back stack instead of
            // stacking on top.
            screen.finish()
        }

        /** The screen's own buttons. */
        @JvmStatic
        fun handleViewClick(activity: ContentDisplayActivity, view: View?) {
            when (view?.id) {
                R.id.ivBack -> activity.finish()
                R.id.ivOptions -> activity.showOptionsSheet()
                R.id.ivTts -> activity.toggleTts()
                R.id.tvRate -> activity.showFeedbackDialog()
                // Retry clears offlineMode when a network is back, so the page that loads is
                // treated as online and saved again.
                R.id.btnRetry -> if (CommonUtil.isNetworkAvailable(activity)) {
                    activity.offlineMode = false
                    activity.loadContent()
                } else {
                    androidx.appcompat.widget.j.C(activity)
                }
            }
        }

        /** An option of the options sheet: the sheet closes and the option runs. */
        @JvmStatic
        fun onBottomSheetOptionClick(sheet: BottomSheetDialog, activity: ContentDisplayActivity,
                                     sheetBinding: ContentOptionsBottomSheetBinding, view: View) {
            // The sheet closes first, before the option opens its own sheet or chooser.
            sheet.dismiss()
            when (view) {
                sheetBinding.tvShare -> activity.shareContent()
                sheetBinding.tvAskDoubt -> activity.showRelatedQuestionDialog()
                sheetBinding.tvReminder -> activity.showReminderPicker()
            }
        }

        /** The options sheet's cancel. */
        @JvmStatic
        fun onBottomSheetOptionClick(activity: ContentDisplayActivity, sheet: BottomSheetDialog, view: View) {
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_options_cancel_click", null)
            sheet.dismiss()
        }

        /** Posts the doubt typed in the sheet to the forum, with the video's title as its tag. */
        @JvmStatic
        fun onRelatedQuestionClick(dialogRef: Ref.ObjectRef<*>, sheetBinding: RelatedQuestionDialogBinding, view: View) {
            val dialog = dialogRef.element as Dialog
            var context = view.context
            // A dialog view's context may be a wrapper, so the loop unwraps base contexts until it
            // reaches the activity.
            while (context !is ContentDisplayActivity) context = (context as ContextWrapper).baseContext
            val activity: ContentDisplayActivity = context
            val question = sheetBinding.etQuestion.text.toString().trim()
            // An empty question shows a toast and leaves the sheet open.
            if (question.isEmpty()) {
                Toast.makeText(activity, R.string.content_question_empty, Toast.LENGTH_SHORT).show()
                return
            }
            val details = activity.mContVModel.contentDetails.value
            // forumType is fixed at "1". A null title or course id is passed on as null.
            val fields = activity.params("Post" to question, "Tags" to details?.title, "forumType" to "1",
                "ChatForumCategoryId" to details?.courseId)
            RestClient.getApiService().forumPostAi(fields).enqueue(object : Callback<ApiResponse> {
                override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                    // Only a body with code 200 counts as posted. An error response has no body
                    // and shows something_went_wrong.
                    val posted = response.body()?.code == 200
                    Toast.makeText(activity, if (posted) R.string.content_question_posted else R.string.something_went_wrong,
                        Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            })
            // The keyboard is hidden and the sheet closed as soon as the request is queued,
            // without waiting for the reply.
            CommonUtil.hideKeyboard(activity, sheetBinding.etQuestion)
            dialog.dismiss()
        }

        /** A rating picked in the feedback sheet: it is marked, and the comment form opens. */
        @JvmStatic
        fun onFeedbackClick(activity: ContentDisplayActivity, sheetBinding: FeedbackDialogBinding,
                            dialogRef: Ref.ObjectRef<*>, view: View) {
            // The first child gives 1. With five children, a tap on the third gives 3, children 0
            // to 2 turn blue and the rest grey.
            val rating = sheetBinding.layoutRating.indexOfChild(view) + 1
            activity.mContVModel.contentRating = rating
            for (i in 0 until sheetBinding.layoutRating.childCount) {
                sheetBinding.layoutRating.getChildAt(i).background = ContextCompat.getDrawable(activity,
                    if (i < rating) R.drawable.btn_common_rounded_corner_blue_4 else R.drawable.btn_common_rounded_corner_grey_4)
            }
            sheetBinding.feedbackForm.visibility = View.VISIBLE
            sheetBinding.feedbackActions.visibility = View.VISIBLE
        }

        /** Sends the rating with the comment, then thanks the user and closes the sheet. */
        @JvmStatic
        fun submitFeedback(activity: ContentDisplayActivity, sheetBinding: FeedbackDialogBinding,
                           dialogRef: Ref.ObjectRef<*>, view: View?) {
            val rating = activity.mContVModel.contentRating
            // 0 means no rating has been picked.
            if (rating == 0) {
                Toast.makeText(activity, R.string.content_pick_rating, Toast.LENGTH_SHORT).show()
                return
            }
            val comment = sheetBinding.etComment.text.toString().trim()
            val details = activity.mContVModel.contentDetails.value
            // Title "Algebra", conId 42 and no comment give "Algebra (42) ", which is trimmed to
            // "Algebra (42)".
            DialogHolder.sendContentFeedback(rating, activity, "${details?.title} (${activity.mContVModel.conId}) $comment".trim())
            val bundle = Bundle()
            bundle.putString("rating", rating.toString())
            activity.mContVModel.firebaseAnalytics.logEvent("VidScr_rating_submit", bundle)
            sheetBinding.layoutRating.visibility = View.GONE
            sheetBinding.feedbackForm.visibility = View.GONE
            sheetBinding.feedbackActions.visibility = View.GONE
            sheetBinding.thankYouView.visibility = View.VISIBLE
            CommonUtil.hideKeyboard(activity, sheetBinding.etComment)
            // The thank-you view shows for 1.5 s before the sheet goes.
            sheetBinding.root.postDelayed(DismissDialogRunnable(dialogRef.element as BottomSheetDialog, 0), 1500)
        }

        /** A suggested slot of the reminder picker: selected (the wheels move to its time), or unselected when it was. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onTimeSlotClick(sheetBinding: TimePickerBinding, activity: ContentDisplayActivity, hour: Ref.ObjectRef<*>,
                            minute: Ref.ObjectRef<*>, amPm: Ref.ObjectRef<*>, view: View) {
            val container = sheetBinding.timeSlots.slotContainer
            // Read before every slot is reset, so tapping the selected slot only clears the
            // selection.
            val wasSelected = view.isSelected
            for (i in 0 until container.childCount) {
                container.getChildAt(i).isSelected = false
                container.getChildAt(i).background = ContextCompat.getDrawable(activity, R.drawable.grey_outline_rounded)
            }
            if (wasSelected) return
            view.isSelected = true
            view.background = ContextCompat.getDrawable(activity, R.drawable.blue_fill_selected_corner)
            // Slots are added in getTimeSlots order, so the child index finds the slot. "7:30 PM"
            // gives hour "7", minute "30" and "PM".
            val time = SimpleDateFormat("h:mm a", Locale.US).parse(TimeSlotStore.getTimeSlots()[container.indexOfChild(view)].time) ?: return
            (hour as Ref.ObjectRef<String>).element = SimpleDateFormat("h", Locale.US).format(time)
            (minute as Ref.ObjectRef<String>).element = SimpleDateFormat("mm", Locale.US).format(time)
            (amPm as Ref.ObjectRef<String>).element = SimpleDateFormat("a", Locale.US).format(time)
            // Each wheel moves to its text's index in the array it was filled from.
            sheetBinding.hourPicker.setCurrentIndex(activity.resources.getStringArray(R.array.hours_array).indexOf(hour.element))
            sheetBinding.minutePicker.setCurrentIndex(activity.resources.getStringArray(R.array.minute_array).indexOf(minute.element))
            sheetBinding.amPmPicker.setCurrentIndex(activity.resources.getStringArray(R.array.hours_type).indexOf(amPm.element))
        }

        /** A sheet's close button. */
        @JvmStatic
        fun onDialogActionClick(dialogRef: Ref.ObjectRef<*>, view: View?) {
            (dialogRef.element as Dialog?)?.dismiss()
        }

        @JvmStatic
        fun refreshAfterDelay(activity: ContentDisplayActivity) {
            // Skipped if the screen is already finishing when the delay ends.
            if (!activity.isFinishing) activity.loadContent()
        }

        /** Writes [bitmap] as a PNG to [file]; run off the main thread. */
        @JvmStatic
        fun saveBitmapToFile(file: File, bitmap: Bitmap) {
            // Creates the shared folder on first use.
            file.parentFile?.mkdirs()
            // PNG is lossless, so the quality of 100 is ignored; use closes the stream.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
