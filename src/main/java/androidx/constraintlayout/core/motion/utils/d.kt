/*
 * Serves as one object whose behaviour is picked by an integer mode: a property delegate over one
 * stored target, a click listener, and a lookup of float values in a nested map. The mode is fixed
 * at construction and sets the starting target, while the two-argument constructor wraps a given
 * object instead. As a click listener, mode 1 opens the payment screen for a chosen bundle, and
 * other modes start a quiz for a chosen test in the search fragment it wraps.
 */
package androidx.constraintlayout.core.motion.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.valmerix.activity.SubscriptionHolder
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.callback.ItemClickListener
import com.valmerix.customViews.LoadingDialog
import com.valmerix.datamodels.CourseBundle
import com.valmerix.fragment.SearchTestsFragment
import com.valmerix.fragment.StartQuizCallback2
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import com.facebook.FacebookSdk
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class d : ItemClickListener, ReadWriteProperty<Any, Any?> {
    /**
     * Read by the constructor and by onItemClick; it never changes after construction.
     */
    val mode: Int
    var target: Any? = null

    /**
     * Initial value depends on the mode.
     */
    constructor(mode: Int) {
        this.mode = mode
        // Mode 3 starts from the Facebook SDK's private shared preferences, 4 from a concurrent
        // map, 6 leaves the target null, 9 starts at 0L, and any other mode starts from a plain
        // HashMap.
        when (mode) {
            3 -> {
                target = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", Context.MODE_PRIVATE)
            }
            4 -> {
                target = ConcurrentHashMap<Any, Any>()
            }
            6 -> {}
            9 -> target = 0L
            else -> {
                target = HashMap<Any, Any>()
            }
        }
    }

    /**
     * Skips the mode-based initial value and stores the given object, which onItemClick later
     * casts to the holder or fragment its mode expects.
     */
    constructor(clazz: Any, mode: Int) {
        this.mode = mode
        target = clazz
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        return target
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        target = value
    }

    override fun onItemClick(position: Int, view: View?) {
        when (mode) {
            1 -> {
                val b = Bundle()
                // Mode 1 needs a SubscriptionHolder target; the chosen bundle's id goes with the
                // activity's category id and name, and courseId is fixed at "0".
                val it = target as SubscriptionHolder
                b.putString("catId", it.activity.catId)
                b.putString("catName", it.activity.catName)
                b.putInt("bundleId", (it.activity.bundleList[position] as CourseBundle).getBundleId().toInt())
                b.putString("courseId", "0")
                val intent = Intent(it.activity, SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(b)
                it.activity.startActivity(intent)
                // The current activity is closed after the launch, so back does not return to it.
                it.activity.finish()
            }
            else -> {
                // Every mode other than 1 treats the target as the search fragment; clicks are
                // ignored once it is no longer added.
                val it = target as SearchTestsFragment
                if (it.isAdded) {
                    it.firebaseAnalytics.logEvent("SearchScr_tests", null)
                    val test = it.testList[position]
                    val quizId = test.getQuizId()
                    val courseId = test.getCourseId()
                    LoadingDialog.show(it.activity)
                    // The token stays empty when the fragment has no activity.
                    var id = ""
                    if (it.getActivity() != null) id =
                        UserCacheManager(it.activity).getToken()
                    val builder =
                        android.support.v4.media.a.d("apiKey", "YOUR_API_KEY", "token", id)
                    builder.add(quizId, "quizId")
                    builder.add("", "quizguid")
                    // A null or empty course id is sent as "-1".
                    builder.add(if (!TextUtils.isEmpty(courseId)) courseId else "-1", "CourseID")
                    val commonParams =
                        androidx.activity.result.d.h(builder, "sourceUrl", it.sourceUrl, builder)
                    // The request runs asynchronously; StartQuizCallback2 gets the fragment, the
                    // parameter string and both ids to handle the reply after the loading dialog
                    // was shown.
                    RestClient.getApiService().startQuiz(commonParams.getMap())
                        .enqueue(
                            StartQuizCallback2(
                                it,
                                it.activity,
                                commonParams.toString(),
                                quizId,
                                courseId
                            )
                        )
                }
            }
        }
    }

    /**
     * Looks up key in the target map, then constraintAttribute in the inner map, and returns the
     * first element of the stored FloatArray. A missing key, null inner map, missing attribute, or
     * null or empty array all give Float.NaN. For example, with {k: {"alpha": [0.5f, 1f]}},
     * getFloat(k, "alpha") is 0.5f and getFloat(k, "beta") is NaN.
     */
    fun getFloat(key: Any?, constraintAttribute: String): Float {
        val sColorSet = target as HashMap<Any?, Any?>
        if (!sColorSet.containsKey(key)) return Float.NaN
        val table = sColorSet[key] as HashMap<String?, Any?>?
            ?: return Float.NaN
        if (table.containsKey(constraintAttribute)) {
            val value = table[constraintAttribute] as FloatArray?
            return if (value == null) Float.NaN
            else if (value!!.size > 0) value!![0] else Float.NaN
        }
        return Float.NaN
    }
}
