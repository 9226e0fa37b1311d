package androidx.constraintlayout.core.motion.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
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
import com.microsoft.clarity.models.DynamicConfig
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.K

/**
 * Each instance serves one role chosen by mode, and target holds that role's state. Members cast
 * target to the type their role expects, so calling a member meant for another mode throws
 * ClassCastException.
 */
class d : ItemClickListener, com.truecaller.android.sdk.common.callVerification.a, ReadWriteProperty<Any, Any?> {
    val mode: Int
    var target: Any? = null

    /**
     * Initial value depends on the mode.
     */
    constructor(mode: Int) {
        this.mode = mode
        // Mode 6 leaves target null and mode 9 starts it at 0L. Every mode not listed, including 1
        // and 2, gets a plain HashMap, which is what getFloat expects.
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

    constructor(clazz: Any, mode: Int) {
        this.mode = mode
        target = clazz
    }

    /**
     * Mode 7 holds the telephony manager, any other mode the report URL.
     */
    constructor(context: Context, mode: Int) {
        this.mode = mode
        when (mode) {
            // a() casts target to TelephonyManager, so only instances built here with mode 7 can
            // call it.
            7 -> target = (context.getSystemService("phone") as TelephonyManager)
            else -> target =
                if (DynamicConfig.isFetched(context)) DynamicConfig(context).reportUrl else "https://www.clarity.ms/"
        }
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        return target
    }

    /**
     * Ends the current call through the hidden telephony interfaces.
     */
    override fun a(): Boolean {
        val telephonyClass = target as TelephonyManager
        try {
            // If getITelephony is missing or throws, the catch falls back to getITelephonyMSim.
            val getITelephonyMethod = telephonyClass.javaClass.getDeclaredMethod("getITelephony")
            getITelephonyMethod.isAccessible = true
            val ITelephonyInterface = getITelephonyMethod.invoke(telephonyClass)
            // A null interface still returns true without calling endCall.
            if (ITelephonyInterface != null) {
                val endCall = ITelephonyInterface.javaClass.getDeclaredMethod("endCall")
                endCall.isAccessible = true
                endCall.invoke(ITelephonyInterface)
            }
            return true
        } catch (e: Exception) {
            try {
                val getITelephonyMSim = telephonyClass.javaClass.getDeclaredMethod("getITelephonyMSim")
                getITelephonyMSim.isAccessible = true
                val ITelephonyInterface = getITelephonyMSim.invoke(telephonyClass)
                if (ITelephonyInterface != null) {
                    // The call with argument 0 is tried first. The call with argument 1 runs only
                    // when the first returns Boolean.FALSE.
                    if (invokeEndCall(
                            arrayOf<Any>(0),
                            ITelephonyInterface
                        ) ==
                        java.lang.Boolean.FALSE
                    ) {
                        invokeEndCall(
                            arrayOf<Any>(1),
                            ITelephonyInterface
                        )
                    }
                    return true
                }
            } catch (e2: Exception) {
            }
            // Returns false when the fallback throws or yields null. Exceptions from the fallback
            // are swallowed.
            return false
        }
    }

    fun postMetrics(projectId: String, metricsBody: String): Boolean {
        val url = URL(target as String)
        val path = "report/project/{pid}/metrics".replace("{pid}", projectId, false)
        val connection: HttpURLConnection =
            K.b(url.protocol + "://" + url.host + "/" + path, "POST", emptyMap())
        K.d(connection, metricsBody)
        return K.g(connection)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        target = value
    }

    override fun onItemClick(position: Int, view: View?) {
        when (mode) {
            1 -> {
                val b = Bundle()
                val it = target as SubscriptionHolder
                b.putString("catId", it.activity.catId)
                b.putString("catName", it.activity.catName)
                // bundleList must hold a CourseBundle at this position. The bundle id is narrowed
                // with toInt().
                b.putInt("bundleId", (it.activity.bundleList[position] as CourseBundle).getBundleId().toInt())
                b.putString("courseId", "0")
                val intent = Intent(it.activity, SubscriptionPaymentActivity_Depricated::class.java)
                intent.putExtras(b)
                it.activity.startActivity(intent)
                // The current screen is finished after the payment screen starts, so Back does not
                // return to it.
                it.activity.finish()
            }
            else -> {
                val it = target as SearchTestsFragment
                // Clicks that arrive after the fragment is detached are ignored.
                if (it.isAdded) {
                    it.firebaseAnalytics.logEvent("SearchScr_tests", null)
                    val test = it.testList[position]
                    val quizId = test.getQuizId()
                    val courseId = test.getCourseId()
                    LoadingDialog.show(it.activity)
                    var id = ""
                    // Without an attached activity, an empty token is sent.
                    if (it.getActivity() != null) id =
                        UserCacheManager(it.activity).getToken()
                    val builder =
                        android.support.v4.media.a.d("apiKey", "YOUR_API_KEY", "token", id)
                    builder.add(quizId, "quizId")
                    builder.add("", "quizguid")
                    // An empty or null courseId is sent as "-1".
                    builder.add(if (!TextUtils.isEmpty(courseId)) courseId else "-1", "CourseID")
                    val commonParams =
                        androidx.activity.result.d.h(builder, "sourceUrl", it.sourceUrl, builder)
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

    fun getFloat(key: Any?, constraintAttribute: String): Float {
        val sColorSet = target as HashMap<Any?, Any?>
        // NaN marks every miss: unknown key, null table, absent attribute, or a null or empty
        // array. On a hit, only element 0 is returned.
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

    companion object {
        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun invokeEndCall(args: Array<Any>, target: Any): Any? {
            val targetClass: Class<*> = target.javaClass
            // Parameter types come from the runtime class of each argument.
            val types = ArrayList<Class<*>>(args.size)
            for (arg in args) {
                types.add(arg.javaClass)
            }
            val typeArray = types.toTypedArray()
            val endCall = targetClass.getDeclaredMethod("endCall", *typeArray.copyOf())
            endCall.isAccessible = true
            // The argument array is handed over as one single argument.
            return endCall.invoke(target, args)
        }
    }
}
