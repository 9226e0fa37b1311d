/*
 * Drives the document screen from ContentViewModel's LiveData. onCreate restores the reading
 * preferences and the intent's ids, wires the views, registers observers and asks for the saved
 * copy. onSavedContent then fetches fresh details, or falls back to the saved copy when there is
 * no network. showContentDetails chooses between the lock, a PDF in wvPdfViewer, and a text page
 * that DocLoadTask reads on a single-thread executor and posts back to the main thread. Once the
 * page shows, the feedback timer runs; online, up-next, extra details, the offline save and the
 * attempt broadcast follow. onPause stores the recent view and scroll position.
 */
package com.valmerix.contentLearn

import com.valmerix.activity.ViewClickDispatcher
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.ActionClickListener
import com.valmerix.Course.CourseDialogClickListener
import com.valmerix.Course.MultiClickListener
import com.valmerix.Course.CoursePopupClickListener
import com.valmerix.AppResourceIds
import com.valmerix.DeferredAction
import com.valmerix.K
import com.valmerix.R
import com.valmerix.ValmerixApplication
import com.valmerix.activity.BottomSheetDismissClickListener
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.DialogClickListener
import com.valmerix.activity.OnClickDispatcher
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.contentLearn.model.ContentExtraDetails
import com.valmerix.databinding.ActivityDocViewerBinding
import com.valmerix.databinding.DialogShareEarnBinding
import com.valmerix.databinding.DocOptionsSheetBinding
import com.valmerix.databinding.FeedbackDialogBinding
import com.valmerix.databinding.FeedbackDialogBinding2
import com.valmerix.databinding.ItemBinding
import com.valmerix.databinding.ItemUpNextBinding
import com.valmerix.databinding.PdfViewerBinding
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.DialogHolder
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.ContentViewModel
import com.valmerix.viewmodels.ContentViewModelFactory
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * The document screen: shows a document page in its web view with the reader's mode and text
 * size (read aloud on request), or a PDF file through an online viewer; the next documents of the course, rating and
 * feedback, sharing, problem reports and the reminder to practise the chapter's tests. The page is
 * kept for offline reading; without a network the saved page is shown. A paid document stays
 * locked for users who have not bought it (CommonUtil.isContentLocked).
 */
class DocViewerActivity : AppCompatActivity() {
    val logTag = "DocViewerActivity"
    var contentBinding: ActivityDocViewerBinding? = null
    var pdfBinding: PdfViewerBinding? = null
    /**
     * The layout root; toggleHeader switches it between the startDocHead and endDocHead states.
     */
    var motionLayout: MotionLayout? = null
    /**
     * Assigned in onCreate before any view is wired. Every click handler and companion helper
     * reads analytics, preferences or the user cache from it, so none of them may run before
     * onCreate.
     */
    lateinit var mContVModel: ContentViewModel
    var prefs: SharedPreferences? = null

    /** The course the document is read in, and the chapter whose tests the reminder opens. */
    var courseId: String? = null
    var chapterId: String? = null
    /**
     * Filled from the extra details just before ScheduleTestNotificationCoroutine is started.
     */
    var testCount: Int? = null
    /**
     * Today's date as dd/MM/yyyy, taken once in onCreate, so it stays the same while the screen
     * stays open.
     */
    var currentDate: String? = null

    /** True once a copy of this document is saved on the device: later saves update it. */
    var offlineMode = false
    /**
     * Index into MODE_COLOURS: 0 is light, 1 is sepia and 2 is dark. It is saved under
     * READING_MODE.
     */
    var readingMode = 0
    /**
     * The WebView text zoom percent for textSizeLevel, taken from ZOOMS. The two must change
     * together; for example, level 2 gives 115.
     */
    var textZoom = 100
    var textSizeLevel = 1
    /**
     * Assigned by onShareClick just before the popup's dispatchers, which dismiss it, can be
     * tapped.
     */
    lateinit var alertDialog: AlertDialog

    /**
     * Passed as the base URL when the page text is loaded, so relative links and images resolve
     * against the document's own link.
     */
    private var docUrl: String? = null
    /**
     * The page text once read. It stays null while loading, and also when the web view loads the
     * link itself; renderDoc then only colours and zooms the view.
     */
    private var docHtml: String? = null
    /**
     * savedContent can emit more than once. Only its first value decides between the network and
     * the saved copy.
     */
    private var savedRowChecked = false
    /**
     * Non-null once started, which keeps showFeedbackCountDown from starting a second timer on
     * this screen.
     */
    private var feedbackTimer: CountDownTimer? = null
    /**
     * Counts loading messages shown. The modulo keeps the index in range; with three messages,
     * counts 0, 1, 2, 3 show messages 0, 1, 2, 0.
     */
    private var loadingMessage = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One Ref shared with the document's click listener, so the header state lasts from one tap to
     * the next.
     */
    private val headerHidden = Ref.BooleanRef()
    private val upNextAdapter = UpNextAdapter()
    /**
     * One thread, so document reads run one after another off the main thread. It is shut down in
     * onDestroy.
     */
    private val loader = Executors.newSingleThreadExecutor()
    /**
     * Shows the next message and reposts itself every LOADING_MESSAGE_MS. It repeats until
     * showLoader or hideLoader removes it.
     */
    private val nextLoadingMessage = object : Runnable {
        override fun run() {
            val list = mContVModel.docLoadmsgList
            contentBinding?.tvLoading?.text = list[loadingMessage++ % list.size]
            handler.postDelayed(this, LOADING_MESSAGE_MS)
        }
    }

