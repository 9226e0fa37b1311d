/*
 * Renders a deck of flash-card records in a RecyclerView as two kinds of card: HTML text/image
 * slides shown in a WebView, and quiz questions with up to five lettered options or a typed
 * answer. getItemViewType picks the kind from each record's slideType, onCreateViewHolder inflates
 * the matching layout and checks that every expected child view exists, and each holder's bind
 * fills its views from the record. Both holders read adapter-wide state: headStyle and isDarkMode
 * shape slide HTML, courseId drives the course-access prompt, and selectedAnswers holds the picked
 * option letters that highlightUserAnswers compares against a comma-separated list of correct
 * letters. Holders are recycled, so bind sets layout parameters and visibility on both branches
 * and restores option looks captured when the holder was created.
 */
package com.valmerix.adapterk

import com.valmerix.Course.CourseDialogClickListener2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.valmerix.ColorIds
import com.valmerix.Course.CourseDialogClickListener1
import com.valmerix.DrawableIds
import com.valmerix.LayoutIds
import com.valmerix.ResourceIds
import com.valmerix.activity.FlashCardButtonClickListener
import com.valmerix.callback.FlashCardClickListener
import com.valmerix.databinding.ItemFlashCardImageTextBinding
import com.valmerix.databinding.ItemFlashQuestionsBinding
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.util.CommonUtil
import com.valmerix.util.TapAwareLinearLayout
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics

import java.util.regex.Pattern

/**
 * flashCards may be null, in which case the adapter reports zero items and binds nothing.
 * Replacing the list or the course id through these vars shows up only in rows bound afterwards,
 * unless the caller also notifies the adapter.
 */
