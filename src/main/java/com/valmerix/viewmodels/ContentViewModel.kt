/*
 * ViewModel behind a content viewer screen: it fetches content details, extra details and an
 * up-next list from MainRepository into LiveData, and keeps reading and playback state in public
 * fields that the screen reads and writes. It also persists data through ContentResolver URIs:
 * offline copies of the content, scroll and highlight state, a recently-viewed list and course
 * read flags. saveRecentView builds its list from recentlyViewedList, which loadRecentlyViewed
 * fills, and from finalCurrentPage, numberOfPages, playerCurrentTime and contentType. Network
 * failures go to logEvents and sendError, so firebaseAnalytics, defaultPreferences and
 * userCacheManager must be assigned before any fetch can fail.
 */
package com.valmerix.viewmodels

import android.Manifest.permission
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.contentLearn.model.ContentExtraDetails
import com.valmerix.contentLearn.model.VideoPartTopic
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.PracticeItem
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ErrorUtils
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.ContentDatabaseHelper
import com.valmerix.sqlite.ContentPageContract
import com.valmerix.sqlite.CourseContract
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only the repository comes in through the constructor; the lateinit fields below must be assigned
 * by the screen before the methods that read them run, or they throw.
 */
@Keep
class ContentViewModel(private val mainRepository: MainRepository) : ViewModel() {
    var isFullScreen: Boolean = false
    var deepLinkCal: String? = null
    var isUndoHighlight: Boolean = false
    /**
     * Read only by saveRecentView for "v" and "c" content, where it is truncated to Int and
     * compared directly with the duration in seconds from getTimeFromDuratio.
     */
    var playerCurrentTime: MutableLiveData<Long>? = MutableLiveData()
    var isPlayingTts = false
    var tts: TextToSpeech? = null
    var highlightColorString: String = ""
    var startReadingTime = 0L
    /**
     * Incremented on every getContentDetail call, including its own retries. A failure retries
     * only while the count is below 2, so the first call can retry once and any call made later
     * sees the higher count and does not retry.
     */
    var retryApiContet = 0
    var unLockAdShown: Boolean = false
    var isContentLimitReached: Boolean = false
    var isBackPressedFromWvYoutube: Boolean = false
    var subCouName: String = ""
    var docVideoViewCount: Int = 0
    var isContentLocked: Boolean = false
    var forceOpen = false
    val docLoadmsgList = listOf("Your document is on its way", "Fetching your document from the Acme library", "It's taking a bit longer. Please wait a few more seconds", "This is talking a while, please wait a few more seconds")
    var isActiveSubscriptionOfCourseID: MutableLiveData<Boolean?> = MutableLiveData()
    var directCourseId: String? = null
    var contentType: String? = null
    var currentBundleId: Int = 0
    var isDismissedSent = false
    var isInfinity = false
    var contentRating: Int = 0
    /**
     * Row key for saveContentToDatabase and for the update branch of saveContentForOffline, so it
     * must match the content being saved.
     */
    var conId: Long = 0L
    var isShortVideo: Int = 0
    var ytChanelName: String? = null
    var isTimeoutIssue: MutableLiveData<Boolean?> = MutableLiveData()
    lateinit var youTubePlayerFragment: com.google.android.youtube.player.d
    lateinit var mYtPlayer: com.google.android.youtube.player.c
    var seekTime: Int = -1
    /**
     * Numerator of the completion percentage in saveRecentView; for "v" and "c" content it is
     * overwritten there with the player time.
     */
    var finalCurrentPage: Int = 1
    /**
     * Parsed with toFloat in saveRecentView for non-video types, so it must hold a number or that
     * call throws.
     */
    var numberOfPages: String = "0"
    var isShownDialog: Boolean = false
    var youtubeURL: String = "iaKySstDrx0"
    var guid: String = ""
    var qFlag = 0
    var contentTitle: String = ""
    var ttsText: String = ""
    var scrollPosition: Int = 0
    lateinit var audioManager: AudioManager
    lateinit var playbackAttributes: AudioAttributes

