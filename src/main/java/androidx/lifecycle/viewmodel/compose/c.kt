package androidx.lifecycle.viewmodel.compose

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import com.valmerix.activity.AllDocsCourseListener
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.callback.ItemClickListener
import com.valmerix.callback.UrlClickListener
import com.valmerix.datamodels.Course
import com.valmerix.fragment.EnrolledCourseFilterTask
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RecommendedDocFragment
import com.valmerix.util.DiscussNavigator
import com.valmerix.util.RuleDownloadCallback
import com.facebook.appevents.internal.i
import com.facebook.appevents.ml.d
import com.facebook.appevents.ml.f
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import kotlin.reflect.k
import org.json.JSONObject

/**
 * type decides what delegate is in onItemClick: 1 means AllDocsCourseListener, 3 means
 * LearnFragmentNew, and any other value means RecommendedDocFragment. The other callbacks cast
 * delegate to their own type whatever type holds.
 */
@kotlin.Suppress("UNCHECKED_CAST")
class c(val delegate: Any?, val type: Int) : kotlin.properties.b<Any?, Any?>, AnalyticsEventLogger, ItemClickListener, i.a, UrlClickListener {

    override fun logEvent(name: String?, params: Bundle?) {
        AnalyticsDeferredProxy.b(this.delegate as AnalyticsDeferredProxy, name, params)
    }