class FlashCardAdapter(
    val context: Context,
    var courseId: String?,
    var flashCards: List<FlashCardSlidesRecord>?,
    val flashCardClickListener: FlashCardClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Obtained once per adapter. The slide holder logs a completion event through it each time the
     * last slide is bound, so scrolling back to that slide and rebinding it logs the event again.
     */
    val analytics = FirebaseAnalytics.getInstance(context)
    /**
     * Callback contract with a page index and a finish signal; an implementation can be kept in
     * the listener field.
     */
    interface OnFlashCardActionListener {
        fun onPageSelected(position: Int)
        fun onFinish()
    }
    /**
     * Lower-case option letters the user has picked, shared by every question holder of this
     * adapter. highlightUserAnswers removes each correct letter from this same list while
     * painting, so after a call it holds only the wrong picks. A caller that still needs the full
     * selection has to read it before that call.
     */
    val selectedAnswers = ArrayList<String>()
    /**
     * Raw markup placed inside the slide page's <Head> element. ImageSlideViewHolder.bind also
     * scans it for a '.<theme>_parent{background-color:#RRGGBB' rule to colour themed slides. The
     * setter does not rebind anything, so it must be set before the slides it should style are
     * bound.
     */
    var headStyle: String = ""
        set(value) {
            field = value
        }
    /**
     * When true, unthemed slides get 'color: black' rewritten to 'color: white' in their HTML;
     * themed slides are left unchanged. Like headStyle, it only affects slides bound after it
     * changes.
     */
    var isDarkMode: Boolean = false
        set(value) {
            field = value
        }
    var isAnswerLocked: Boolean = false
        set(value) {
            field = value
        }
    /**
     * Typefaces are loaded once per adapter from the app's assets. Typeface.createFromAsset throws
     * when a file is missing, so a missing font makes adapter construction fail. Roboto faces are
     * applied where markup has subscripts, Lato otherwise.
     */
    val latoBoldFont: Typeface = Typeface.createFromAsset(context.assets, "fonts/lato_bold.ttf")
    val latoBlackFont: Typeface = Typeface.createFromAsset(context.assets, "fonts/lato_black.ttf")
    val latoRegularFont: Typeface = Typeface.createFromAsset(context.assets, "fonts/lato_regular.ttf")
    val robotoBlackFont: Typeface = Typeface.createFromAsset(context.assets, "fonts/roboto_black.ttf")
    val robotoBoldFont: Typeface = Typeface.createFromAsset(context.assets, "fonts/roboto_bold.ttf")
    /**
     * Passed to CommonUtil.checkCourseAccess on every slide bind to decide whether the course
     * prompt is shown.
     */
    val userCacheManager = UserCacheManager(context)
    val robotoRegularFont: Typeface = Typeface.createFromAsset(context.assets, "fonts/roboto_regular.ttf")
    /**
     * Colour resources are resolved once at construction into packed ARGB ints.
     */
    private val green = ContextCompat.getColor(context, ColorIds.green)

    private val red = ContextCompat.getColor(context, ColorIds.red)

    init {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Chooses Roboto for markup containing a '<sub>' tag and Lato otherwise; null or blank text
     * also yields Lato. For example 'H<sub>2</sub>O' gives robotoBoldFont, and 'Water' gives
     * latoBoldFont.
     */
    fun pickBoldTypeface(text: String?): Typeface? =
        if (!text.isNullOrBlank() && text.contains("<sub>")) robotoBoldFont
        else latoBoldFont

    /**
     * Regular-weight counterpart of pickBoldTypeface, using the same '<sub>' test.
     */
    fun pickRegularTypeface(text: String?): Typeface? =
        if (!text.isNullOrBlank() && text.contains("<sub>")) robotoRegularFont
        else latoRegularFont

    /**
     * Handler bound to the main looper, so anything posted to it runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    var listener: OnFlashCardActionListener? = null
    /**
     * Counts records in flashCards and returns 0 when the list is null.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun getItemCount(): Int = flashCards?.size ?: 0

    /**
     * Maps slideType 1 to the image/text slide layout, and every other value to the question
     * layout, including a null record or null slideType. The numbers returned here must match the
     * branches in onCreateViewHolder and onBindViewHolder, which choose and cast holders by them.
     */
    override fun getItemViewType(position: Int): Int =
        when (flashCards?.get(position)?.slideType) {
            1 -> 1
            else -> 2
        }

    /**
     * Casts the holder according to the view type it was created for, so any disagreement between
     * getItemViewType and onCreateViewHolder would throw ClassCastException here. A null record at
     * the position leaves the holder as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> flashCards?.get(position)?.let {
                (holder as ImageSlideViewHolder).bind(it, position)
            }

            2 -> flashCards?.get(position)?.let {
                (holder as QuestionViewHolder).bind(it, position)
            }
        }
    }

    /**
     * Inflates one of two layouts without attaching it to parent, then looks up each expected
     * child with requireChildView. A layout missing any id therefore fails at creation with that
     * id's resource name, not later during bind. Lookups whose result is discarded serve only as
     * presence checks; the kept views are handed to the binding constructors.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.flash_card_image_text_item_layout, parent, false)
            requireChildView<Barrier>(view, ResourceIds.barrier)
            val clCardWebViewClick = requireChildView<ConstraintLayout>(view, ResourceIds.clCardWebViewClick)
            // The layout root must be a CardView or this cast throws. The same CardView instance
            // fills two slots of the binding constructor.
            val cardView = view as CardView
            val goBackToCourseTv = requireChildView<TextView>(view, ResourceIds.goBackToCourseTv)
            val ivFlashLogo = requireChildView<ImageView>(view, ResourceIds.ivFlashLogo)
            val laFlashCard = requireChildView<LottieAnimationView>(view, ResourceIds.laFlashCard)
            val llLastPageBtn = requireChildView<ConstraintLayout>(view, ResourceIds.llLastPageBtn)
            val tvCompleted = requireChildView<TextView>(view, ResourceIds.tvCompleted)
            val tvKeep = requireChildView<TextView>(view, ResourceIds.tvKeep)
            val wvTextImageData = requireChildView<WebView>(view, ResourceIds.wvTextImageData)
            return ImageSlideViewHolder(
                ItemFlashCardImageTextBinding(
                    cardView, clCardWebViewClick, cardView, goBackToCourseTv, ivFlashLogo,
                    laFlashCard, llLastPageBtn, tvCompleted, tvKeep, wvTextImageData
                )
            )
        }
        // Any view type other than 1 reaches this point and gets the question layout.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_flash_questions, parent, false)
        requireChildView<TextView>(view, ResourceIds.btnCalculator)
        val btnCheck = requireChildView<TextView>(view, ResourceIds.btnCheck)
        requireChildView<TextView>(view, ResourceIds.btnMark)
        requireChildView<CardView>(view, ResourceIds.cvDiscuss)
        requireChildView<CardView>(view, ResourceIds.cvMark)
        requireChildView<CardView>(view, ResourceIds.cvMarkedd)
        requireChildView<CardView>(view, ResourceIds.cvSubmit)
        val etAnswer = requireChildView<EditText>(view, ResourceIds.etAnswer)
        val ivMarkFORreview = requireChildView<ImageView>(view, ResourceIds.ivMarkFORreview)
        val llAnswer = requireChildView<LinearLayout>(view, ResourceIds.llAnswer)
        val llMain = requireChildView<LinearLayout>(view, ResourceIds.llMain)
        val llOneTimeButtonLayout = requireChildView<LinearLayout>(view, ResourceIds.llOneTimeButtonLayout)
        val llOptionALayout = requireChildView<TapAwareLinearLayout>(view, ResourceIds.llOptionALayout)
        val llOptionBLayout = requireChildView<TapAwareLinearLayout>(view, ResourceIds.llOptionBLayout)
        val llOptionCLayout = requireChildView<TapAwareLinearLayout>(view, ResourceIds.llOptionCLayout)
        val llOptionDLayout = requireChildView<TapAwareLinearLayout>(view, ResourceIds.llOptionDLayout)
        val llOptionELayout = requireChildView<TapAwareLinearLayout>(view, ResourceIds.llOptionELayout)
        val llOptionLayout = requireChildView<LinearLayout>(view, ResourceIds.llOptionLayout)
        requireChildView<LinearLayout>(view, ResourceIds.llPracticeButtonLayout)
        requireChildView<LinearLayout>(view, ResourceIds.llQuesAnswer)
        requireChildView<LinearLayout>(view, ResourceIds.llQuestionLayout)
        val llSolution = requireChildView<LinearLayout>(view, ResourceIds.llSolution)
        requireChildView<NestedScrollView>(view, ResourceIds.scrollView)
        requireChildView<TextView>(view, ResourceIds.solutionOptionTv)
        val space = requireChildView<View>(view, ResourceIds.space)
        val tvCorrectAnswer = requireChildView<TextView>(view, ResourceIds.tvCorrectAnswer)
        requireChildView<TextView>(view, ResourceIds.tvDifficultyLevel)
        requireChildView<TextView>(view, ResourceIds.tvLabelCorrectAnswer)
        requireChildView<TextView>(view, ResourceIds.tvMark)
        val tvMultipleMsg = requireChildView<TextView>(view, ResourceIds.tvMultipleMsg)
        val tvOptionA = requireChildView<TextView>(view, ResourceIds.tvOptionA)
        val tvOptionALabel = requireChildView<TextView>(view, ResourceIds.tvOptionALabel)
        requireChildView<TextView>(view, ResourceIds.tvOptionAStatus)
        val tvOptionB = requireChildView<TextView>(view, ResourceIds.tvOptionB)
        val tvOptionBLabel = requireChildView<TextView>(view, ResourceIds.tvOptionBLabel)
        requireChildView<TextView>(view, ResourceIds.tvOptionBStatus)
        val tvOptionC = requireChildView<TextView>(view, ResourceIds.tvOptionC)
        val tvOptionCLabel = requireChildView<TextView>(view, ResourceIds.tvOptionCLabel)
        requireChildView<TextView>(view, ResourceIds.tvOptionCStatus)
        val tvOptionD = requireChildView<TextView>(view, ResourceIds.tvOptionD)
        val tvOptionDLabel = requireChildView<TextView>(view, ResourceIds.tvOptionDLabel)
        requireChildView<TextView>(view, ResourceIds.tvOptionDStatus)
        val tvOptionE = requireChildView<TextView>(view, ResourceIds.tvOptionE)
        val tvOptionELabel = requireChildView<TextView>(view, ResourceIds.tvOptionELabel)
        requireChildView<TextView>(view, ResourceIds.tvOptionEStatus)
        val tvQuestion = requireChildView<TextView>(view, ResourceIds.tvQuestion)
        requireChildView<TextView>(view, ResourceIds.tvQuestionNo)
        requireChildView<TextView>(view, ResourceIds.tvSeeMore)
        requireChildView<TextView>(view, ResourceIds.tvSubmit)
        requireChildView<TextView>(view, ResourceIds.tvmarked)
        val wvOptionA = requireChildView<WebView>(view, ResourceIds.wvOptionA)
        val wvOptionB = requireChildView<WebView>(view, ResourceIds.wvOptionB)
        val wvOptionC = requireChildView<WebView>(view, ResourceIds.wvOptionC)
        val wvOptionD = requireChildView<WebView>(view, ResourceIds.wvOptionD)
        val wvOptionE = requireChildView<WebView>(view, ResourceIds.wvOptionE)
        val wvQuestion = requireChildView<WebView>(view, ResourceIds.wvQuestion)
        val wvSolution = requireChildView<WebView>(view, ResourceIds.wvSolution)
        // The question layout root must also be a CardView, otherwise this cast throws.
        val rootCard = view as CardView
        return QuestionViewHolder(
            ItemFlashQuestionsBinding(
                rootCard, btnCheck, etAnswer, ivMarkFORreview,
                llAnswer, llMain, llOneTimeButtonLayout, llOptionALayout,
                llOptionBLayout, llOptionCLayout, llOptionDLayout, llOptionELayout,
                llOptionLayout, llSolution, space, tvCorrectAnswer, tvMultipleMsg,
                tvOptionA, tvOptionALabel, tvOptionB, tvOptionBLabel, tvOptionC,
                tvOptionCLabel, tvOptionD, tvOptionDLabel, tvOptionE, tvOptionELabel,
                tvQuestion, wvOptionA, wvOptionB, wvOptionC, wvOptionD,
                wvOptionE, wvQuestion, wvSolution
            )
        )
    }

    // ----------------------- helpers --------------------------------------
    companion object {
        // Looks up a child view of the inflated layout, failing like generated view bindings do
        private fun <T : View> requireChildView(root: View, id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        /**
         * Wraps body in a complete HTML page whose body rule sets the text and background colours
         * from resources. Each colour is masked with 0xFFFFFF to drop alpha and printed as hex
         * without zero padding, so a colour of 0xFF000000 becomes '0' and the rule reads '#0;'. A
         * null body is concatenated as the text 'null'.
         */
        fun buildHtmlWithBackground(adapter: FlashCardAdapter, body: String?): String {
            val fgHex = Integer.toHexString(
                ContextCompat.getColor(adapter.context, ColorIds.pure_black) and 0xFFFFFF
            )
            val bgHex = Integer.toHexString(
                ContextCompat.getColor(adapter.context, ColorIds.dialog_white) and 0xFFFFFF
            )
            // Declares a MyFont face read through the android_asset URL, then a body rule with the
            // two hex colours. The open <body> tag is closed when the return line appends
            // '</body></html>'.
            val style =
                "<html><head><style type=\"text/css\">@font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                        "        } body {color: #$fgHex; background-color: #$bgHex;} </style></head><body>"
            // Turns '#0;' into '#000;' so a zero colour is still a valid CSS hex value. The
            // replace runs over the whole string, so any '#0;' inside body changes as well.
            return (style + body + "</body></html>").replace("#0;", "#000;")
        }

        /**
         * Same page shell as buildHtmlWithBackground, with the text colour read from pure_black and
         * the background from dialog_white. Option WebViews that contain an image use it.
         */
        fun buildHtmlOnBlack(adapter: FlashCardAdapter, body: String?): String {
            // Uses the same mask-and-hex conversion as buildHtmlWithBackground, so the unpadded
            // hex and the '#0;' repair apply here too.
            val fgHex = Integer.toHexString(
                ContextCompat.getColor(adapter.context, ColorIds.pure_black) and 0xFFFFFF
            )
            val bgHex = Integer.toHexString(
                ContextCompat.getColor(adapter.context, ColorIds.dialog_white) and 0xFFFFFF
            )
            val style =
                "<html><head><style type=\"text/css\">@font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                        "        } body {color: #$fgHex; background-color: #$bgHex;} </style></head><body>"
            return (style + body + "</body></html>").replace("#0;", "#000;")
        }

        /**
         * Hides option rows so that only the one or two letters named are left untouched. For
         * example ('b', 'd') hides A, C and E, and ('c', 'c') hides all but C. It only ever sets
         * GONE and never makes a row visible, so the rows must already be visible for the pair to
         * show. Letters outside lower-case a–e in either argument change nothing, and swapping the
         * two arguments gives the same result.
         */
        @JvmStatic
        fun hideOptionLayouts(binding: ItemFlashQuestionsBinding, firstOption: String, secondOption: String) {
            val llOptionALayout = binding.llOptionALayout
            val llOptionBLayout = binding.llOptionBLayout
            val llOptionCLayout = binding.llOptionCLayout
            val llOptionDLayout = binding.llOptionDLayout
            val llOptionELayout = binding.llOptionELayout

            // All 25 letter pairs are written out. Each branch hides the rows among A–E that are
            // not in {firstOption, secondOption}.
            when (firstOption) {
                "a" -> when (secondOption) {
                    "a" -> {
                        llOptionBLayout.visibility = View.GONE
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                }
                "b" -> when (secondOption) {
                    "a" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                }
                "c" -> when (secondOption) {
                    "a" -> {
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                }
                "d" -> when (secondOption) {
                    "a" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionCLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionELayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                    }
                }
                "e" -> when (secondOption) {
                    "a" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                    }
                    "b" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                        llOptionCLayout.visibility = View.GONE
                    }
                    "c" -> {
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                    "d" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                    }
                    "e" -> {
                        llOptionCLayout.visibility = View.GONE
                        llOptionALayout.visibility = View.GONE
                        llOptionBLayout.visibility = View.GONE
                        llOptionDLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    // -------------------------- ViewHolders --------------------------------

    inner class ImageSlideViewHolder(val binding: ItemFlashCardImageTextBinding) :
        RecyclerView.ViewHolder(binding.rootView) {

        /**
         * Builds one slide from its record. It scales images in the content, centres and enlarges
         * short slides, applies the dark-mode text colour, and wraps the markup with headStyle. It
         * then takes background colours from resources or from the theme rule and loads the page
         * into the WebView. The last adapter position swaps the WebView for the completion
         * animation and the last-page buttons.
         */
        fun bind(slide: FlashCardSlidesRecord, position: Int) {

            binding.wvTextImageData.setScrollbarFadingEnabled(true)
            // The logo is shown only at position 0. Every other position hides it, which also
            // clears it on a holder recycled from the first slide.
            val detailsVisibility = if (position == 0) View.VISIBLE else View.GONE
            binding.ivFlashLogo.visibility = detailsVisibility
            // The listeners are created afresh on each bind with the current position, so a
            // recycled holder never reports the position it had before.
            binding.cardView.setOnClickListener(  SlideClickListener(this@FlashCardAdapter,position))
            binding.wvTextImageData.setOnTouchListener( SlideTouchListener(this@FlashCardAdapter,position))

            // content must be non-null, or this throws NullPointerException. The tag-stripped
            // plain text is used only for the length test below.
            val text = slide.content!!
            // FROM_HTML_MODE_LEGACY is available from API 24. Older devices use the
            // single-argument form, which behaves like legacy mode.
            val plain = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()
            else @Suppress("DEPRECATION") Html.fromHtml(text).toString()

            // Adds an inline style to each '<img ' tag so images shrink to the WebView width on a
            // white backing. For example '<img src=x>' becomes "<img style='max-width: 100%;
            // background-color:#FFFFFF' src=x>".
            var html = slide.content
                ?.let { it.replace("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ") }
                ?.let { "\"".toRegex().replace(it, "\"") }

            // Slides with 1 to 250 characters of visible text are centred and enlarged. 'style ='
            // is normalised first so the next replace, which prefixes text-align to every
            // double-quoted style attribute, catches both spellings. Then only the first '18px'
            // changes: '<p style="font-size:18px">Hi</p>' becomes '<p style="text-align: center;
            // font-size:26px">Hi</p>'. Empty text and text over 250 characters are left alone.
            if (plain.isNotEmpty() && plain.length <= 250) {
                html = html!!.replace("style =", "style=")
                    .replace("style=\"", "style=\"text-align: center; ")
                // indexOf returns -1 when '18px' is absent, and the guard turns that into no
                // change. replaceRange covers idx to idx+4, which is exactly the four characters
                // of '18px'; later occurrences keep 18px.
                val idx = html.indexOf("18px")
                if (idx >= 0) html = html.replaceRange(idx, idx + 4, "26px")
            }
            // The colour swap is literal. Only the exact text 'color: black' with one space is
            // rewritten, so 'color:black' or a hex black stays dark. Themed slides get no swap
            // because their colours come from headStyle.
            if (isDarkMode && slide.theme == null) {

                Log.d("final is Dark", "true")
                html = html!!.replace("color: black", "color: white")
            } else {
                html!!
            }

            // The slide markup goes inside its own page whose head carries headStyle, so the theme
            // classes defined there apply to the body.
            var custom = "<Html>\n" +
                " <Head>" + headStyle + "</Head>\n\n" +
                "<body>" +
                html +
                "</body>\n" +
                "    \n" +
                "</Html>"
            // Unthemed slides get resource colours on the container and the WebView. The page
            // built above is then wrapped again by buildHtmlWithBackground, whose outer body rule
            // sets the page's text and background colours.
            if (slide.theme == null) {
                binding.clCardWebViewClick.setBackgroundColor(ContextCompat.getColor(context, ColorIds.dialog_white))
                binding.wvTextImageData.setBackgroundColor(ContextCompat.getColor(context, ColorIds.white_only))
                custom = buildHtmlWithBackground(this@FlashCardAdapter, custom)
            } else {
                var bgColor = ""

                val parentTheme = slide.theme + "_parent"
                // Matches '.<theme>_parent{background-color:#' followed by exactly six hex digits,
                // with no spaces allowed. For theme 't3' and headStyle
                // '.t3_parent{background-color:#1A2B3C;}', group 1 is '#1A2B3C'. The theme text is
                // inserted into the pattern unescaped, so any regex characters in it act as
                // syntax.
                val regex = "\\." + parentTheme + "\\{background-color:(#[0-9A-Fa-f]{6})"
                val pattern = Pattern.compile(regex)
                val matcher = pattern.matcher(headStyle)

                if (matcher.find()) {
                    // Extract the background color
                    bgColor = matcher.group(1)!!.trim() // Get the color value
                    println("Background color of flashcardTheme_3_parent: $bgColor")
                } else {
                    println("Background color not found.")
                }

                // A match always has the '#RRGGBB' form that Color.parseColor accepts, so parsing
                // succeeds whenever a colour was found. Container and WebView get the same colour
                // so no seam shows around the page.
                if (!TextUtils.isEmpty(bgColor)) {
                    binding.clCardWebViewClick.setBackgroundColor(Color.parseColor(bgColor))
                    binding.wvTextImageData.setBackgroundColor(Color.parseColor(bgColor))
                }
            }
            binding.wvTextImageData
                .loadDataWithBaseURL("", custom, "text/html; charset=utf-8", "UTF-8", "")
            Log.d("wvTextImageData", "bind:  else--- ---darkMode")
            // True only at the last adapter position, size minus one. It uses adapterPosition
            // rather than the position argument, and adapterPosition can differ while adapter
            // updates are pending. A null list compares against 0.
            val inPractice = adapterPosition == (flashCards?.let { it.size - 1 } ?: 0)
            // On the last slide it hides the content WebView, starts the Lottie animation with its
            // two text views, shows the last-page buttons, and logs the completion event.
            if (inPractice) {
                analytics.logEvent("FlashCard_completed_scr_view", null)
                binding.wvTextImageData.visibility= View.GONE
                (binding.laFlashCard).apply {
                    visibility= View.VISIBLE
                    binding.tvKeep.visibility= View.VISIBLE
                    binding.tvCompleted.visibility= View.VISIBLE
                    playAnimation()
                }

                binding.llLastPageBtn.visibility=View.VISIBLE
               // The casts require clCardWebViewClick to sit in a FrameLayout (the CardView root)
               // and the WebView to sit in a ConstraintLayout. Any other parent throws
               // ClassCastException. Both branches set height and bottomToBottom because holders are recycled
               // between the last slide and ordinary slides.
               binding.clCardWebViewClick.layoutParams = (binding.clCardWebViewClick.layoutParams as FrameLayout.LayoutParams).apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                binding.wvTextImageData.layoutParams = (binding.wvTextImageData.layoutParams as ConstraintLayout.LayoutParams).apply { bottomToBottom = ConstraintLayout.LayoutParams.UNSET }

            } else {
               binding.wvTextImageData.visibility = View.VISIBLE
                (  binding.laFlashCard).visibility = View.GONE
                binding.llLastPageBtn.visibility = View.GONE
                binding.tvKeep.visibility = View.GONE
                binding.tvCompleted.visibility = View.GONE

               // Ordinary slides fill the card again: the container takes MATCH_PARENT height, and
               // the WebView is pinned to its parent's bottom.
               binding.clCardWebViewClick.layoutParams = (binding.clCardWebViewClick.layoutParams as FrameLayout.LayoutParams).apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                binding.wvTextImageData.layoutParams = (binding.wvTextImageData.layoutParams as ConstraintLayout.LayoutParams).apply { bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID }
            }

            // The course prompt is hidden when checkCourseAccess returns true and shown when it
            // returns false. It is set on every bind, so recycling cannot leave a stale state.
            if (CommonUtil.checkCourseAccess(userCacheManager, courseId)) {
                binding.goBackToCourseTv.visibility= View.GONE
            } else {
                binding.goBackToCourseTv.visibility= View.VISIBLE
            }
            binding.goBackToCourseTv.setOnClickListener(  CourseDialogClickListener2 (this@FlashCardAdapter, 8))
        }
    }

    // ----------------------------- Question ---------------------------------
    inner class QuestionViewHolder(val binding: ItemFlashQuestionsBinding) :
        RecyclerView.ViewHolder(binding.rootView) {
        private val llOptionALayout: TapAwareLinearLayout = binding.llOptionALayout
        private val llOptionBLayout: TapAwareLinearLayout = binding.llOptionBLayout
        private val llOptionCLayout: TapAwareLinearLayout = binding.llOptionCLayout
        private val llOptionDLayout: TapAwareLinearLayout = binding.llOptionDLayout
        private val llOptionELayout: TapAwareLinearLayout = binding.llOptionELayout
        private val btnSubmit: TextView = binding.btnCheck
        /**
         * Pairs each option row with its text view in A–E order. The index into this list is the
         * same index used for defaultOptionLooks.
         */
        private val optionRows = listOf(
            llOptionALayout to binding.tvOptionA, llOptionBLayout to binding.tvOptionB,
            llOptionCLayout to binding.tvOptionC, llOptionDLayout to binding.tvOptionD,
            llOptionELayout to binding.tvOptionE
        )
        // Backgrounds and compound drawables as inflated, before any answer highlighting.
        private val defaultOptionLooks = optionRows.map { (row, tv) -> row.background to tv.compoundDrawables }
        /**
         * Fills a question card. It sets click listeners that carry the current card, shows the
         * input controls for its questionType, and renders the question in a WebView or a
         * TextView. It then restores the default option looks and renders each option A–E: a
         * WebView when the option has an image, a TextView otherwise, and an empty option hides
         * its whole row.
         */
        @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
        fun bind(card: FlashCardSlidesRecord, position: Int) {
            val cardType = card.questionType
            binding.llMain.setOnClickListener(  CourseDialogClickListener1 (this@FlashCardAdapter, 4))
            // The spacer shows for every questionType except 2.
            if (cardType != 2) {
                binding.space.visibility= View.VISIBLE
            } else {
               binding.space.visibility= View.GONE
            }

            // Listeners are rebuilt on every bind so each click refers to the card now shown, not
            // one bound earlier to this recycled holder. Option C's listener takes one extra
            // argument, 0.
            llOptionALayout.setOnClickListener( OptionAClickListener(this@FlashCardAdapter, cardType,this,card))
            llOptionBLayout.setOnClickListener( OptionBClickListener(this@FlashCardAdapter, cardType,this,card))
            llOptionCLayout.setOnClickListener( OptionCClickListener(this@FlashCardAdapter,cardType,this,card, 0))
            llOptionDLayout.setOnClickListener( OptionDClickListener(this@FlashCardAdapter, cardType,this,card))
            llOptionELayout.setOnClickListener( OptionEClickListener(this@FlashCardAdapter, cardType,this,card))
            btnSubmit.setOnClickListener( FlashCardButtonClickListener(this@FlashCardAdapter,this,card, 1))

            // Type 1 shows only the option list. Type 2 adds tvMultipleMsg and the one-time button
            // layout. Types 3, 4 and 5 hide the options and show etAnswer with the button layout.
            // Any other value leaves these views as a previous bind left them.
            when (cardType) {
                1 -> {
                    Log.d("TAG", "bind: ........1")
                    binding.tvMultipleMsg.visibility=View.GONE
                    binding.llOptionLayout.visibility =View.VISIBLE
                    binding.etAnswer.visibility= View.GONE
                    binding.llOneTimeButtonLayout.visibility= View.GONE
                }
                2 -> {
                    Log.d("TAG", "bind: ........2")
                    binding.tvMultipleMsg.visibility=View.VISIBLE
                    binding.llOptionLayout.visibility =View.VISIBLE
                    binding.etAnswer.visibility= View.GONE
                    binding.llOneTimeButtonLayout.visibility= View.VISIBLE
                    // llSolution is hidden only when the solution is an empty string; a null
                    // solution leaves its visibility unchanged. This method does not set
                    // llSolution back to visible.
                    if (card.solution != null && (card.solution!!.length == 0)) {
                        binding.llSolution.visibility =View.GONE
                    }
                }
                3 -> {
                    binding.tvMultipleMsg.visibility =View.GONE
                    binding.llOptionLayout.visibility =View.GONE
                    binding.etAnswer.visibility= View.VISIBLE
                    binding.llOneTimeButtonLayout.visibility =View.VISIBLE
                    Log.d("TAG", "bind: -------3")
                    // Plain text input for type 3. llAnswer is hidden for types 3, 4 and 5.
                    binding.etAnswer.inputType = InputType.TYPE_CLASS_TEXT
                    if (card.solution != null && (card.solution!!.length == 0)) {
                        binding.llSolution.visibility =View.GONE
                    }
                    binding.llAnswer.visibility =View.GONE
                }
                4 -> {
                    binding.tvMultipleMsg.visibility =View.GONE
                    binding.llOptionLayout.visibility =View.GONE
                    binding.etAnswer.visibility= View.VISIBLE
                    binding.llOneTimeButtonLayout.visibility =View.VISIBLE
                    if (card.solution != null && (card.solution!!.length == 0)) {
                        binding.llSolution.visibility =View.GONE
                    }
                    Log.d("TAG", "bind: -------4")

                    binding.etAnswer.inputType = InputType.TYPE_CLASS_NUMBER
                    binding.etAnswer.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                    // setKeyListener also sets the input type from the listener, so this call
                    // governs typing. getInstance(true, true) accepts digits, a leading sign and
                    // at most one decimal point.
                    binding.etAnswer.keyListener = DigitsKeyListener.getInstance(true, true)
                    binding.llAnswer.visibility =View.GONE
                }
                5 -> {
                    binding.tvMultipleMsg.visibility =View.GONE
                    binding.llOptionLayout.visibility =View.GONE
                    binding.etAnswer.visibility =View.VISIBLE
                    binding.llOneTimeButtonLayout.visibility =View.VISIBLE
                    if (card.solution != null && (card.solution!!.length == 0)) {
                        binding.llSolution.visibility =View.GONE
                    }
                    Log.d("TAG", "bind: -------5")
                    binding.etAnswer.inputType = InputType.TYPE_CLASS_NUMBER
                    binding.etAnswer.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                    // Type 5 accepts only the listed characters: digits, period and comma. This
                    // form applies no sign or single-separator rule, so several separators can be
                    // typed.
                    binding.etAnswer.keyListener = DigitsKeyListener.getInstance("0123456789.,")
                    binding.llAnswer.visibility =View.GONE
                }
            }


            // A null or empty question leaves both question views as the previous bind left them.
            if (!TextUtils.isEmpty(card.question)) {
                val wv = binding.wvQuestion
                val tv = binding.tvQuestion
                // Questions containing an image or an ordered list go to the WebView; everything
                // else is rendered as spanned text in the TextView.
                if ((card.question!!.contains("<img")
                   || (card.question!!.contains("<ol")))){
                    tv.visibility =View.GONE
                    wv.visibility =View.VISIBLE

                    // The page from buildHtmlWithBackground is wrapped in <b> tags outside its
                    // <html> element. Images get the same max-width style as slides.
                    wv.loadDataWithBaseURL(
                        "",
                        "<b>"+buildHtmlWithBackground(this@FlashCardAdapter, card.question!!.replace("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ")
                            .replace("\"".toRegex(), "\""))+"</b>",
                        "text/html; charset=utf-8",
                        "UTF-8",
                        ""
                    )
                    wv.webViewClient = ImageWebViewClient()
                } else {
                    // Roboto Black is set only when the question has a subscript. Otherwise the
                    // TextView keeps whatever typeface it already had.
                    if (card.question!!.contains("<sub>")) {
                        tv.typeface = (robotoBlackFont)
                    }

                    tv.visibility =View.VISIBLE

                    wv.visibility = View.GONE
                    try {
                        // Doubles <small> inside sub and sup so scripts render smaller in the
                        // TextView. For example 'H<sub>2</sub>O' becomes
                        // 'H<sub><small><small>2</small></small></sub>O'.
                        val htmlData = card.question?.replace("<sub>".toRegex(), "<sub><small><small>")
                            ?.replace("</sub>".toRegex(), "</small></small></sub>")
                            ?.replace("<sup>".toRegex(), "<sup><small><small>")
                            ?.replace("</sup>".toRegex(), "</small></small></sup>")
                        val spanned = CommonUtil.fromHtml(htmlData)
                        // CommonUtil.formatSpanned receives the spanned text and its full length,
                        // and its result is copied into a SpannableStringBuilder.
                        tv.text = SpannableStringBuilder(CommonUtil.formatSpanned(spanned, spanned.length))
                    } catch (e: Exception) {
                        // If conversion or formatting throws, the raw question is rendered without
                        // the sub/sup rewriting.
                        tv.text = CommonUtil.fromHtml(card.question)
                    }
                }
            }

            // Restores each row's inflated background and compound drawables before the options
            // are filled. Without this, red or green marks that highlightUserAnswers put on an
            // earlier card would carry over to this one. setCompoundDrawables reuses the
            // drawables' existing bounds.
            optionRows.forEachIndexed { i, (row, tv) ->
                row.background = defaultOptionLooks[i].first
                val d = defaultOptionLooks[i].second
                tv.setCompoundDrawables(d[0], d[1], d[2], d[3])
            }

            // A non-empty option makes its row visible even if hideOptionLayouts hid it during an
            // earlier use of this holder.
            if (!TextUtils.isEmpty(card.optionA)) {
               llOptionALayout.visibility = View.VISIBLE
                val wv = binding.wvOptionA
                val tv = binding.tvOptionA
                // Options containing an image are shown in the WebView with the buildHtmlOnBlack
                // page shell. Text-only options use the TextView.
                if ((card.optionA!!.contains("<img"))) {
                    tv.visibility =(View.GONE)
                    wv.visibility =View.VISIBLE

                    // The page from buildHtmlOnBlack is placed inside <p> tags, outside its <html>
                    // element.
                    val data = "<p>"+buildHtmlOnBlack(this@FlashCardAdapter, card.optionA)+"</p>"
                    binding.wvOptionA.loadDataWithBaseURL(
                        "",
                        data,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        ""
                    )

                    wv.setOnLongClickListener(  ImageLongClickListener())
                } else {

                   binding.tvOptionA.visibility = View.VISIBLE
                    wv.visibility =View.GONE

                    // Strips newlines and every tag whose name starts with p or br, so
                    // '<p>x<br/>y</p>' becomes 'xy', then shrinks sub and sup contents the same
                    // way the question does. The lazy '.*?' stops at the first '>', so only the
                    // tag itself is removed and the text after it is kept.
                    var htmlData = card.optionA
                        ?.replace("\n".toRegex(), "")
                        ?.replace("</*p.*?>".toRegex(), "")
                        ?.replace("</*br.*?>".toRegex(), "")

                        ?.replace("<sub>".toRegex(), "<sub><small><small>")
                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                        ?.replace("</sup>".toRegex(), "</small></small></sup>")
                    // The subscript check runs on the rewritten markup, which still contains
                    // '<sub>'. Without a subscript the typeface is left as it was.
                    if (htmlData?.contains("<sub>") == true) {
                        tv.typeface=(robotoRegularFont)
                    }
                    tv.text = (CommonUtil.fromHtml(htmlData))
                }
            } else {
                binding.llOptionALayout.visibility = View.GONE
            }

            // Options B to E repeat the option A logic, each with its own row, WebView and
            // TextView.
            if (!TextUtils.isEmpty(card.optionB)) {
                Log.d("TAG", "bind: opt2")
                binding.llOptionBLayout.visibility=(View.VISIBLE)
                val wv = binding.wvOptionB
                val tv = binding.tvOptionB
                if ((card.optionB!!.contains("<img"))) {
                    tv.visibility =(View.GONE)
                    wv.visibility =View.VISIBLE

                    val data = "<p>"+buildHtmlOnBlack(this@FlashCardAdapter, card.optionB)+"</p>"
                    binding.wvOptionB.loadDataWithBaseURL(
                        "",
                        data,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        ""
                    )

                    wv.setOnLongClickListener(  ImageLongClickListener())

                } else {
                    Log.d("TAG", "bind: ...........opt2 else...")
                    val htmlData = card.optionB
                        ?.replace("\n".toRegex(), "")
                        ?.replace("</*p.*?>".toRegex(), "")
                        ?.replace("</*br.*?>".toRegex(), "")
                        ?.replace("<sub>".toRegex(), "<sub><small><small>")
                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                        ?.replace("</sup>".toRegex(), "</small></small></sup>")
                    if (htmlData?.contains("<sub>") == true) {
                        tv.typeface= (robotoRegularFont)
                    }
                    tv.text =(CommonUtil.fromHtml(htmlData))
                    tv.visibility =View.VISIBLE
                    wv.visibility =View.GONE
                }
            } else {
               llOptionBLayout.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(card.optionC)) {
              llOptionCLayout.visibility = View.VISIBLE
                Log.d("TAG", "bind: opt3")
                val wv = binding.wvOptionC
                val tv = binding.tvOptionC

                if ((card.optionC!!.contains("<img"))) {
                    tv.visibility=(View.GONE)
                    wv.visibility=(View.VISIBLE)

                    val data = "<p>"+buildHtmlOnBlack(this@FlashCardAdapter, card.optionC)+"</p>"
                    binding.wvOptionC.loadDataWithBaseURL(
                        "",
                        data,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        ""
                    )

                    wv.setOnLongClickListener( ImageLongClickListener())

                } else {
                    Log.d("TAG", "bind: opt3 else")
                    val htmlData = card.optionC
                        ?.replace("\n".toRegex(), "")
                        ?.replace("</*p.*?>".toRegex(), "")
                        ?.replace("</*br.*?>".toRegex(), "")
                        ?.replace("<sub>".toRegex(), "<sub><small><small>")
                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                        ?.replace("</sup>".toRegex(), "</small></small></sup>")
                    if (htmlData?.contains("<sub>") == true) {
                        tv.typeface = (robotoRegularFont)
                    }
                    tv.visibility =View.VISIBLE
                    tv.text = (CommonUtil.fromHtml(htmlData))
                    wv.visibility =View.GONE
                }
            } else {
                Log.d("TAG", "bind: ...llOptionCLayout___ELSE........")
               llOptionCLayout.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(card.optionD)) {

                Log.d("TAG", "bind: .......opt4")
               llOptionDLayout.visibility = View.VISIBLE
                val wv = binding.wvOptionD
                val tv = binding.tvOptionD
               if ((card.optionD!!.contains("<img"))) {
                    tv.visibility=(View.GONE)
                    wv.visibility=(View.VISIBLE)

                    val data = "<p>"+buildHtmlOnBlack(this@FlashCardAdapter, card.optionD)+"</p>"

                    binding.wvOptionD.loadDataWithBaseURL(
                        "",
                        data,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        ""
                    )

                    wv.setOnLongClickListener(  ImageLongClickListener())
                } else {
                    Log.d("TAG", "bind: .....opt4 else")
                    tv.visibility=(View.VISIBLE)
                    wv.visibility=(View.GONE)
                    val htmlData = card.optionD
                        ?.replace("\n".toRegex(), "")
                        ?.replace("</*p.*?>".toRegex(), "")
                        ?.replace("</*br.*?>".toRegex(), "")
                        ?.replace("<sub>".toRegex(), "<sub><small><small>")
                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                        ?.replace("</sup>".toRegex(), "</small></small></sup>")
                    if (htmlData?.contains("<sub>") == true) {
                        tv.typeface = (robotoRegularFont)
                    }
                    tv.text = (CommonUtil.fromHtml(htmlData))
                }
            } else {
                Log.d("TAG", "bind: ;...........llOptionDLayout__ELSE..")
               llOptionDLayout.visibility = View.GONE
            }

            // E is the last row. After this block, each of the five rows has been set to VISIBLE
            // or GONE for the current card.
            if (!TextUtils.isEmpty(card.optionE)) {
                Log.d("TAG", "bind: ....opt5")
               llOptionELayout.visibility = View.VISIBLE
                val wv = binding.wvOptionE
                val tv = binding.tvOptionE
                if ((card.optionE!!.contains("<img"))) {
                    tv.visibility =(View.GONE)
                    wv.visibility =(View.VISIBLE)
                    val data = "<p>"+buildHtmlOnBlack(this@FlashCardAdapter, card.optionE)+"</p>"
                    binding.wvOptionE.loadDataWithBaseURL(
                        "",
                        data,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        ""
                    )
                    wv.setOnLongClickListener(  ImageLongClickListener())
                } else {
                    Log.d("TAG", "bind: opt5__else")
                    val htmlData = card.optionE
                        ?.replace("\n".toRegex(), "")
                        ?.replace("</*p.*?>".toRegex(), "")
                        ?.replace("</*br.*?>".toRegex(), "")
                        ?.replace("<sub>".toRegex(), "<sub><small><small>")
                        ?.replace("</sub>".toRegex(), "</small></small></sub>")
                        ?.replace("<sup>".toRegex(), "<sup><small><small>")
                        ?.replace("</sup>".toRegex(), "</small></small></sup>")
                    if (htmlData?.contains("<sub>") == true) {
                        tv.typeface =  (robotoRegularFont)
                    }
                    tv.visibility =(View.VISIBLE)
                    tv.text= (CommonUtil.fromHtml(htmlData))
                    wv.visibility =(View.GONE)
                }
            } else {
               llOptionELayout.visibility = View.GONE
            }
        }

        /**
         * Paints the result after an answer. Each letter in allAnswers is marked correct in green,
         * and each picked letter not in that list is marked wrong in red. With allAnswers 'a,c'
         * and selectedAnswers [a, b], A and C turn green and B turns red. Letters are matched
         * exactly, so 'a, c' yields ' c' and C stays unmarked. A null allAnswers marks every pick
         * red.
         */
        @SuppressLint("PrivateResource", "SetTextI18n")
        fun highlightUserAnswers(allAnswers: String?) {
            // allAnswerList is the adapter's selectedAnswers list itself, not a copy, so the
            // removals below change state shared by all question holders.
            val allAnswerList = selectedAnswers
            val correctAnswerList = allAnswers?.split(',')
            Log.d("TAG", "setMultipleOptionBackGround: $allAnswerList..............$correctAnswerList....")

            if (correctAnswerList != null) {
                Log.d("TAG", "setMultipleOptionBackGround: .correcAns != null...")
                for (item in correctAnswerList) {
                    // remove drops only the first matching entry, so a letter picked twice leaves
                    // one copy that is later painted red.
                    allAnswerList.remove(item)
                    highlightCorrectOption(item)
                }
            }
            Log.d("TAG", "setMultipleOptionBackGround:.listOfUserAnswer..$allAnswerList")
            // The remaining entries are the picks that matched no correct letter. Correct letters
            // the user did not pick were already painted green above and stay green.
            for (item in allAnswerList) {
                val userAnswer = item.toString()
                Log.d("TAG", "selectTheBackGroundColorOfCorrectAnswer: ........$userAnswer")
                // Wrong picks get the red background and the wrong-answer drawable on the right.
                // Values outside lower-case a–e are skipped.
                when (userAnswer) {
                    "a" -> {
                        binding.llOptionALayout.background=(ResourcesCompat.getDrawable(context.resources, DrawableIds.button_rounded_corner_red_new, null))
                        binding.tvOptionA.setCompoundDrawablesWithIntrinsicBounds(0, 0,   DrawableIds.ic_tickwrongoption, 0)
                    }
                    "b" -> {
                       binding.llOptionBLayout.background = (ResourcesCompat.getDrawable(context.resources, DrawableIds.button_rounded_corner_red_new, null))
                        binding.tvOptionB.setCompoundDrawablesWithIntrinsicBounds(0, 0,  DrawableIds.ic_tickwrongoption, 0)
                    }
                    "c" -> {
                        binding.llOptionCLayout.background=(ResourcesCompat.getDrawable(context.resources, DrawableIds.button_rounded_corner_red_new, null))
                        binding.tvOptionC.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_tickwrongoption, 0)
                    }
                    "d" -> {
                        binding.llOptionDLayout.background=(ResourcesCompat.getDrawable(context.resources, DrawableIds.button_rounded_corner_red_new, null))
                        binding.tvOptionD.setCompoundDrawablesWithIntrinsicBounds(0, 0,  DrawableIds.ic_tickwrongoption, 0)
                    }
                    "e" -> {
                        binding.llOptionELayout.background=(ResourcesCompat.getDrawable(context.resources, DrawableIds.button_rounded_corner_red_new, null))
                        binding.tvOptionE.setCompoundDrawablesWithIntrinsicBounds(0, 0,  DrawableIds.ic_tickwrongoption, 0)
                    }
                }
            }
        }

        /**
         * Marks one option green, with the right-answer drawable in the right-hand slot. Null or a
         * letter outside lower-case a–e changes nothing. The marks stay until the next bind
         * restores the default looks.
         */
        @SuppressLint("PrivateResource")
        fun highlightCorrectOption(correctOption: String?) {
            Log.d("TAG", "selectTheBackGroundColorOfCorrectAnswer: ........$correctOption")
            when (correctOption) {
                "a" -> {
                    binding.llOptionALayout.background = (ResourcesCompat.getDrawable(context.resources,    DrawableIds.green_border_new, null))
                    binding.tvOptionA.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_tickrightoption, 0)
                }
                "b" -> {
                    binding.llOptionBLayout.background = (ResourcesCompat.getDrawable(context.resources,  DrawableIds.green_border_new, null))
                    binding.tvOptionB.setCompoundDrawablesWithIntrinsicBounds(0, 0,   DrawableIds.ic_tickrightoption, 0)
                }
                "c" -> {
                    binding.llOptionCLayout.background = (ResourcesCompat.getDrawable(context.resources,   DrawableIds.green_border_new, null))
                    binding.tvOptionC.setCompoundDrawablesWithIntrinsicBounds(0, 0,   DrawableIds.ic_tickrightoption, 0)
                }
                "d" -> {
                    binding.llOptionDLayout.background = (ResourcesCompat.getDrawable(context.resources,    DrawableIds.green_border_new, null))
                    binding.tvOptionD.setCompoundDrawablesWithIntrinsicBounds(0, 0,   DrawableIds.ic_tickrightoption, 0)
                }
                "e" -> {
                    binding.llOptionELayout.background = (ResourcesCompat.getDrawable(context.resources,    DrawableIds.green_border_new, null))
                    binding.tvOptionE.setCompoundDrawablesWithIntrinsicBounds(0, 0,  DrawableIds.ic_tickrightoption, 0)
                }
            }
        }
    }

}