    /** Hands [speak] the text-to-speech engine, set to play as media; the engine is made on first use. */
    fun withTts(context: Context, speak: (TextToSpeech) -> Unit) {
        // Builds media-usage, speech-type audio attributes, keeps them in playbackAttributes,
        // applies them to the engine and only then runs the caller's block.
        val ready = { engine: TextToSpeech ->
            playbackAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            engine.setAudioAttributes(playbackAttributes)
            speak(engine)
        }
        // When no engine exists, one is created and stored at once; the block runs later, from the
        // init callback, and only if the status is SUCCESS. Later calls hand over the stored
        // engine directly without checking that status.
        val engine = tts
        if (engine != null) ready(engine)
        else tts = TextToSpeech(context) { status -> if (status == TextToSpeech.SUCCESS) tts?.let(ready) }
    }
    /**
     * Posted from loadSavedContent with null whenever no row exists or reading fails, so observers
     * must handle null.
     */
    var savedContent: MutableLiveData<ContentDetails> = MutableLiveData()
    var isShowMoreTimelin = true
    var api_error: String = "Something went wrong. Please try again!"
    var optionsView: Boolean = false
    var isSaved = false
    var videopartsTopicsLists: ArrayList<VideoPartTopic> = ArrayList()
    val contentDetails: MutableLiveData<ContentDetails> = MutableLiveData()
    val contentExtraDetails: MutableLiveData<ContentExtraDetails> = MutableLiveData()
    /**
     * Cleared when an up-next request succeeds; the response itself is published through
     * upNextListResponse.
     */
    var upNextList: ArrayList<ContentPageList> = ArrayList()
    val upNextListResponse = MutableLiveData<ArrayList<ContentPageList>>()
    /**
     * Appended to by loadRecentlyViewed on an IO thread and read by saveRecentView as the previous
     * list.
     */
    val recentlyViewedList = arrayListOf<Content>()
    lateinit var defaultPreferences: SharedPreferences
    lateinit var appEventsLogger: com.facebook.appevents.AppEventsLogger
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * sendError dereferences this with !!, so it must be set before any request can fail.
     */
    var userCacheManager: UserCacheManager? = null

    /**
     * Monitor for saveContentForOffline, so only one offline save reads the row counts and inserts
     * at a time.
     */
    val lock = Any()