    override fun onItemClick(position: Int, view: View?) {
        when (this.type) {
            1 -> {
                val listener = this.delegate as AllDocsCourseListener
                if (position <= -1 || position >= listener.fragment.courseList.size) return
                val docDetailsData = listener.fragment.courseList[position] as Course
                val bundle = Bundle()
                bundle.putString("Clicked_Index", position.toString())
                listener.fragment.firebaseAnalytics.logEvent("LearnScr_headerDocVid_AllVideos_course", bundle)
                listener.fragment.courseId = docDetailsData.getCourseId()
                // The flag is reset before the lookup, so a logged-out user or an exception from
                // the cache leaves the course treated as unsubscribed.
                listener.fragment.isActiveSubscription = false
                try {
                    if (listener.fragment.userCacheManager.getUserData() != null && listener.fragment.userCacheManager.isLoggedIn()) {
                        listener.fragment.subscribedCourses = listener.fragment.userCacheManager.getUserData().getSubscriptions()
                        for (i in listener.fragment.subscribedCourses.indices) {
                            // Subscription course ids are compared as strings, ignoring case, with
                            // the stored course id.
                            if (listener.fragment.subscribedCourses[i].getCourseId().toString().equals(listener.fragment.courseId, ignoreCase = true)) {
                                listener.fragment.isActiveSubscription = true
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.message
                }
                listener.fragment.catId = docDetailsData.getCatId()
                listener.fragment.catName = docDetailsData.getCatName()
                // A paid course with no matching subscription opens the purchase dialog instead of
                // the detail screen.
                if (docDetailsData.isPriced() && !listener.fragment.isActiveSubscription) {
                    listener.fragment.showPurchaseDialog(docDetailsData.getPlanId(), listener.fragment.courseId)
                } else {
                    (listener.fragment.binding.imageView as ImageView).visibility = View.GONE
                    listener.fragment.redirectFlag = "0"
                    listener.fragment.startActivity(Intent(listener.fragment.requireContext(), HeaderSingleViewActivity::class.java)
                        .putExtra("courseID", docDetailsData.getCourseId())
                        .putExtra("Title", docDetailsData.getTitle())
                        .putExtra("TYPE", "DOCVIDEO")
                        .putExtra("SubTitle", "All Docs & Videos")
                        .putExtra("isActiveSubscriptionOfCourseID", listener.fragment.isActiveSubscription)
                        .putExtra("CAT_NAME", listener.fragment.catName)
                        .putExtra("CAT_ID", listener.fragment.catId)
                        .putExtra("CAT_IMAGE", listener.fragment.catImage))
                }
            }
            3 -> com.valmerix.activity.CategoryClickListener(this.delegate!!, 3).onItemClick(position, view)
            else -> RecommendedDocFragment.onTestClick(this.delegate as RecommendedDocFragment, position)
        }
    }

    override fun onInviteLinkClicked(url: String?) {
        val fragment = this.delegate as PlansPurchaseFragment
        fragment.firebaseAnalytics!!.logEvent("Sub_halfScr_popup_3_bnr_click", null)
        // Only a URL with an invite query parameter triggers applyInviteCode. Otherwise only the
        // click is logged.
        val queryParameter = Uri.parse(url).getQueryParameter("invite")
        Log.e("ddddd", "invite code$queryParameter")
        if (queryParameter != null) fragment.applyInviteCode(queryParameter, "0")
    }

    override fun a(file: File) {
        val tasks = this.delegate as List<d.b>
        // File layout: 4-byte little-endian JSON length, JSON of tensor shapes, then little-endian float data.
        var weights: HashMap<String, com.facebook.appevents.ml.a>? = null
        // When crashshield.a.b reports true for f, the file is not read and weights stays null.
        // Any Exception while reading also leaves it null.
        if (!com.facebook.internal.instrument.crashshield.a.b(f::class.java)) {
            try {
                val stream = FileInputStream(file)
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Example: a header value of 20 means JSON at bytes 4 to 23 and tensor data
                // starting at offset 24.
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = header.getInt()
                    var offset = jsonLength + 4
                    if (available >= offset) {
                        val json = JSONObject(String(bytes, 4, jsonLength, kotlin.text.a.b))
                        val names = json.names()
                        val count = names.length()
                        val keys = arrayOfNulls<String>(count)
                        for (index in 0 until count) {
                            keys[index] = names.getString(index)
                        }
                        if (count > 1) {
                            // Tensors are read from the data area in sorted key order, so the file
                            // must store them in that order.
                            Arrays.sort(keys)
                        }
                        val parsed = HashMap<String, com.facebook.appevents.ml.a>()
                        var complete = true
                        for (key in keys) {
                            if (key == null) continue
                            val shapeArray = json.getJSONArray(key)
                            val shape = IntArray(shapeArray.length())
                            var size = 1
                            for (index in shape.indices) {
                                shape[index] = shapeArray.getInt(index)
                                size *= shape[index]
                            }
                            // Each float takes 4 bytes. A shape [2, 3] holds 6 floats, or 24
                            // bytes, starting where the previous tensor ended.
                            val byteCount = size * 4
                            val end = offset + byteCount
                            // One tensor running past the end of the file drops the whole map, not
                            // just the remaining tensors.
                            if (end > available) {
                                complete = false
                                break
                            }
                            val data = ByteBuffer.wrap(bytes, offset, byteCount)
                            data.order(ByteOrder.LITTLE_ENDIAN)
                            val tensor = com.facebook.appevents.ml.a(shape)
                            data.asFloatBuffer().get(tensor.c, 0, size)
                            parsed[key] = tensor
                            offset = end
                        }
                        if (complete) {
                            weights = parsed
                        }
                    }
                }
            } catch (e: Exception) {
            } catch (e: Throwable) {
                com.facebook.internal.instrument.crashshield.a.a(e, f::class.java)
            }
        }
        var remappedModelMap: HashMap<String, com.facebook.appevents.ml.a>? = null
        if (weights != null) {
            val keyMapping: Map<String, String>? = if (!com.facebook.internal.instrument.crashshield.a.b(com.facebook.appevents.ml.b::class.java)) {
                try {
                    com.facebook.appevents.ml.b.m_3
                } catch (e: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(e, com.facebook.appevents.ml.b::class.java)
                    null
                }
            } else {
                null
            }
            val result = HashMap<String, com.facebook.appevents.ml.a>()
            remappedModelMap = result
            for ((name, tensor) in weights) {
                var key = name
                // Names found in the mapping are renamed and the rest keep their own key. A
                // mapping to null discards the whole remapped map.
                if (keyMapping!!.containsKey(name)) {
                    val mappedKey = keyMapping[name]
                    if (mappedKey == null) {
                        remappedModelMap = null
                        break
                    }
                    key = mappedKey
                }
                result[key] = tensor
            }
        }
        var model: com.facebook.appevents.ml.b? = null
        if (remappedModelMap != null) {
            // If the constructor throws, model stays null and no rule files are handled.
            model = try {
                com.facebook.appevents.ml.b(remappedModelMap)
            } catch (e: Exception) {
                null
            }
        }
        var index: Int
        if (model != null) {
            index = 0
            while (index < tasks.size) {
                val task = tasks[index]
                // Rule files are named from the task's fields and kept under f.a(). With no URL,
                // or with the file already present, there is no download. The file is passed
                // straight to the callback, even if it does not exist.
                val filename = "${task.a_4}_${task.d_3}_rule"
                val callback = RuleDownloadCallback(task, model)
                val outputFile = File(f.a(), filename)
                val ruleUrl = task.c
                if (ruleUrl != null && !outputFile.exists()) {
                    i(ruleUrl, outputFile, callback).execute()
                } else {
                    callback.a(outputFile)
                }
                index++
            }
        }
    }

    override fun getValue(thisRef: Any?, property: k<*>): Any? = b(delegate, thisRef, property)
}