    /**
     * The order matters. The view model's preferences, analytics and user cache are set before the
     * views and observers are registered, because both read them. The loader is shown before the
     * saved copy is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDocViewerBinding.inflate(layoutInflater)
        contentBinding = binding
        pdfBinding = binding.pdfLayout
        motionLayout = binding.root
        setContentView(binding.root)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        currentDate = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())
        readingMode = prefs!!.getInt(READING_MODE, 0)
        textSizeLevel = prefs!!.getInt(TEXT_SIZE, 1)
        // The stored level picks the zoom; with nothing stored, level 1 gives 100.
        textZoom = ZOOMS[textSizeLevel]
        mContVModel = ViewModelProvider(this, ContentViewModelFactory((application as ValmerixApplication).mainRepository()))
            .get(ContentViewModel::class.java)
        mContVModel.defaultPreferences = prefs!!
        mContVModel.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mContVModel.userCacheManager = UserCacheManager(this)
        // A missing extra leaves the default of Bundle's getter: 0 for the ids, null for the type
        // and false for isInfinity.
        intent.extras?.let {
            mContVModel.conId = it.getLong("conId")
            mContVModel.contentType = it.getString("contentType")
            mContVModel.currentBundleId = it.getInt("bundleId")
            mContVModel.isInfinity = it.getBoolean("isInfinity")
        }
        registerViews(binding)
        // The observers are registered before any load starts, so every result arrives through
        // them.
        mContVModel.savedContent.observe(this) { onSavedContent(it) }
        mContVModel.contentDetails.observe(this) { onContentDetails(it) }
        mContVModel.contentExtraDetails.observe(this) { onExtraDetails(it) }
        mContVModel.upNextListResponse.observe(this) { showUpNext(it) }
        mContVModel.loadRecentlyViewed(contentResolver, "recently_viewed")
        showLoader()
        // Its answer comes back through savedContent to onSavedContent, which decides what to load
        // next.
        mContVModel.loadSavedContent(mContVModel.conId.toString(), this)
    }

    private fun registerViews(binding: ActivityDocViewerBinding) {
        val pdf = binding.pdfLayout
        binding.ivBack.setOnClickListener { finish() }
        binding.ivOptions.setOnClickListener { showOptionsSheet() }
        binding.btnRetry.setOnClickListener { retry() }
        pdf.fabShare.setOnClickListener(OnClickDispatcher(this, 2))
        pdf.fabDownload.setOnClickListener {
            lifecycleScope.launch {
                // offlineMode is set only after the save call returns, so later saves update this
                // copy.
                SaveContentForOfflineCoroutine(this@DocViewerActivity)()
                offlineMode = true
                Toast.makeText(this@DocViewerActivity, R.string.doc_saved_offline, Toast.LENGTH_SHORT).show()
            }
        }
        pdf.cvInfinityBanner2.setOnClickListener { UnlockAllAdCoroutine(this)() }
        pdf.limitLayout.btnUnlockAll.setOnClickListener { UnlockAllAdCoroutine(this)() }
        // The shared headerHidden Ref goes with code 7, so the header state follows every tap on
        // the document.
        pdf.wvDoc.setOnClickListener(ActionClickListener(7, this, headerHidden))
        pdf.cvPlayTts.setOnClickListener {
            pdf.cvPlayTts.visibility = View.GONE
            pdf.cvTTs.visibility = View.VISIBLE
            readAloud()
        }
        // The same button plays or stops, depending on whether the view model says speech is
        // running.
        pdf.ivPlayTTS.setOnClickListener { if (mContVModel.isPlayingTts) stopReadingAloud() else readAloud() }
        pdf.ivCloseTTS.setOnClickListener {
            stopReadingAloud()
            pdf.cvTTs.visibility = View.GONE
            pdf.cvPlayTts.visibility = View.VISIBLE
        }
        pdf.wvDoc.settings.javaScriptEnabled = true
        pdf.wvPdfViewer.settings.javaScriptEnabled = true
        // The PDF viewer's client gets its own fresh IntRef counter.
        pdf.wvPdfViewer.webViewClient = PdfWebViewClient(this, Ref.IntRef())
        val feedback = binding.feedbackLayout
        feedback.etFeedback.addTextChangedListener(MultiModeTextWatcher(this, 0))
        // sendButton may be absent from the layout. Text that is blank after trimming sends
        // nothing.
        feedback.sendButton?.setOnClickListener {
            val text = feedback.etFeedback.text.toString().trim()
            if (text.isNotEmpty()) apiCallForRating(feedback.etFeedback, text, true)
        }
        binding.rvUpNext.layoutManager = LinearLayoutManager(this)
        binding.rvUpNext.adapter = upNextAdapter
    }

    /**
     * In every case the saved scroll position is taken first. Online, fresh details are fetched.
     * Offline with a saved copy, the copy is pushed into contentDetails and goes through
     * onContentDetails like a fetched one. Offline without a copy, the offline message shows.
     */
    private fun onSavedContent(saved: ContentDetails?) {
        if (savedRowChecked) return
        savedRowChecked = true
        offlineMode = saved != null
        if (saved != null) mContVModel.scrollPosition = saved.scrollPosition
        if (CommonUtil.isNetworkAvailable(this)) {
            loadContent()
        } else if (saved != null) {
            mContVModel.contentDetails.value = saved
        } else {
            showError(getString(R.string.doc_offline))
        }
    }

