package com.valmerix.util

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.SplashScreenActivity
import com.valmerix.activity.TestActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.activity.WebViewActivity
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.UserData
import com.valmerix.home.HomeActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sqlite.ContentPageContract
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

/** Helpers shared by the screens: network state, text, analytics, navigation and the session. */
class CommonUtil {
    companion object {
        /** Default-preferences key of the theme choice: dark_mode_yes, dark_mode_no or dark_mode_system. */
        const val DARK_MODE_KEY = "dark_mode"

        /** Category ids and names the user picked, in pairs, as the learn tab last loaded them. */
        var userCategoryData: ArrayList<String>? = null

        /** The star rating last chosen in a rating sheet. */
        var selectedRating: Float = 0f

        // ---- network ----

        /** True when the active network is connected. */
        @Suppress("DEPRECATION")
        fun isNetworkAvailable(context: Context?): Boolean {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            return cm.activeNetworkInfo?.isConnected == true
        }

        fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)

        fun isOnline(context: Context?): Boolean = isNetworkAvailable(context)

        fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)

        /** How the device is connected, for feedback and error reports: "WiFi", "Mobile", "Ethernet", "Other" or "Offline". */
        @Suppress("DEPRECATION")
        fun getConnectionMode(context: Context?): String {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return "Offline"
            val info = cm.activeNetworkInfo
            if (info == null || !info.isConnected) return "Offline"
            return when (info.type) {
                ConnectivityManager.TYPE_WIFI -> "WiFi"
                ConnectivityManager.TYPE_MOBILE -> "Mobile"
                ConnectivityManager.TYPE_ETHERNET -> "Ethernet"
                else -> "Other"
            }
        }

        fun getNetworkMode(context: Context?): String = getConnectionMode(context)

        // ---- text ----

        fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        /** The first [length] characters of [spanned] without the blank lines and spaces HTML leaves at the end. */
        fun formatSpanned(spanned: Spanned, length: Int): CharSequence {
            var end = minOf(length, spanned.length)
            while (end > 0 && Character.isWhitespace(spanned[end - 1])) end--
            return spanned.subSequence(0, end)
        }

        /** The first word of [name] with a capital first letter: "asha rao" gives "Asha". */
        fun formatName(name: String?): String {
            val first = name?.trim()?.split(Regex("\\s+"))?.firstOrNull() ?: return ""
            return first.lowercase().replaceFirstChar { it.titlecase() }
        }

        /**
         * The digits of a card number in groups of four ("4111111111111111" gives "4111 1111 1111 1111"),
         * or null when [number] already reads that way.
         */
        fun formatCardNumber(number: String): String? {
            val formatted = number.filter { it.isDigit() }.chunked(4).joinToString(" ")
            return if (formatted == number) null else formatted
        }

        /** The signed-in user's full name, or "" when unknown. */
        fun getUserName(context: Context?): String {
            if (context == null) return ""
            val session = UserCacheManager(context)
            return session.getName().ifEmpty { session.getUserData()?.getName() ?: "" }
        }

        /** How notifications address the user: the first name, or "Hey" without one. */
        fun getDisplayName(context: Context): String = formatName(getUserName(context)).ifEmpty { "Hey" }

        /** The text shown while a list loads, greeting the user by first name when known. */
        fun getLoadingText(context: Context): String {
            val name = formatName(getUserName(context))
            return if (name.isEmpty()) "Loading, please wait..." else "Hi $name, loading, please wait..."
        }

        // ---- theme ----

        fun getDarkModeSetting(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString(DARK_MODE_KEY, "dark_mode_no") ?: "dark_mode_no"

        fun getTheme(activity: Activity): String = getDarkModeSetting(activity)

        fun setDarkModePreference(context: Context, mode: String) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DARK_MODE_KEY, mode).apply()
        }

        /** Prepares a screen when it is created: applies the saved theme choice. */
        fun setupActivity(activity: Activity) {
            AppCompatDelegate.setDefaultNightMode(
                when (getDarkModeSetting(activity)) {
                    "dark_mode_yes" -> AppCompatDelegate.MODE_NIGHT_YES
                    "dark_mode_system" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    else -> AppCompatDelegate.MODE_NIGHT_NO
                }
            )
        }

        fun initActivity(activity: Activity) = setupActivity(activity)

        // ---- messages ----

        fun ShowToast(message: String, context: Context) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        fun showMessage(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        fun hideKeyboard(activity: Activity, view: View) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }

        // ---- analytics ----

        private fun log(context: Context?, event: String, vararg params: Pair<String, String?>) {
            if (context == null) return
            val bundle = Bundle()
            for ((key, value) in params) bundle.putString(key, value)
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        }

        /** Records which screen element led the user towards a purchase. */
        fun recordPurchaseSource(context: Context?, source: String) = log(context, "purchase_source", "source" to source)

        fun logPaymentSource(context: Context?, source: String) = recordPurchaseSource(context, source)

        fun trackClickSource(activity: Activity?, source: String) = recordPurchaseSource(activity, source)

        fun setPaymentSource(activity: Activity, source: String) = recordPurchaseSource(activity, source)

        fun trackSource(context: Context, source: String) = recordPurchaseSource(context, source)

        fun trackEmoneyClick(context: Context?, source: String) = recordPurchaseSource(context, source)

        fun trackUserAction(activity: Activity?, source: String) = recordPurchaseSource(activity, source)

        fun trackEvent(context: Context?, source: String) = recordPurchaseSource(context, source)

        fun logAdClick(activity: Activity?, source: String) = recordPurchaseSource(activity, source)

        fun logShare(activity: Activity, source: String) = log(activity, "share_click", "source" to source)

        fun trackShareClick(activity: Activity, source: String) = logShare(activity, source)

        /** Records an opened document, video or test, with where it was opened from. */
        fun recordContentClick(activity: Activity?, source: String, contentType: String?) =
            log(activity, "content_click", "source" to source, "content_type" to contentType)

        fun logContentOpen(context: Context, source: String, contentType: String?) = recordContentClick(context as? Activity, source, contentType)

        fun logContentClick(activity: Activity?, source: String, contentType: String?) = recordContentClick(activity, source, contentType)

        fun logScreenView(activity: Activity, screenName: String) = log(activity, "screen_view", "screen_name" to screenName)

        private fun logTabSwitch(activity: Activity, previousTab: String?, tab: String) =
            log(activity, "tab_switch", "from" to previousTab, "to" to tab)

        fun onLearnTabSelected(activity: Activity, previousTab: String?) = logTabSwitch(activity, previousTab, "Learn Tab")

        fun onStoreTabSelected(activity: Activity) = logTabSwitch(activity, null, "Store Tab")

        fun onProfileTabSelected(activity: Activity, previousTab: String?) = logTabSwitch(activity, previousTab, "Profile Tab")

        fun onDiscussTabSelected(activity: Activity, previousTab: String?) = logTabSwitch(activity, previousTab, "Discuss Tab")

        fun logLinkClick(activity: Activity, link: String, token: String?) =
            log(activity, "link_click", "link" to link, "signed_in" to (!TextUtils.isEmpty(token)).toString())

        // ---- screens ----

        /** Opens the plans screen; the purchase is attributed to [source]. */
        fun openSubscriptionScreen(activity: Activity, source: String) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            recordPurchaseSource(activity, source)
            activity.startActivity(
                Intent(activity, PaymentBaseActivity::class.java)
                    .putExtra("source", source)
                    .putExtra("courseId", "0")
                    .putExtra("catId", prefs.getString("catId", "0"))
                    .putExtra("catName", prefs.getString("catName", "0"))
            )
        }

        fun openSubscriptionPage(activity: Activity, source: String) = openSubscriptionScreen(activity, source)

        fun openOfferScreen(activity: Activity, source: String) = openSubscriptionScreen(activity, source)

        /** Opens the tests the user has not attempted yet in the enrolled category. */
        fun openUnattemptedTests(activity: Activity, prefs: SharedPreferences) {
            activity.startActivity(
                Intent(activity, UnAttemptedTestActivity::class.java)
                    .putExtra("catId", prefs.getString("catId", "0"))
                    .putExtra("catName", prefs.getString("catName", "0"))
            )
        }

        /** Opens a tutorial link in an app that shows it (a video app or browser), else in the app's web view. */
        fun openTutorial(activity: Activity, link: String?) {
            if (TextUtils.isEmpty(link)) return
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", link))
            }
        }

        /** Shares the app's store link through the share sheet. */
        fun shareApp(activity: Activity) {
            val text = "I'm learning with ValmeRix. Join me: https://play.google.com/store/apps/details?id=" + activity.packageName
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivity(Intent.createChooser(intent, "Share using"))
        }

        private fun openStorePage(activity: Activity) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
                )
            }
        }

        /** Opens the app's store page to rate it, and counts the prompt in "rating_count". */
        fun showPlayStoreRating(activity: Activity, prefs: SharedPreferences) {
            prefs.edit().putInt("rating_count", prefs.getInt("rating_count", 0) + 1).apply()
            openStorePage(activity)
        }

        /** Asks the user to rate the app; the answer moves RATINGDIALOG_COUNT past 3 so it is asked once. */
        fun showRatingDialog(activity: Activity) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            prefs.edit().putInt("RATINGDIALOG_COUNT", prefs.getInt("RATINGDIALOG_COUNT", 0) + 1).apply()
            AlertDialog.Builder(activity)
                .setTitle("Enjoying ValmeRix?")
                .setMessage("Tell others what you think: rate us on the Play Store.")
                .setPositiveButton("Rate now") { _, _ ->
                    log(activity, "rating_dialog_rate")
                    openStorePage(activity)
                }
                .setNegativeButton("Later", null)
                .show()
        }

        /**
         * Opens a deep link: a "courseId" parameter opens that course, a "quizId" that test, a
         * "userId" that user's profile, an http(s) link the web view; anything else the home screen.
         */
        fun openDeepLink(uri: Uri, activity: Activity, source: String) {
            val courseId = uri.getQueryParameter("courseId")
            val quizId = uri.getQueryParameter("quizId")
            val userId = uri.getQueryParameter("userId")
            when {
                !TextUtils.isEmpty(userId) -> activity.startActivity(Intent(activity, NewCompProfileActivity::class.java)
                    .putExtra("userId", userId).putExtra("sourceUrl", uri.toString()))
                !TextUtils.isEmpty(quizId) -> DiscussNavigator.openTest(activity, quizId, courseId ?: "", uri.getQueryParameter("quizName"))
                !TextUtils.isEmpty(courseId) -> DiscussNavigator.openCourse(activity, courseId!!)
                uri.scheme == "http" || uri.scheme == "https" -> DiscussNavigator.openLink(activity, uri.toString())
                else -> activity.startActivity(Intent(activity, HomeActivity::class.java).putExtra("source", source))
            }
        }

        /** Keeps an opened app link under "clicked_link" until it can be shown (after sign-in when [token] is empty). */
        fun saveAppLink(activity: Activity, link: String, token: String?) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("clicked_link", link).apply()
            logLinkClick(activity, link, token)
        }

        /** Shows an app link to a signed-in user and forgets it; otherwise starts sign-in, after which it opens. */
        fun handleAppLink(activity: Activity, link: String, source: String?) {
            if (UserCacheManager(activity).isLoggedIn()) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("clicked_link", "").apply()
                openDeepLink(Uri.parse(link), activity, source ?: "")
            } else {
                activity.startActivity(Intent(activity, SplashScreenActivity::class.java))
            }
            activity.finish()
        }

        /**
         * Signs out on this device: the session and the user's preferences are cleared (the theme
         * and language stay, and [phoneNumber] is kept for the next sign-in), then the app restarts.
         */
        fun completeSignOut(activity: Activity, phoneNumber: String) {
            UserCacheManager(activity).clear()
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            val darkMode = prefs.getString(DARK_MODE_KEY, null)
            val language = prefs.getString(LocaleHelper.LANGUAGE_KEY, null)
            prefs.edit().clear()
                .putString(DARK_MODE_KEY, darkMode)
                .putString(LocaleHelper.LANGUAGE_KEY, language)
                .putString("last_phone_number", phoneNumber)
                .apply()
            userCategoryData = null
            activity.startActivity(
                Intent(activity, SplashScreenActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        }

        // ---- errors ----

        /** Reports a failed API call to the backend as feedback with rating 6, with the user and device. */
        fun handleApiError(context: Context?, error: APIError?, apiName: String, params: String) {
            if (context == null) return
            reportError(context, error?.message ?: "", apiName, params)
        }

        /** Shows a failed call's message on screen and reports it like [handleApiError], with the error body. */
        fun showError(activity: Activity?, error: APIError?, errorBody: String?, apiName: String, params: String) {
            if (activity == null) return
            val message = error?.message
            if (!TextUtils.isEmpty(message) && !activity.isFinishing) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
            reportError(activity, (message ?: "") + if (TextUtils.isEmpty(errorBody)) "" else " $errorBody", apiName, params)
        }

        private fun reportError(context: Context, error: String, apiName: String, params: String) {
            val session = UserCacheManager(context)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val message = "\n--Name: " + session.getName() +
                " \n--UserId: " + session.getUserId() +
                " \n--ANDROID_ADVERTISER_ID: " + prefs.getString("AndroidAdvertiserId", "") +
                " \n--Error: " + error +
                " \n--ApiName: " + apiName +
                " \n--ApiParams: " + params
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(session.getToken(), "token")
            builder.add(message, "message")
            builder.add(6, "rating")
            builder.add("Model: " + Build.MODEL + " Android Version: " + Build.VERSION.RELEASE + " Mode: " + getConnectionMode(context), "deviceInfo")
            log(context, "api_error", "apiname" to apiName, "error_msg" to error)
            RestClient.getApiService().sendFeedback(CommonParams(builder).getMap()).enqueue(object : Callback<FeedbackResponse> {
                override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {}
                override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {}
            })
        }

        // ---- plans and session ----

        fun isPremiumUser(context: Context): Boolean = UserCacheManager(context).isSubscribed()

        /** The user's subscriptions that have not ended; one without an end date does not end. */
        private fun activeSubscriptions(userCacheManager: UserCacheManager): List<UserData.Subscription> =
            userCacheManager.getUserData()?.getSubscriptions()?.filter {
                val expiry = AnalyticsHelper.parseEndDate(it.getEndDate())
                expiry == null || expiry.timeDiff > 0
            } ?: emptyList()

        /** True when the user holds a subscription to course [courseId] that has not ended. */
        fun isActiveSubscription(userCacheManager: UserCacheManager, courseId: String?): Boolean =
            !TextUtils.isEmpty(courseId) && activeSubscriptions(userCacheManager).any { it.getCourseId() == courseId }

        /** True when the user holds a plan of course [courseId] or of one of the categories [catIds] it is sold under. */
        @JvmOverloads
        fun checkCourseAccess(userCacheManager: UserCacheManager?, courseId: String?, catIds: List<String>? = null): Boolean =
            userCacheManager != null && (isActiveSubscription(userCacheManager, courseId) ||
                catIds.orEmpty().any { isCategoryPurchased(userCacheManager, it) })

        /**
         * Whether a content of [details]'s course is locked: it is paid (not free, in a course with a
         * price) and not bought (no Infinity plan, no plan of the course or of its categories).
         */
        fun isContentLocked(userCacheManager: UserCacheManager?, details: ContentDetails?, isFree: Boolean = details?.isFree ?: false): Boolean =
            details != null && !isFree && details.coursePrice > 0 && userCacheManager?.isSubscribed() != true &&
                !checkCourseAccess(userCacheManager, details.courseId, details.catIds)

        /** True when the user holds a plan for category [catId] that has not ended. */
        fun isCategoryPurchased(userCacheManager: UserCacheManager, catId: String?): Boolean =
            !TextUtils.isEmpty(catId) && activeSubscriptions(userCacheManager).any { it.getCatId() == catId }

        /**
         * A payment may start once a plan is chosen and the user's phone number is verified, since
         * the receipt goes to it; otherwise the user is told why.
         */
        fun isPaymentAllowed(planDetails: Any?, userDetails: UserData?, activity: Activity): Boolean {
            if (planDetails == null) {
                Toast.makeText(activity, "Please choose a plan first", Toast.LENGTH_SHORT).show()
                return false
            }
            if (userDetails == null || !userDetails.isPhoneVerified()) {
                Toast.makeText(activity, "Please verify your phone number to continue", Toast.LENGTH_SHORT).show()
                return false
            }
            return true
        }

        /** Keeps a payment whose result is pending or failed, so it can be checked again later. */
        fun savePendingTransaction(prefs: SharedPreferences, key: String, data: String?) {
            prefs.edit().putString(key, data).apply()
        }

        /** Keeps [json] offline under [key] in the lists table, where loadCachedData reads it. */
        fun saveCachedData(activity: Activity, key: String, json: String) {
            val values = ContentValues()
            values.put("list_name", key)
            values.put("list_data", json)
            val resolver = activity.contentResolver
            val uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, key)
            try {
                val cursor = resolver.query(uri, arrayOf("list_name"), null, null, null)
                val exists = cursor != null && cursor.count > 0
                cursor?.close()
                if (exists) resolver.update(uri, values, null, null)
                else resolver.insert(ContentPageContract.DiscussOffline.CONTENT_URI, values)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** Sets the number of unread items; 0 clears the app's notifications and with them its icon badge. */
        fun setBadgeCount(activity: Activity, count: Int) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("badge_count", count).apply()
            if (count == 0) {
                (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            }
        }

        /** Tells the user of their e-money balance [amount] and offers to spend it on a plan. */
        fun showEmoneyPopup(activity: Activity, prefs: SharedPreferences, amount: String) {
            log(activity, "Emoney_popup_view", "amount" to amount)
            AlertDialog.Builder(activity)
                .setTitle("You have $amount ValmeRix Money")
                .setMessage("Use it to save on your next plan.")
                .setPositiveButton("Use now") { _, _ ->
                    recordPurchaseSource(activity, "Emoney Popup")
                    activity.startActivity(
                        Intent(activity, PaymentBaseActivity::class.java)
                            .putExtra("source", "Emoney Popup")
                            .putExtra("courseId", "0")
                            .putExtra("catId", prefs.getString("catId", "0"))
                            .putExtra("catName", prefs.getString("catName", "0"))
                            .putExtra("apply_emoney", true)
                    )
                }
                .setNegativeButton("Later", null)
                .show()
        }

        /**
         * Fills the referral banner: the reward for each friend ("converted_earn_emoney") and the
         * user's code ("user_coupon_code"); tapping the button or image shares the code. Users who
         * already hold a plan are invited to gift it instead.
         */
        fun setupReferralViews(
            activity: Activity, tvTitle: TextView, tvStatement: TextView, tvRefer: TextView, ivRefer: ImageView, purchased: Boolean
        ) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            val reward = prefs.getString("converted_earn_emoney", "") ?: ""
            val code = prefs.getString("user_coupon_code", "") ?: ""
            tvTitle.text = if (purchased) "Share ValmeRix with friends" else "Refer and earn"
            tvStatement.text = fromHtml(
                if (purchased) "Your friends save with your code <b>$code</b>, and you earn <b>$reward</b> for each one who joins."
                else "Earn <b>$reward</b> for every friend who joins with your code <b>$code</b>."
            )
            tvRefer.text = "Refer now"
            val share = View.OnClickListener {
                log(activity, "share_click", "source" to "Learn Tab Referral")
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "Join me on ValmeRix with my code $code")
                activity.startActivity(Intent.createChooser(intent, "Share using"))
            }
            tvRefer.setOnClickListener(share)
            ivRefer.setOnClickListener(share)
        }

        /** Shows [rating] on the rating bar of a rating sheet and keeps it as [selectedRating]. */
        fun updateRating(rating: Float, binding: ViewBinding, activity: Activity) {
            selectedRating = rating
            findView(binding.root, RatingBar::class.java)?.rating = rating
            log(activity, "rating_selected", "rating" to rating.toString())
        }

        private fun <T : View> findView(view: View, type: Class<T>): T? {
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
            }
            return null
        }

        private fun showSuccess(binding: ViewBinding, title: String, message: String, onDone: View.OnClickListener?) {
            val root = binding.root
            root.visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.tvSuccessTitle)?.text = title
            root.findViewById<TextView>(R.id.tvSuccessMessage)?.text = message
            root.findViewById<View>(R.id.btnSuccessDone)?.setOnClickListener(onDone ?: View.OnClickListener { root.visibility = View.GONE })
        }

        /** Fills the purchase-success panel on the home screen after a bought bundle. */
        fun showPurchaseSuccess(
            bundleId: Int, purchasedCourseId: String?, purchaseSource: String?, bundleTitle: String?,
            binding: ViewBinding, courses: ArrayList<*>, onDone: View.OnClickListener?
        ) {
            val context = binding.root.context
            log(context, "purchase_success", "bundleId" to bundleId.toString(), "courseId" to purchasedCourseId, "source" to purchaseSource)
            val title = if (TextUtils.isEmpty(bundleTitle)) context.getString(R.string.valmerix_infinity) else bundleTitle!!
            val message = if (courses.isEmpty()) "All its courses are unlocked for you." else "${courses.size} courses are unlocked for you."
            showSuccess(binding, "You have unlocked $title", message, onDone)
        }

        /** Fills the payment-success panel of the plans screen: an infinity plan, a bundle or one course. */
        fun showPaymentSuccess(
            planType: Any?, isBundlePurchase: Boolean, isInfinityPlan: Boolean, courseName: String?,
            binding: ViewBinding, courseList: List<*>?, activity: Activity
        ) {
            log(activity, "payment_success", "plan_type" to planType?.toString())
            val title = when {
                isInfinityPlan -> "Welcome to " + activity.getString(R.string.valmerix_infinity)
                isBundlePurchase -> "Your bundle is unlocked"
                else -> "You have unlocked " + (courseName ?: "your course")
            }
            val count = courseList?.size ?: 0
            showSuccess(binding, title, if (count > 0) "$count courses are ready for you." else "Happy learning!", null)
        }

        /**
         * Reminds the user the next day, at 7 PM, to practise the tests of the chapter just read;
         * tapping the reminder opens them.
         */
        fun scheduleTestNotification(context: Context, chapterId: String, chapterName: String?) {
            val open = Intent(context, TestActivity::class.java)
                .putExtra("ChapterIdPracticeTest", chapterId)
                .putExtra("ChapterNamePracticeTest", chapterName)
                .putExtra("isFromPracticeTest", true)
            val publish = Intent().setClassName(context, NOTIFICATION_PUBLISHER)
                .putExtra("intent", open)
                .putExtra("title", "Ready to test yourself?")
                .putExtra("text", "Practise the tests of $chapterName while it is fresh.")
                .putExtra("offlineNotificationName", "Notif_practice_test_chapter")
            val pending = PendingIntent.getBroadcast(context, TEST_NOTIFICATION_REQUEST, publish,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val time = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 19)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pending)
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.timeInMillis, pending)
        }

        /** The receiver that posts the app's scheduled notifications. */
        internal const val NOTIFICATION_PUBLISHER = "com.valmerix.service.MyNotificationPublisher"
        private const val TEST_NOTIFICATION_REQUEST = 181
    }
}