    /**
     * Returns as soon as the coroutine is launched; the outcome reaches observers only through
     * contentDetails and isTimeoutIssue.
     */
    suspend fun getContentDetail(params: HashMap<String, String>) {
        retryApiContet += 1
        viewModelScope.launch {
            try {
                val response = mainRepository.getContentPage(params)
                // Success needs both status 200 and a non-null body; any other response with no
                // error body leaves contentDetails unchanged.
                if (response.code() == 200 && response.body() != null) {
                    contentDetails.value = response.body()
                } else {
                    if (response.errorBody() != null) {
                        api_error = ErrorUtils.parseError(response).message
                        logEvents(api_error, "getContentDetail")
                        sendError(api_error, "Content_v1_Details", params.toString())
                        // A retry launches a fresh coroutine through the same method. Once the
                        // count reaches 2, the error response's body is published, which Retrofit
                        // gives as null for an unsuccessful response. Trace: first call (count 1)
                        // fails, retry (count 2) fails, contentDetails becomes null.
                        if(retryApiContet < 2) getContentDetail(params) else contentDetails.value = response.body()
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
                // Set for every exception type caught here, not only socket errors.
                isTimeoutIssue.value = true
                // The statement after the semicolon is outside the if/else, so sendError runs on
                // every socket failure, whether or not a retry starts.
                if(retryApiContet < 2) getContentDetail(params) else contentDetails.value = null;sendError(e.message ?: e.toString(), "Content_v1_Details", params.toString())
                logEvents(e.message, "getContentDetail")
            } catch (e: Exception) {
                isTimeoutIssue.value = true
                // Same layout: logEvents after the semicolon runs on both the retry path and the
                // final-failure path.
                if(retryApiContet < 2) getContentDetail(params) else contentDetails.value = null;logEvents(e.message, "getContentDetail")
                sendError(e.message ?: e.toString(), "Content_v1_Details", params.toString())
                e.printStackTrace()
            }
        }
    }

    /**
     * Publishes the body as is, which is null for an unsuccessful response; exceptions are only
     * logged and never set any LiveData.
     */
    suspend fun getContentOtherDetail(params: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getContentExtraDetail(params)
                contentExtraDetails.value = response.body()
            } catch (e: SocketException) {
                logEvents(e.message, "getContentOtherDetail")
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun getUpNextResponse(activity: Activity, map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = mainRepository.getUpNext(map)
                if (response.isSuccessful) {
                    upNextList.clear()
                    upNextListResponse.value = response.body()
                } else {
                    var errorBody:String = ""
                    // Only a 500 response passes its raw error body along, JSON-encoded as a
                    // quoted string; other codes pass an empty string.
                    if (response.code() == 500) errorBody = Gson().toJson(response.errorBody()!!.string())
                    // The error is shown through the given activity, so this call needs a live
                    // activity when the response arrives.
                    CommonUtil.showError(activity, ErrorUtils.parseError(response), errorBody, "GetCourseNextContent", map.toString())
                }
            } catch (e: SocketException) {
                logEvents(e.message, "getupnext")
                sendError(e.message ?: e.toString(), "GetCourseNextContent", map.toString())
                e.printStackTrace()
            } catch (e: Exception) {
                sendError(e.message ?: e.toString(), "GetCourseNextContent", map.toString())
                e.printStackTrace()
            }
        }
    }

    // Converts a "minutes:seconds" duration (seconds may be followed by a word) to seconds; null gives 0.
    fun getTimeFromDuratio(s: String?): Int {
        var tr: Int = 0
        s?.let {
            // Trace: "12:34 min" splits into "12" and "34 min", giving 12*60 + 34 = 754; "5" has
            // no colon and gives 300. Any non-numeric part throws NumberFormatException.
            val timearr = it.split(":").toTypedArray()
            tr = timearr[0].toInt() * 60 + (if (timearr.size > 1) //(If theres more than one, theyre separated by a ':')
                timearr[1].split(" ")[0].toInt() else 0)
        }
        return tr
    }

    /**
     * Upsert keyed by list_name: updates the row behind the key-appended URI if it exists,
     * otherwise inserts on the base URI. Errors are printed and swallowed, and the resolver calls
     * block the caller's thread.
     */
    suspend fun insertIntoDB(key: String?, response: String, resolver: ContentResolver) {
        try {
            val values = ContentValues()
            values.put("list_name", key)
            values.put("list_data", response)
            val projection = arrayOf("list_name")
            var contentUri = ContentPageContract.DiscussOffline.CONTENT_URI
            contentUri = Uri.withAppendedPath(contentUri, key)
            val cursor = resolver.query(contentUri!!, projection, null, null, null)
            // The cursor only tests whether the row exists, so it is closed before writing in both
            // branches.
            if (cursor != null && cursor.count != 0) {
                cursor.close()
                resolver.update(contentUri, values, null, null)
            } else {
                cursor?.close()
                contentUri = ContentPageContract.DiscussOffline.CONTENT_URI
                resolver.insert(contentUri!!, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isFilesMediaPermissionGranted(context: Context): Boolean {
        // TIRAMISU and newer releases check READ_MEDIA_IMAGES. Older
        // releases need both the read and the write external storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, READ_MEDIA_IMAGES) }
        else {return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission.READ_EXTERNAL_STORAGE) && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission.WRITE_EXTERNAL_STORAGE)}
    }

    /**
     * Runs on the IO dispatcher. It merges the stored list named listName with the recent practice
     * items kept in preferences and appends at most 8 entries to recentlyViewedList.
     */
    fun loadRecentlyViewed(contentResolver: ContentResolver, listName: String){
        viewModelScope.launch(Dispatchers.IO) {
            var recentPractice: MutableList<PracticeItem>
            var list: MutableList<Content>?
            var contentUri = ContentPageContract.DiscussOffline.CONTENT_URI
            contentUri = Uri.withAppendedPath(contentUri, listName)
            val projection = arrayOf("list_name", "list_data")
            val cursor: Cursor? = contentResolver.query(contentUri!!, projection, null, null, null)
            // Without a stored row nothing is added, even when preferences hold practice items.
            if (cursor != null && cursor.count >= 1) {
                if (cursor.moveToFirst()) {
                    val response = cursor.getString(cursor.getColumnIndex("list_data"))
                    list = Gson().fromJson(response, object : TypeToken<List<Content?>?>() {}.type)

                    recentPractice = mutableListOf()
                    defaultPreferences.getString("recentpracticedata", null)?.let {
                        recentPractice = Gson().fromJson(it, object : TypeToken<MutableList<PracticeItem>?>() {}.type)
                    }
                    val mergedList = mutableListOf<Content>()
                    // Practice items alone are used only when the stored list is null or empty.
                    // The other branches test list?.size != 0, which is also true for a null list.
                    if (list.isNullOrEmpty() && recentPractice.isNotEmpty()) {
                        recentPractice.forEach {
                            // Each practice item becomes a Content of type "PRACTICE", with its
                            // name in both the first and the fourth argument and empty strings
                            // after.
                            mergedList.add(Content(it.name, "PRACTICE", it.id.toLong(), it.name, "", ""))
                        }
                    } else if (list?.size != 0 && recentPractice.isEmpty()) {
                        mergedList.addAll(list!!)
                    } else if (list?.size != 0 && recentPractice.isNotEmpty()) {
                        // Alternates recently viewed content with recent practice items
                        val maxSize = maxOf(list!!.size, recentPractice.size)
                        // Trace: content [A, B, C] with practice [P1] yields A, P1, B, C.
                        for(i in 0 until maxSize){
                            if(i < list!!.size) mergedList.add(list!!.get(i))
                            if(i < recentPractice.size) mergedList.add(Content(recentPractice.get(i).name, "PRACTICE",
                                recentPractice.get(i).id.toLong(),
                                recentPractice.get(i).name, "", ""))
                        }
                    }

                    if (mergedList.size > 8) {
                        val top = mergedList.take(8)
                        mergedList.clear(); mergedList.addAll(top)
                    }

                    // Appends rather than replaces, so entries already in the list stay ahead of
                    // these and a second load adds them again.
                    recentlyViewedList.addAll(mergedList)
                }
            }
            cursor?.close()
        }
    }


    /**
     * Runs on IO and always posts a value to savedContent: the restored details, or null when no
     * row exists or any step throws.
     */
    fun loadSavedContent(conId: String, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            var cursor: Cursor? = null
            try {
                var contentUri = ContentPageContract.ContentPageOffline.CONTENT_URI
                contentUri = Uri.withAppendedPath(contentUri, conId)
                val projection = arrayOf("_id", "content_id", "content_page_data", "content_scroll_position", "doc_selected_web_text", "doc_deselected_web_text")
                cursor = context.contentResolver.query(contentUri!!, projection, null, null, null)
                if (cursor != null && cursor.count != 0) {
                    if (cursor.moveToFirst()) {
                        val response = cursor.getString(cursor.getColumnIndex("content_page_data"))
                        val contentDetails = Gson().fromJson<ContentDetails>(response, object : TypeToken<ContentDetails?>() {}.type)
                        // The column indexes follow the projection order: 3 is
                        // content_scroll_position, 4 doc_selected_web_text and 5
                        // doc_deselected_web_text. Their values overwrite those fields of the
                        // stored JSON.
                        contentDetails.scrollPosition = (cursor.getInt(3))
                        contentDetails.selectedWebText = (cursor.getString(4))
                        contentDetails.deselectedWebText = (cursor.getString(5))
                        savedContent.postValue(contentDetails)
                        cursor.close()
                    } else {
                        savedContent.postValue(null)
                    }
                } else {
                    savedContent.postValue(null)
                }
            } catch (e: Exception) {
                savedContent.postValue(null)
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
    }

    /**
     * Logs a "content_error" event; the "" + msg concatenation turns a null message into the text
     * "null".
     */
    fun logEvents(msg: String?, apiname: String) {
        val bundle = Bundle()
        bundle.putString("apiname", apiname)
        bundle.putString("error_msg", "" + msg)
        firebaseAnalytics.logEvent("content_error", bundle)
    }

    /**
     * Waits one second before taking the lock. A null details or an empty title makes
     * TextUtils.isEmpty true, so nothing is saved.
     */
    suspend fun saveContentForOffline(isUpdate: Boolean, context: Context, details: ContentDetails?) {
        delay(1000L)
        synchronized(lock) {
            if (TextUtils.isEmpty(details?.title)) {
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            val date = Date(currentTimeMillis)
            @SuppressLint("SimpleDateFormat")
            val dateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            val savedDate = dateFormat.format(date)
            details?.savedDate = savedDate
            val gson = Gson()
            val response = gson.toJson(details)
            val values = ContentValues()
            values.put("content_id", details?.id)
            values.put("content_page_data", response)
            if (!isUpdate) {
                val cpoh = ContentDatabaseHelper(context)
                // These two queries go straight to the database helper rather than through the
                // provider; the helper is closed once both values are read.
                val max: Cursor? = cpoh.readableDatabase.rawQuery("SELECT MAX(_id) AS _id FROM offline_content", null)
                val min: Cursor? = cpoh.readableDatabase.rawQuery("SELECT MIN(_id) AS _id FROM offline_content", null)
                max!!.moveToFirst()
                val maxContentId = max.getInt(0)
                max.close()
                min!!.moveToFirst()
                val minContentId = min.getInt(0)
                min.close()
                cpoh.close()
                // Past 50 stored rows, the first stored entry is removed before inserting
                if (maxContentId - minContentId < 50) {
                    var uri = context.contentResolver.insert(ContentPageContract.ContentPageOffline.CONTENT_URI, values)
                    if (uri != null) {
                        Log.v("docviewer", "Inserted successfully: $uri")
                    }
                } else {
                    val projection = arrayOf("content_id")
                    // The row to evict is keyed by the content_id of the first row the provider
                    // returns for the base URI; if the query finds no rows, the key stays "0".
                    val min1: Cursor? = context.contentResolver.query(ContentPageContract.ContentPageOffline.CONTENT_URI, projection, null, null, null)
                    var numberOfRowsInserted = "0"
                    if (min1 != null && min1.count != 0) {
                        min1.moveToFirst()
                        numberOfRowsInserted = min1.getString(0)
                        min1.close()
                    }
                    var uri: Uri? = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, numberOfRowsInserted)
                    val rowsDeleted: Int = context.contentResolver.delete(uri!!, null, null)
                    if (rowsDeleted != 0) {
                        Log.v("docviewer", "Deleted $rowsDeleted rows")
                    }
                    uri = context.contentResolver.insert(ContentPageContract.ContentPageOffline.CONTENT_URI, values)
                    if (uri != null) {
                        Log.v("docviewer", "Inserted successfully $uri")
                    }
                }
            } else {
                // The update targets the row keyed by the conId field rather than details.id, so
                // conId must already refer to this content.
                val uri: Uri? = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, conId.toString())
                val rowsUpdated: Int = context.contentResolver.update(uri!!, values, "content_id", arrayOf(conId.toString()))
                if (rowsUpdated != 0) {
                    Log.v("ContentPageActivity.TAG", "Updated $rowsUpdated rows")
                }
            }
        }
    }

    /**
     * Upserts the reading state (scroll position and highlight texts) for conId along with the
     * current contentDetails as JSON; a count other than 1 from the update leads to an insert.
     */
    suspend fun saveContentToDatabase(resolver: ContentResolver, i: Int, selectedText: String?, deselect: String?) {
        synchronized (Any()) {
            val values = ContentValues()
            values.put("content_id", conId.toString())
            values.put("content_scroll_position", i)
            values.put("doc_selected_web_text", selectedText)
            values.put("doc_deselected_web_text", deselect)
            try {
                val gson = Gson()
                val response = gson.toJson(contentDetails.value)
                values.put("content_page_data", response)
            } catch (e: Exception) {
                val params = Bundle()
                params.putString("msg", "_" + e.message)
                firebaseAnalytics.logEvent("v_error", params)
            }
            var uri = ContentPageContract.ContentPageOffline.CONTENT_URI
            uri = Uri.withAppendedPath(uri, conId.toString())
            val count: Int = resolver.update(uri!!, values, null, null)
            if (count != 1) {
                uri = ContentPageContract.ContentPageOffline.CONTENT_URI
                resolver.insert(uri!!, values)
            }
        }
    }

    /**
     * Runs on IO and rewrites the "recently_viewed" row. It starts from up to 4 entries of
     * recentlyViewedList, drops any entry for the current content, and puts the current content in
     * front unless it is at least 90% complete.
     */
    fun saveRecentView(contentResolver: ContentResolver){
        viewModelScope.launch(Dispatchers.IO) {
            val top4 = arrayListOf<Content>()
            if (contentDetails.value != null && contentDetails.value?.id != null) {
                val list = recentlyViewedList
                if(list != null) {
                    if (list.size != 0) {
                        // With at most 4 kept entries plus the current one, the saved list holds
                        // no more than 5 items.
                        if (list.size > 4) top4.addAll(list.take(4))
                        else top4.addAll(list)
                    }
                    val total =
                        if (contentType.equals("v", false) || contentType.equals("c", false)) {
                            // An empty duration is treated as "0:0", so total becomes 0 and
                            // completion falls to 0 below.
                            val duration = getTimeFromDuratio(if (!TextUtils.isEmpty(contentDetails.value?.duration)) contentDetails.value?.duration else "0:0").toFloat()
                            finalCurrentPage = playerCurrentTime?.value?.toInt() ?: 0
                            duration
                        }
                        else numberOfPages.toFloat()

                    var completio =
                        if (total > 0) ((finalCurrentPage / total) * 100) else 0F
                    // A total of exactly 1, such as a one-page document, always counts as complete
                    // and is never put in front.
                    if (total == 1F) completio = 100F
                    Log.e("Docviewer", "completio==$completio"+"__total="+numberOfPages+"__"+finalCurrentPage)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // removeIf needs API 24, so on older devices an existing entry for the
                        // current content is not removed.
                        top4.removeIf { it.conId.toString() == contentDetails.value?.id }
                    }
                    if (completio < 90) {
                        var contentTitle = contentDetails.value?.topic
                        if(TextUtils.isEmpty(contentTitle)) contentTitle = contentDetails.value?.subject
                        val model = Content(
                            contentDetails.value?.courseId,
                            contentType,
                            contentDetails.value?.id!!.toLong(),
                            contentDetails.value?.imageUrl,
                            if (!TextUtils.isEmpty(contentDetails.value?.duration)) contentDetails.value?.duration else "",
                            if (!TextUtils.isEmpty(contentTitle)) contentTitle else ""
                        )
                        model.completionPercentage = completio.toInt()
                        top4.add(0, model)
                    }
                    val gson = Gson()
                    val json = gson.toJson(top4)
                    // Always writes under "recently_viewed", whatever list name loadRecentlyViewed
                    // was given.
                    insertIntoDB("recently_viewed", json, contentResolver)
                }
            }
        }
    }

    /**
     * Builds a plain-text report with the user's name and id, the advertiser id from preferences,
     * the error, the API name and the parameters. It sends the report through the feedback
     * endpoint with a fixed rating value, and ignores both the response and any failure.
     */
    fun sendError(apiError: String, apiname: String, apiParams: String) {
        var message = ""
        message += "\n--Name: " + userCacheManager!!.getName()
        message += " \n--UserId: " + userCacheManager!!.getUserId()
        message += " \n--ANDROID_ADVERTISER_ID: " + defaultPreferences.getString("AndroidAdvertiserId", "")
        message += " \n--Error: $apiError"
        message += " \n--ApiName: $apiname"
        message += " \n--ApiParams: $apiParams"
        val params: CommonParams = CommonParams.Builder()
        .add("YOUR_API_KEY", "apiKey")
        .add(userCacheManager?.getToken(), "token")
        .add(message, "message")
        .add(6, "rating")
            .add("deviceInfo", "deviceInfo").build()

        RestClient.getApiService().sendFeedback(params.map).enqueue(object : Callback<FeedbackResponse> {
            override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
            }
            override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
            }
        })
    }