    /** The request's fields: the key and session, then [fields] as (key, value). */
    private fun params(vararg fields: Pair<String, String?>): HashMap<String, String> {
        val builder = CommonParams.Builder()
            .add("YOUR_API_KEY", "apiKey")
            .add(mContVModel.userCacheManager?.getToken(), "token")
        // The builder's add takes the value first and the key second, so each pair is reversed
        // here.
        for ((key, value) in fields) builder.add(value, key)
        return CommonParams(builder).getMap()
    }

    /**
     * Hides any error and shows the loader. It resets the view model's retry counter before the
     * fetch, and the result comes back through contentDetails.
     */
    fun loadContent() {
        contentBinding?.errorView?.visibility = View.GONE
        showLoader()
        mContVModel.retryApiContet = 0
        val fields = params("contentId" to mContVModel.conId.toString(), "contentType" to mContVModel.contentType)
        lifecycleScope.launch { mContVModel.getContentDetail(fields) }
    }

    /**
     * Offline, nothing is reloaded. When details are already present, it runs a task on the UI
     * thread instead of fetching again; otherwise it fetches again.
     */
    private fun retry() {
        if (!CommonUtil.isNetworkAvailable(this)) {
            androidx.appcompat.widget.j.C(this)
            return
        }
        val details = mContVModel.contentDetails.value
        if (details != null) runOnUiThread(androidx.profileinstaller.i(this, 9)) else loadContent()
    }

    /**
     * A null value, from a failed fetch, shows the failure message with the retry view.
     */
    private fun onContentDetails(details: ContentDetails?) {
        if (details != null) showContentDetails(details) else showError(getString(R.string.doc_failed))
    }

    /**
     * Removing the pending message first keeps two message loops from running at once when the
     * loader is shown twice. The counter is reset so the first message shows again.
     */
    private fun showLoader() {
        val binding = contentBinding ?: return
        binding.loaderLayout.visibility = View.VISIBLE
        handler.removeCallbacks(nextLoadingMessage)
        loadingMessage = 0
        nextLoadingMessage.run()
    }

    private fun hideLoader() {
        handler.removeCallbacks(nextLoadingMessage)
        contentBinding?.loaderLayout?.visibility = View.GONE
    }

    fun showError(message: String) {
        hideLoader()
        contentBinding?.tvError?.text = message
        contentBinding?.errorView?.visibility = View.VISIBLE
    }

    /** Whether a content of this document's course, free or not as [isFree] says, is locked (CommonUtil.isContentLocked). */
    fun isLocked(isFree: Boolean): Boolean =
        CommonUtil.isContentLocked(mContVModel.userCacheManager, mContVModel.contentDetails.value, isFree)

    /** Shows the document of [details], or the lock in its place; online, also what goes with it. */
    fun showContentDetails(details: ContentDetails) {
        // Both bindings are set in onCreate, so these returns only guard against views that are
        // already gone.
        val binding = contentBinding ?: return
        val pdf = pdfBinding ?: return
        binding.errorView.visibility = View.GONE
        binding.tvTitle.text = details.title
        mContVModel.contentTitle = details.title ?: ""
        // The course of the first document shown is kept; later details do not replace it.
        if (courseId == null) courseId = details.courseId
        // Up-next is requested before the lock check, so a locked document still lists what
        // follows it, but only when online.
        val upNextFields = params("courseId" to details.courseId, "contentId" to details.id)
        if (CommonUtil.isNetworkAvailable(this)) {
            lifecycleScope.launch { mContVModel.getUpNextResponse(this@DocViewerActivity, upNextFields) }
        }
        // A locked document shows the limit layout with both web views hidden. It is not counted,
        // loaded or saved.
        if (isLocked(details.isFree)) {
            hideLoader()
            pdf.limitLayout.rootView.visibility = View.VISIBLE
            pdf.wvDoc.visibility = View.GONE
            pdf.wvPdfViewer.visibility = View.GONE
            return
        }
        pdf.limitLayout.rootView.visibility = View.GONE
        // The banner shows unless the user cache says the user is subscribed; with no user cache
        // it shows.
        pdf.cvInfinityBanner2.visibility = if (mContVModel.userCacheManager?.isSubscribed() == true) View.GONE else View.VISIBLE
        val url = details.contentUrl
        docUrl = url
        if (url.isNullOrEmpty()) {
            showError(getString(R.string.doc_failed))
            return
        }
        showLoader()
        // A PDF is recognised by the link's path alone, ignoring case and the query. For example,
        // a path ending in /notes.PDF followed by ?v=2 goes to the PDF viewer.
        if (Uri.parse(url).path.orEmpty().endsWith(".pdf", true)) {
            pdf.wvPdfViewer.loadUrl(toPdfUrl(url))
        } else if (details.docHtml != null) {
            DocLoadTask(url).onPostExecute(details.docHtml)
        } else {
            DocLoadTask(url).execute()
        }
        // Every unlocked document shown adds one, offline too. onShareClick uses the parity of
        // this count.
        val viewed = getSharedPreferences("doc_video_view_pref", 0)
        viewed.edit().putInt("doc_video_viewed", viewed.getInt("doc_video_viewed", 0) + 1).apply()
        // Offline, the screen stops here: no extra details, no offline save and no attempt
        // broadcast.
        if (!CommonUtil.isNetworkAvailable(this)) return
        lifecycleScope.launch { mContVModel.getContentOtherDetail(params("contentId" to details.id)) }
        lifecycleScope.launch {
            // Each online view saves or refreshes the offline copy, and offlineMode is then set.
            SaveContentForOfflineCoroutine(this@DocViewerActivity)()
            offlineMode = true
        }
        lifecycleScope.launch { SendContentAttemptedBroadcastCoroutine(this@DocViewerActivity)() }
    }

    /**
     * Null extras are ignored. A missing course id or sub-course name keeps the earlier value, and
     * a missing chapter becomes an empty string.
     */
    private fun onExtraDetails(extra: ContentExtraDetails?) {
        if (extra == null) return
        extra.directCourseId?.let { mContVModel.directCourseId = it }
        extra.subCouName?.let { mContVModel.subCouName = it }
        chapterId = extra.chapterId ?: ""
        testCount = extra.testCount
        ScheduleTestNotificationCoroutine(this)()
    }

    /**
     * The colour and zoom are applied even before the text arrives. The mode's style is put before
     * the HTML; for example, sepia sets body text to #5B4636 on #F4ECD8.
     */
    private fun renderDoc() {
        val wvDoc = pdfBinding?.wvDoc ?: return
        val (text, background) = MODE_COLOURS[readingMode]
        wvDoc.setBackgroundColor(Color.parseColor(background))
        wvDoc.settings.textZoom = textZoom
        val html = docHtml ?: return
        val style = "<style>body{color:$text;background-color:$background;}</style>"
        wvDoc.loadDataWithBaseURL(docUrl, style + html, "text/html", "UTF-8", null)
    }

    /** Reads the document's text aloud, a piece at a time as the speech engine takes it. */
    fun readAloud() = mContVModel.withTts(this) { tts -> speak(tts) }