    /**
     * Does nothing without a courseId. The work runs in a new IO scope rather than viewModelScope,
     * so it is not cancelled when the ViewModel is cleared.
     */
    fun updateReadStatusInCourse(contentId: String?, contentResolver: ContentResolver, courseId: String?) {
        if (courseId != null) {
            CoroutineScope(Dispatchers.IO).launch {
                var cdo: CourseDetailsObject? = null
                var uri = CourseContract.Courses.CONTENT_URI
                uri = Uri.withAppendedPath(uri, courseId)
                val projection = arrayOf("_id", "course_id", "course_date", "course_string", "course_visit_count")
                val cursor: Cursor? = contentResolver.query(uri!!, projection, null, null, null)
                if (cursor != null && cursor.count >= 1) {
                    if (cursor.moveToFirst()) {
                        val jsonString = cursor.getString(cursor.getColumnIndex("course_string"))
                        cursor.close()
                       // Lenient parsing accepts slightly malformed JSON in the cached course
                       // string instead of throwing.
                       val  gson: Gson = GsonBuilder().setLenient().create()
                        cdo = gson.fromJson(jsonString, object : TypeToken<CourseDetailsObject?>() {}.type)
                        val courses = cdo?.courses
                        if (courses != null) {
                            for (course in courses) {
                                // Marks only the first course whose id, as text, or whose title
                                // matches contentId, ignoring case.
                                if (("" + course.courseId).equals(contentId, true) || course.title.equals(contentId, true)) {
                                    course.markRead()
                                    break
                                }
                            }
                            cdo?.courses = courses
                            if (cdo != null) {
                                synchronized(cdo) {
                                    val response = gson.toJson(cdo)
                                    val values = ContentValues()
                                    values.put("course_id", courseId)
                                    values.put("course_string", response)
                                    values.put("course_date", cdo.lastVisitDate)
                                    values.put("course_visit_count", cdo.visitCount)
                                    // The row is queried again just before writing: the update is
                                    // used if it still exists, otherwise the data is inserted on
                                    // the base URI.
                                    val cursor1: Cursor? = contentResolver.query(uri!!, projection, null, null, null)
                                    if (cursor1 != null && cursor1.count >= 1) {
                                        contentResolver.update(uri, values, null, null)
                                    } else {
                                        uri = CourseContract.Courses.CONTENT_URI
                                        contentResolver.insert(uri!!, values)
                                    }
                                    cursor1?.close()
                                }
                            }
                        }
                    }
                }
                cursor?.close()
            }
        }
    }
}