    private fun speak(tts: TextToSpeech) {
        // The text is split at the engine's input limit. With a limit of 4000, text of 9000
        // characters gives pieces of 4000, 4000 and 1000.
        val pieces = mContVModel.ttsText.chunked(TextToSpeech.getMaxSpeechInputLength())
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {}

            override fun onDone(utteranceId: String?) {
                // These callbacks run off the main thread. Only the last piece's id, document
                // followed by the last index, ends the reading, while an error on any piece ends
                // it at once.
                if (utteranceId == "document${pieces.size - 1}") runOnUiThread { onReadingStopped() }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) = runOnUiThread { onReadingStopped() }
        })
        // The first piece flushes anything still queued, and the rest queue behind it in order.
        pieces.forEachIndexed { i, piece ->
            tts.speak(piece, if (i == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, "document$i")
        }
        mContVModel.isPlayingTts = true
        pdfBinding?.ivPlayTTS?.setImageResource(android.R.drawable.ic_media_pause)
    }

    /**
     * Stops the engine, if one exists, and resets the play icon and flag.
     */
    fun stopReadingAloud() {
        mContVModel.tts?.stop()
        onReadingStopped()
    }

    private fun onReadingStopped() {
        mContVModel.isPlayingTts = false
        pdfBinding?.ivPlayTTS?.setImageResource(android.R.drawable.ic_media_play)
    }

    /** Saves the reading mode and shows the document in it. */
    fun applyReadingMode() {
        // prefs is set in onCreate, so the non-null assertion holds once the screen is created.
        prefs!!.edit().putInt(READING_MODE, readingMode).apply()
        renderDoc()
    }

    /** Saves the text size and applies it to the document. */
    fun applyTextSize() {
        prefs!!.edit().putInt(TEXT_SIZE, textSizeLevel).apply()
        pdfBinding?.wvDoc?.settings?.textZoom = textZoom
        pdfBinding?.wvPdfViewer?.settings?.textZoom = textZoom
    }

    /** Once the document shows: the feedback bar, and the rating sheet a while later unless it was rated. */
    fun showFeedbackCountDown(details: ContentDetails?) {
        // The feedback bar shows on the first call that has details. No timer starts if the sheet
        // was already shown or a rating was given. The timer fires once, after FEEDBACK_DELAY_MS.
        if (details == null || feedbackTimer != null) return
        contentBinding?.feedbackLayout?.rootView?.visibility = View.VISIBLE
        if (mContVModel.isShownDialog || mContVModel.contentRating > 0) return
        feedbackTimer = object : CountDownTimer(FEEDBACK_DELAY_MS, FEEDBACK_DELAY_MS) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // By then the screen may be closing, or the sheet may already have been opened
                // another way.
                if (!isFinishing && !mContVModel.isShownDialog) showFeedbackDialog()
            }
        }.start()
    }

    fun showFeedbackDialog() {
        // Marked as shown first, so a pending timer will not open a second sheet.
        mContVModel.isShownDialog = true
        val sheetBinding = FeedbackDialogBinding.inflate(layoutInflater)
        // The dialog goes in a Ref so the listeners built below get the same sheet to dismiss.
        val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
        dialogRef.element = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2)
        dialogRef.element.setContentView(sheetBinding.root)
        // Child i stands for rating i + 1. Tapping the third child sets rating 3, colours children
        // 0 to 2 blue and greys the rest.
        for (i in 0 until sheetBinding.layoutRating.childCount) {
            sheetBinding.layoutRating.getChildAt(i).setOnClickListener {
                val rating = i + 1
                mContVModel.contentRating = rating
                for (j in 0 until sheetBinding.layoutRating.childCount) {
                    sheetBinding.layoutRating.getChildAt(j).background = ContextCompat.getDrawable(this,
                        if (j < rating) R.drawable.btn_common_rounded_corner_blue_4 else R.drawable.btn_common_rounded_corner_grey_4)
                }
                // A good rating is asked for on the store too; a lower one asks what went wrong.
                if (rating >= 4) {
                    MultiClickListener(this, sheetBinding, dialogRef, 2).onClick(it)
                } else {
                    sheetBinding.feedbackForm.visibility = View.VISIBLE
                    sheetBinding.feedbackActions.visibility = View.VISIBLE
                }
            }
        }
        sheetBinding.tvSubmit.setOnClickListener(CoursePopupClickListener(this, sheetBinding, dialogRef))
        sheetBinding.tvClose.setOnClickListener(BottomSheetDismissClickListener(dialogRef.element, 2))
        dialogRef.element.show()
    }

    /**
     * Sends the rating picked (0 when none was) with [comment] as the document's feedback. From the
     * feedback bar ([fromBar]) the bar is then cleared and closed with a thank-you.
     */
    fun apiCallForRating(editText: EditText, comment: String, fromBar: Boolean) {
        // The sent text is the title, the content id in brackets, then the comment, trimmed. With
        // an empty comment it is just the title and id.
        val details = mContVModel.contentDetails.value
        val rating = mContVModel.contentRating
        DialogHolder.sendContentFeedback(rating, this, "${details?.title} (${mContVModel.conId}) $comment".trim())
        val bundle = Bundle()
        bundle.putString("rating", rating.toString())
        mContVModel.firebaseAnalytics.logEvent("DocScr_rating_submit", bundle)
        CommonUtil.hideKeyboard(this, editText)
        if (fromBar) {
            editText.setText("")
            contentBinding?.feedbackLayout?.rootView?.visibility = View.GONE
            Toast.makeText(this, R.string.doc_feedback_thanks, Toast.LENGTH_SHORT).show()
        }
    }

    private fun sheet(view: View): BottomSheetDialog =
        BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme2).apply { setContentView(view) }

    /**
     * Wraps a sheet's name for its cancel listener. onSheetCancel puts it into the event name; for
     * example, options becomes DocScr_options_cancel_click.
     */
    private fun cancelName(name: String) = Ref.ObjectRef<String>().apply { element = name }

    fun showOptionsSheet() {
        val options = DocOptionsSheetBinding.inflate(layoutInflater)
        val sheet = sheet(options.root)
        // A view's index is its mode: light is 0 and sepia is 1. Tapping the current mode closes
        // the sheet, while a new mode leaves it open and applies at once.
        listOf(options.tvLight, options.tvSepia).forEachIndexed { mode, view ->
            view.setOnClickListener {
                if (readingMode == mode) sheet.dismiss()
                readingMode = mode
                mContVModel.firebaseAnalytics.logEvent(if (mode == 0) "DocScr_frmt_light" else "DocScr_frmt_sepia", null)
                applyReadingMode()
            }
        }
        options.tvDark.setOnClickListener(com.valmerix.Course.CourseClickListener(5, this, sheet))
        options.tvTextSize.setOnClickListener {
            sheet.dismiss()
            showTextSizeSheet()
        }
        options.tvShareWhatsapp.setOnClickListener(ViewClickDispatcher(6, this, sheet))
        options.tvReport.setOnClickListener {
            sheet.dismiss()
            showReportSheet()
        }
        options.tvCancel.setOnClickListener(DialogClickListener(this, cancelName("options"), sheet))
        sheet.show()
    }

    fun showTextSizeSheet() {
        val sizes = ItemBinding.inflate(layoutInflater)
        val sheet = sheet(sizes.root)
        // The progress doubles as the level, so it indexes ZOOMS and SIZE_LABELS and must stay
        // within their four entries.
        sizes.sizeSeekBar.progress = textSizeLevel
        sizes.sizeLabel.text = getString(SIZE_LABELS[textSizeLevel])
        sizes.sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Each step is applied and saved while the thumb moves, not only when it is
                // released.
                textSizeLevel = progress
                textZoom = ZOOMS[progress]
                sizes.sizeLabel.text = getString(SIZE_LABELS[progress])
                applyTextSize()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        sizes.primaryAction.setOnClickListener(ViewClickDispatcher(7, this, sizes))
        sizes.secondaryAction.setOnClickListener(OnClickDispatcher(sheet, 8))
        sheet.show()
    }

    fun showReportSheet() {
        val report = ReportProblemBinding.inflate(layoutInflater)
        val sheet = sheet(report.root)
        // The first option uses CourseDialogClickListener with code 2, and the second uses
        // CoursePopupClickListener with code 3.
        report.tvFirstOption.setOnClickListener(CourseDialogClickListener(sheet, this, report, 2))
        report.tvSecondOption.setOnClickListener(CoursePopupClickListener(sheet, this, report, 3))
        report.tvCancel.setOnClickListener(DialogClickListener(this, cancelName("report"), sheet))
        sheet.show()
    }

    /**
     * Asks for the details of the problem [option] and reports it with them; for [needsDetails] (the
     * "something else" option) the report can be sent only once details are typed.
     */
    fun showReportDetailsBottomSheet(needsDetails: Boolean, option: String) {
        val details = FeedbackDialogBinding2.inflate(layoutInflater)
        val sheet = sheet(details.root)
        details.tvTitle.text = option
        if (needsDetails) {
            details.submitButton.isEnabled = false
            details.etFeedback.addTextChangedListener(MultiModeTextWatcher(details, 1))
        }
        details.submitButton.setOnClickListener {
            val text = details.etFeedback.text.toString().trim()
            val content = mContVModel.contentDetails.value
            // For example, the message reads: Problem with, the title, the content id in brackets,
            // a colon, the option, a full stop and the typed text.
            DialogHolder.sendContentFeedback(REPORT_RATING, this,
                "Problem with ${content?.title} (${mContVModel.conId}): $option. $text".trim())
            mContVModel.firebaseAnalytics.logEvent("DocScr_report_submit", null)
            CommonUtil.hideKeyboard(this, details.etFeedback)
            Toast.makeText(this, getString(AppResourceIds.thank_you_confirmation), Toast.LENGTH_LONG).show()
            sheet.dismiss()
        }
        sheet.show()
    }

    /** Shares the document's title and link with a picture of the page, on WhatsApp ([target] 1) or any app. */
    fun shareContent(target: Int, quality: Int) {
        // Nothing is shared until details are loaded. The picture is the current screen drawn into
        // a bitmap; each side is at least 1 because createBitmap rejects a zero size.
        val details = mContVModel.contentDetails.value ?: return
        val root = contentBinding?.root ?: return
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // One file per content id in the cache's shared folder, overwritten on each share.
        // FileProvider needs a provider declared for this authority.
        val file = File(cacheDir, "shared/doc_${mContVModel.conId}.jpg")
        file.parentFile?.mkdirs()
        // The quality comes from the caller: 50 on the WHATSAPP path and 100 for the chooser.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        val text = getString(R.string.doc_share_text, details.title) + (details.contentUrl?.let { "\n$it" } ?: "")
        val send = Intent(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_TEXT, text)
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.shared", file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Target 1 tries the WHATSAPP package first. When no activity handles it, the package is
        // cleared and the chooser opens instead.
        if (target == 1) {
            send.setPackage(WHATSAPP)
            if (send.resolveActivity(packageManager) != null) {
                startActivity(send)
                return
            }
            send.setPackage(null)
        }
        startActivity(Intent.createChooser(send, details.title))
    }

    fun shareContent() = shareContent(0, 100)

    /**
     * A null list shows as empty. The view model's upNextList gathers every list received, while
     * the adapter shows only the latest one.
     */
    private fun showUpNext(list: ArrayList<ContentPageList>?) {
        val items = list.orEmpty()
        mContVModel.upNextList.addAll(items)
        upNextAdapter.items = items
        upNextAdapter.notifyDataSetChanged()
        contentBinding?.tvUpNext?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A locked item goes to PaidContentClickCoroutine with its index; any other item opens through
     * ContentDisplayActivity.
     */
    fun onUpNextClick(index: Int) {
        val item = upNextAdapter.items[index]
        if (isLocked(item.isFree)) {
            PaidContentClickCoroutine(index, this)()
            return
        }
        ContentDisplayActivity.openUpNext(this, item, mContVModel, "Document Screen")
    }

    /**
     * Nothing is saved before details have loaded. After that, each pause stores the recent view
     * and the page's current scroll position.
     */
    override fun onPause() {
        super.onPause()
        if (mContVModel.contentDetails.value == null) return
        mContVModel.saveRecentView(contentResolver)
        val position = pdfBinding?.wvDoc?.scrollY ?: 0
        lifecycleScope.launch { mContVModel.saveContentToDatabase(contentResolver, position, null, null) }
    }

    /**
     * Cancels the timer, drops every pending handler message, including loading messages and
     * posted results, and stops the executor. The speech engine is shut down only when the screen
     * is finishing, since the view model, which holds it, outlives a rotation.
     */
    override fun onDestroy() {
        super.onDestroy()
        feedbackTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        loader.shutdown()
        if (isFinishing) mContVModel.tts?.shutdown()
    }

    /** Reads a text document off the main thread, then shows it; without its text the web view loads the link itself. */
    inner class DocLoadTask(private val url: String) {
        /**
         * The whole response is read as text, with LOAD_TIMEOUT_MS for both connecting and
         * reading. On any exception it logs and posts DeferredAction with code 3 instead of a
         * result.
         */
        fun execute() {
            loader.execute {
                val html = try {
                    URL(url).openConnection().run {
                        connectTimeout = LOAD_TIMEOUT_MS
                        readTimeout = LOAD_TIMEOUT_MS
                        getInputStream().bufferedReader().use { it.readText() }
                    }
                } catch (e: Exception) {
                    Log.e(logTag, "document not read: $url", e)
                    handler.post(DeferredAction(this@DocLoadTask, 3))
                    return@execute
                }
                // The result is posted to the main thread because onPostExecute changes views.
                handler.post { onPostExecute(html) }
            }
        }

        /**
         * Does nothing once the screen is finishing or destroyed. The text is also stored in the
         * details so the offline save can keep it. A null result makes the web view load the link
         * itself, in the mode's colour.
         */
        fun onPostExecute(result: Any?) {
            if (isFinishing || isDestroyed) return
            val pdf = pdfBinding ?: return
            docHtml = result as String?
            pdf.wvPdfViewer.visibility = View.GONE
            pdf.pdfView.visibility = View.GONE
            pdf.wvDoc.visibility = View.VISIBLE
            if (docHtml != null) {
                mContVModel.contentDetails.value?.docHtml = docHtml
                renderDoc()
                // A text document can be read aloud.
                mContVModel.ttsText = Html.fromHtml(docHtml, Html.FROM_HTML_MODE_LEGACY).toString().trim()
                if (mContVModel.ttsText.isNotEmpty()) pdf.cvPlayTts.visibility = View.VISIBLE
            } else {
                pdf.wvDoc.setBackgroundColor(Color.parseColor(MODE_COLOURS[readingMode].second))
                pdf.wvDoc.settings.textZoom = textZoom
                pdf.wvDoc.loadUrl(url)
            }
            // Posted so the scroll runs after the page has laid out. It restores the saved
            // position for either path.
            if (mContVModel.scrollPosition > 0) pdf.wvDoc.post { pdf.wvDoc.scrollTo(0, mContVModel.scrollPosition) }
            hideLoader()
            showFeedbackCountDown(mContVModel.contentDetails.value)
        }
    }

    /**
     * Its list is replaced whole by showUpNext, and each row's lock is worked out again when it is
     * bound.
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
            holder.row.tvLock.visibility = if (isLocked(item.isFree)) View.VISIBLE else View.GONE
            // The position is read at tap time, so it follows rows that have moved since binding.
            holder.row.root.setOnClickListener { onUpNextClick(holder.bindingAdapterPosition) }
        }
    }

    companion object {
        /**
         * The rating sheet opens 30 seconds after the document shows.
         */
        const val FEEDBACK_DELAY_MS = 30_000L
        const val LOADING_MESSAGE_MS = 4_000L
        const val LOAD_TIMEOUT_MS = 15_000
        const val READING_MODE = "doc_reading_mode"
        const val TEXT_SIZE = "doc_text_size_level"
        const val WHATSAPP = "com.whatsapp"

        /** Reports of a problem go with this rating, apart from the readers' ratings (1 to 5). */
        const val REPORT_RATING = 6

        /** Text and background colours of the light, sepia and dark reading modes. */
        val MODE_COLOURS = listOf("#000000" to "#FFFFFF", "#5B4636" to "#F4ECD8", "#E0E0E0" to "#121212")
        /**
         * Zoom percents for text size levels 0 to 3; level 1, the default, is 100.
         */
        val ZOOMS = intArrayOf(85, 100, 115, 130)
        val SIZE_LABELS = intArrayOf(R.string.doc_smaller, R.string.doc_default_size, R.string.doc_larger, R.string.doc_largest)

        /** A PDF shown through the online viewer, which renders it as a web page. */
        @JvmStatic
        fun toPdfUrl(url: String): String = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url)

        /** The share button: shares at once, or every other time first offers the share-and-earn popup. */
        @JvmStatic
        fun onShareClick(activity: DocViewerActivity) {
            if (!CommonUtil.isNetworkAvailable(activity)) {
                androidx.appcompat.widget.j.C(activity)
            } else {
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_share_click", null)
                // The parity of the stored view count picks the path. Even values, including 0
                // when the key is unset, share at once. Odd values show the share-and-earn
                // popup instead.
                if (activity.getSharedPreferences("doc_video_view_pref", 0).getInt("doc_video_viewed", 0) % 2 == 0) {
                    activity.shareContent()
                } else {
                    val binding = DialogShareEarnBinding.inflate(activity.layoutInflater)
                    val shareTexts = activity.resources.getStringArray(R.array.course_share_text)
                    // The index stays in 0 until size minus 1 because the rotation below wraps
                    // it back to 0.
                    val index = activity.mContVModel.defaultPreferences.getInt("course_share_index", 0)
                    // The non-null assertion rests on the default empty string; an empty amount
                    // selects the fixed wording below.
                    val earnAmount = activity.mContVModel.defaultPreferences
                        .getString("converted_earn_emoney", "")!!
                    // A blank stored amount falls back to the fixed ₹50 wording.
                    val empty = TextUtils.isEmpty(earnAmount)
                    val tvShareText = binding.tvShareText
                    if (!empty) {
                        val format = shareTexts[index] + " and Earn %s\n    ValmeRix Money when a friend joins"
                        // The earn amount fills the %s placed after the chosen share text.
                        tvShareText.text = String.format(format, earnAmount)
                    } else {
                        tvShareText.text = shareTexts[index] + " and Earn \u20b950\nValmeRix Money when a friend joins"
                    }
                    // Rotate through the share texts on each popup
                    if (index == shareTexts.size - 1) {
                        // With 4 share texts, successive popups use index 0, 1, 2, 3 and then
                        // 0 again.
                        activity.mContVModel.defaultPreferences.edit().putInt("course_share_index", 0).apply()
                    } else {
                        activity.mContVModel.defaultPreferences.edit().putInt("course_share_index", index + 1).apply()
                    }
                    // The three handlers are built with codes 2, 1 and 1.
                    binding.tvPrimaryAction?.setOnClickListener(ContentLearnClickDispatcher(activity, 2))
                    binding.tvSecondaryAction?.setOnClickListener(ContentLearnActionDispatcher(activity, 1))
                    binding.ivClose?.setOnClickListener(ContentLearnViewDispatcher(activity, 1))
                    val dialog = AlertDialog.Builder(activity).setView(binding.root)
                        .setCancelable(true).create()
                    // Stored on the activity before showing, so the popup's three handlers can
                    // dismiss it.
                    activity.alertDialog = dialog
                    try {
                        // Show only while the activity is alive. Any exception thrown by show
                        // is swallowed, so the click then does nothing visible.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            activity.alertDialog.show()
                            // This event is logged only when the popup was actually shown.
                            activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_view", null)
                            activity.alertDialog
                            if (activity.alertDialog.window != null) {
                                val drawable = ColorDrawable(0)
                                // A transparent background inset by 20 pixels on each side lets
                                // the layout's own shape show with a margin.
                                activity.alertDialog.window?.setBackgroundDrawable(InsetDrawable(drawable, 20))
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        /** A tap on the document slides the header away, or back. */
        @JvmStatic
        fun toggleHeader(activity: DocViewerActivity, isit: Ref.BooleanRef) {
            // The BooleanRef keeps the toggle between clicks. Each click sets the same
            // transition, flips the flag, and goes to the start when it was true or to the end when it was false.
            Log.e(activity.logTag, "transiotn=" + activity.motionLayout?.getCurrentState() + '_' + isit.element)
            Log.e(activity.logTag, "transiotn=hh" + activity.motionLayout?.getStartState() + '_' + isit.element)
            if (isit.element) {
                activity.motionLayout?.setTransition(K.startDocHead, K.endDocHead)
                Log.e(activity.logTag, "transiotn=hh" + activity.motionLayout?.getStartState() + '_' + K.endDocHead)
                isit.element = false
                activity.motionLayout?.transitionToStart()
            } else {
                activity.motionLayout?.setTransition(K.startDocHead, K.endDocHead)
                Log.e(activity.logTag, "transiotn=hh" + activity.motionLayout?.getStartState() + '_' + K.endDocHead)
                isit.element = true
                activity.motionLayout?.transitionToEnd()
            }
        }

        /** The dark reading mode of the options sheet. */
        @JvmStatic
        fun onDarkModeClick(activity: DocViewerActivity, sheet: BottomSheetDialog) {
            // Tapping the dark format again closes the sheet
            if (activity.readingMode == 2) sheet.dismiss()
            // The mode is set and reapplied even when it is already dark.
            activity.readingMode = 2
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_frmt_dark", null)
            activity.applyReadingMode()
        }

        /** A good rating: the reader is asked to rate the app on the store too, and the rating is sent. */
        @JvmStatic
        fun onPlayStoreRating(activity: DocViewerActivity, binding: FeedbackDialogBinding, dialogRef: Ref.ObjectRef<*>) {
            // The rating row is hidden, the rating is sent with an empty comment and not from the
            // bar, and the sheet is dismissed.
            with(activity) {
                // The rating prompt appears only while rating_count is below 3, defaulting to
                // 0 when unset.
                if (mContVModel.defaultPreferences.getInt("rating_count", 0) < 3) {
                    CommonUtil.showPlayStoreRating(this, mContVModel.defaultPreferences)
                }
                binding.layoutRating.visibility = View.GONE
                Bundle()
                val bundle = Bundle()
                bundle.putString("Screen_Name", "Document Screen")
                mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Given", bundle)
                apiCallForRating(
                    binding.etComment,
                    "",
                    false
                )
                (dialogRef.element as BottomSheetDialog).dismiss()
            }
        }

        /** A sheet's cancel: logged under the sheet's [name]. */
        @JvmStatic
        fun onSheetCancel(activity: DocViewerActivity, name: Ref.ObjectRef<*>, sheet: BottomSheetDialog) {
            // A null element puts the text "null" into the event name.
            activity.mContVModel
                .firebaseAnalytics.logEvent("DocScr_" +
                    (name.element as String?) +
                    "_cancel_click",
                    null)
            // The event is logged before the sheet is dismissed.
            sheet.dismiss()
        }

        /**
         * The options sheet's share: it logs the event, closes the sheet and shares on the
         * WHATSAPP path at quality 50.
         */
        @JvmStatic
        fun shareOnWhatsapp(activity: DocViewerActivity, sheet: BottomSheetDialog) {
            // The event is logged before the sheet closes and sharing starts.
            activity.mContVModel.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
            sheet.dismiss()
            activity.shareContent(1, 50)
        }

        /** The text-size sheet's reset. */
        @JvmStatic
        fun resetTextSize(activity: DocViewerActivity, binding: ItemBinding) {
            // Returns to level 1 with zoom 100, the default, then saves it and applies it to both
            // web views.
            activity.textZoom = 100
            binding.sizeLabel.setText("(Default)")
            binding.sizeSeekBar.progress = 1
            activity.textSizeLevel = 1
            activity.mContVModel.firebaseAnalytics.logEvent("DocScr_txt_size_reset", null)
            activity.applyTextSize()
        }
    }
}
