/*
 * Builds the signed-in home screen around one HomeViewModel: onCreate fills it with preferences,
 * analytics and the cached user, then wires the tab pager, toolbar and sidebar to listener classes
 * that each get this activity and an integer case code. loadHomeContent starts the fetches, and
 * the userDataO observer hides the loader and refreshes the sidebar when the user arrives. Timed
 * popups and category-dependent jobs go through one main-thread Handler, and onCategoryKnown holds
 * them until the enrolled category name is set. The network receiver, the connectivity callback
 * and the update listener are registered here and released in onDestroy, which also drops pending
 * handler work and the offer timer.
 */
package com.valmerix.home

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.valmerix.R
import com.valmerix.Course.ActionClickListener
import com.valmerix.Course.ActionClickListener2
import com.valmerix.activity.BackgroundRunnable
import com.valmerix.activity.BaseActivity
import com.valmerix.activity.InstallStateListener
import com.valmerix.activity.MultiCallback
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.databinding.ActivityHomeBinding
import com.valmerix.databinding.BottomSheetChallengeBinding
import com.valmerix.databinding.ExitDialogBinding
import com.valmerix.databinding.OfferBannerBinding
import com.valmerix.databinding.HalfScreenPopBinding
import com.valmerix.databinding.NeedHelpSheetBinding
import com.valmerix.databinding.TimePickerBinding
import com.valmerix.fragment.FeedFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.MyProfileFragment
import com.valmerix.fragment.PartnerFragment
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.service.NotificationService
import com.valmerix.util.CommonUtil
import com.valmerix.util.FeedbackTracker
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.HomeViewModel
import com.android.wonderslate.appinapp.views.ClickActionListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

/**
 * The home screen of a signed-in user: a drawer with the sidebar, the toolbar, the tab pager (Learn,
 * Store, Profile, Feed) with its bottom tabs, and the home popups. Its listeners are the home
 * classes, each made with the type code of the view or dialog it serves.
 */
class HomeActivity : BaseActivity() {
    /** What the home screen asks of its Learn tab when the user leaves. */
    interface HomeActivityListener {
        /**
         * onHomeBack asks this only on the Learn page with the drawer closed; true makes the Learn
         * tab show its own exit dialog instead of showExitPopup.
         */
        fun shouldShowRatingPrompt(): Boolean
        fun showExitDialog()
    }

    /** A tab that registers itself with the home screen (the Learn tab). */
    interface TabListener

    /**
     * onHomeBack uses it only when it also implements HomeActivityListener; the as? cast yields
     * null otherwise.
     */
    var tabListener: TabListener? = null
    /**
     * Null until onCreate assigns binding.
     */
    val bottomNav: View? get() = binding?.errorIcon?.tabLayout

    /**
     * Assigned in onCreate after super.onCreate; refreshSidebar and loadHomeContent return early
     * while it is null.
     */
    var binding: ActivityHomeBinding? = null
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Reading it before onCreate assigns homeViewModel throws, since the field is lateinit.
     */
    fun getHomeViewModel(): HomeViewModel = homeViewModel

    /**
     * DarkModeCheckedChangeListener dismisses this dialog once a mode is chosen.
     */
    var dialog: AlertDialog? = null
    var reminderDialog: AlertDialog? = null
    var inviteDialog: AlertDialog? = null
    /**
     * Replaced by each showExitPopup call.
     */
    var exitDialog: Dialog? = null
    /**
     * Holds the need-help or offline sheet; showOfflinePopup does nothing while it is still
     * showing.
     */
    var popupDialog: Dialog? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var hostActivity: Activity? = null
    var currentActivity: Activity? = null
    var appUpdateManager: AppUpdateManager? = null
    /** A downloaded update offers a restart in a snackbar. */
    private val installStateListener = InstallStateListener(this, 1)
    /**
     * Keeps installStateListener from being registered again on later resumes and tells onDestroy
     * whether to unregister it.
     */
    private var installListening = false

    var sidebarEventName: String? = null
    var eventName: String? = null
    /** The daily minutes chosen in the 7-day challenge sheet. */
    var selectedChallengeTime = 5
    /**
     * handleUserTrigger resets it to false each time it opens the challenge sheet.
     */
    var isUserTriggered = false
    /**
     * When true, the next loadHomeContent fetches the user again even if one is loaded; that call
     * resets it to false.
     */
    var loadRequested = false
    var isBottomAdClicked = false

    /** The offer banner's countdown: seconds left, and the timer while it runs. */
    var offerSecondsLeft = 0L
    var hideOfferTimer = false
    var infinityTimeSeconds = 0L
    /**
     * onDestroy cancels it so the countdown stops with the activity.
     */
    var offerCountDownTimer: CountDownTimer? = null

    /**
     * onDestroy removes every pending callback on it, so the delayed popups never run after the
     * activity is destroyed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Registered with ConnectivityManager in watchNetwork and unregistered in onDestroy.
     */
    private var networkCallback: NetworkStateCallback? = null
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra reads as connected, so only an explicit false opens
            // the offline popup.
            if (!intent.getBooleanExtra(EXTRA_CONNECTED, true)) showOfflinePopup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Made before the tabs are restored, since they share it.
        homeViewModel = ViewModelProvider(this, HomeViewModelFactory().apply {
            // The factory gets its repository before ViewModelProvider can ask it for the model;
            // when a model is already stored for this activity, that model comes back and the
            // factory is not used.
            repository = MainRepository(RestClient.getApiService())
        })[HomeViewModel::class.java]
        // startSession returns early when the model already has a userCacheManager, so a retained
        // model keeps its session.
        startSession(homeViewModel)
        // The Learn tab's repository is handed in as it attaches, restored tabs included.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is LearnFragmentNew) fragment.mainRepository = homeViewModel.mainRepository
        }
        super.onCreate(savedInstanceState)
        // The layout is inflated only after super.onCreate, so binding is still null while
        // restored fragments attach.
        val binding = ActivityHomeBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        hostActivity = this
        currentActivity = this

        setupTabs(binding)
        setupToolbar(binding)
        setupSidebar(binding)
        // Each new user value hides the loader, posts a job on the root view's queue and refreshes
        // the sidebar's name and banners.
        homeViewModel.userDataO.observe(this) {
            binding.errorIcon.loader.visibility = View.GONE
            binding.root.post(androidx.profileinstaller.i(this, 10))
            refreshSidebar()
        }
        homeViewModel.cancelNotifications(intent)
        // NotificationSchedulingTask runs on the handler once the enrolled category name is known,
        // not straight away.
        onCategoryKnown { NotificationSchedulingTask(this).run() }
        watchNetwork()
        // Runs after setupTabs has set the adapter; 0 or more opens that page without animation,
        // and the default -1 leaves the pager on page 0.
        intent.getIntExtra("tab_index", -1).let { if (it >= 0) binding.errorIcon.viewPager.setCurrentItem(it, false) }
        loadHomeContent()
        schedulePopups()
        // Bound to this activity's lifecycle, so back goes to onHomeBack only while the activity
        // is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onHomeBack()
        })
    }

    /** The session the home screen and its tabs read: preferences, analytics and the signed-in user. */
    private fun startSession(model: HomeViewModel) {
        if (model.userCacheManager != null) return
        model.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        model.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        model.streakPreferences = getSharedPreferences(STREAK_PREFS, MODE_PRIVATE)
        model.nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        model.userCacheManager = UserCacheManager(this)
        // userData is read from the cache once per session; loadHomeContent reads the cache again
        // on each call.
        model.userData = model.userCacheManager!!.getUserData()
        // "0" means no enrolled category: refreshSidebar then shows the no-courses view, and
        // onCategoryKnown waits on catName_ while catNameEnrolled is "0".
        model.catIdEnrolled = model.defaultPreferences.getString("catId", "0") ?: "0"
        model.catNameEnrolled = model.defaultPreferences.getString("catName", "0") ?: "0"
    }

    private fun setupTabs(binding: ActivityHomeBinding) {
        val content = binding.errorIcon
        // Page order is fixed (0 Learn, 1 Store, 2 Profile, 3 Feed); onHomeBack, the page callback
        // and the tab indexes below rely on these positions.
        val fragments = listOf<Fragment>(LearnFragmentNew(), PartnerFragment(), MyProfileFragment(), FeedFragment())
        val adapter = HomePagerAdapter(this, fragments, listOf("Learn", "Store", "Profile", "Feed"))
        content.viewPager.adapter = adapter
        // attach() makes one tab per page, so getTabAt(i)!! below holds for the four indexes 0 to
        // 3.
        TabLayoutMediator(content.tabLayout, content.viewPager, MultiCallback(adapter, 0)).attach()
        val icons = intArrayOf(android.R.drawable.ic_menu_agenda, android.R.drawable.ic_menu_add,
            android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_more)
        for (i in icons.indices) {
            val tab = content.tabLayout.getTabAt(i)!!
            val view = LayoutInflater.from(this).inflate(R.layout.home_tab, content.tabLayout, false)
            view.findViewById<ImageView>(R.id.tabIcon)!!.setImageResource(icons[i])
            tab.customView = view
            tab.text = adapter.titles[i]
        }
        // Tab 3 gets case 0 of MoreTabClickListener on its custom view, apart from the tab
        // selection listeners.
        content.tabLayout.getTabAt(3)!!.customView!!.setOnClickListener(MoreTabClickListener(this, 0))
        fun icon(i: Int) = content.tabLayout.getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.tabIcon)!!
        // The tab icons are passed in the order 3, 1, 2, 0.
        content.tabLayout.addOnTabSelectedListener(HomeTabListener(this, icon(3), icon(1), icon(2), icon(0)))
        // A reselected tab is scrolled to its top (HomeTabListener) and the home content loaded again.
        content.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Case 0 of SpecialOfferRunnable is run directly on the main thread, not posted to
                // the handler.
                SpecialOfferRunnable(this@HomeActivity, 0).run()
            }
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        content.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The recommended arrow belongs to page 0 and the store info to page 1; pages 2
                // and 3 hide both.
                content.recommendedArrow.visibility = if (position == 0) View.VISIBLE else View.GONE
                content.storeInfo.visibility = if (position == 1) View.VISIBLE else View.GONE
            }
        })
    }

    private fun setupToolbar(binding: ActivityHomeBinding) {
        val content = binding.errorIcon
        content.navigation.setOnClickListener(SideBarClickListener(this, 0))
        content.toolbarTitle.setOnClickListener(HomeClickListener(this, 3))
        // MoreTabClickListener serves three views by code: 0 the Feed tab, 1 the store info, 2 the
        // recommended arrow.
        content.recommendedArrow.setOnClickListener(MoreTabClickListener(this, 2))
        content.storeInfo.setOnClickListener(MoreTabClickListener(this, 1))
        content.searchIcon.setOnClickListener(HomeClickListener(this, 2))
        // The same StreakEmoneyClickListener code 0 also serves the sidebar's streaks entry.
        content.streakIcon.setOnClickListener(StreakEmoneyClickListener(this, 0))
        content.emoneyIcon.setOnClickListener(StreakEmoneyClickListener(this, 1))
        content.notificationIcon.setOnClickListener(NotificationReminderClickListener(this, 1))
    }

    private fun setupSidebar(binding: ActivityHomeBinding) {
        val side = binding.loginOtpText
        side.profileName.setOnClickListener(ProfileClassUpdateClickListener(this, 0))
        side.upgradeBanner.setOnClickListener(SideBarClickListener(this, 2))
        side.learnSection.exploreCourses.setOnClickListener(ExploreNightModeClickListener(this, 0))
        side.learnSection.changeClass.setOnClickListener(ProfileClassUpdateClickListener(this, 1))
        side.learnSection.myAnalysis.setOnClickListener(HomeMenuClickListener(this, 1))
        side.learnSection.unattemptedTests.setOnClickListener(HomeNavClickListener(this, 1))
        side.learnSection.myPurchases.setOnClickListener(HomeNavClickListener(this, 2))
        side.downloadTab.setOnClickListener(ProfileClassUpdateClickListener(this, 3))
        side.studyActivity.setOnClickListener(SidebarClickListener(this, 1))
        side.streaks.setOnClickListener(StreakEmoneyClickListener(this, 0))
        side.emoney.setOnClickListener(SidebarClickListener(this, 0))
        side.challenge.setOnClickListener(HomeExitDialogListener(this, 2))
        side.studyReminder.setOnClickListener(HomeBannerClickListener(this, 2))
        side.shareApp.setOnClickListener(HomeBannerClickListener(this, 1))
        side.referEarn.setOnClickListener(HomeExitDialogListener(this, 1))
        side.inviteCoupon.setOnClickListener(HomeClickListener(this, 1))
        side.pricing.setOnClickListener(NotificationReminderClickListener(this, 0))
        side.support.setOnClickListener(SideBarClickListener(this, 1))
        side.tvDarkMode.setOnClickListener(ExploreNightModeClickListener(this, 1))
        side.advertiserId.setOnClickListener(HomeMenuClickListener(this, 2))
        // The only sidebar entry handled in this class, through showSignOut.
        side.logout.setOnClickListener { showSignOut() }
        // Fills the sidebar from the cached session at once; the userDataO observer fills it again
        // when the user arrives.
        refreshSidebar()
    }

    private fun refreshSidebar() {
        val side = binding?.loginOtpText ?: return
        side.profileName.text = homeViewModel.userCacheManager?.getName()
        // A user not yet loaded counts as unsubscribed, so the upgrade banner shows and the
        // premium banner hides.
        val subscribed = homeViewModel.userData?.isSubscribed() == true
        side.upgradeBanner.visibility = if (subscribed) View.GONE else View.VISIBLE
        side.premiumBanner.visibility = if (subscribed) View.VISIBLE else View.GONE
        side.noCoursesView.visibility = if (homeViewModel.catIdEnrolled == "0") View.VISIBLE else View.GONE
    }

    /**
     * Fetches the day's streak, and the user (plans bought since) when not loaded yet or when
     * loadRequested; the loader shows until the user arrives.
     */
    fun loadHomeContent() {
        val content = binding?.errorIcon ?: return
        // The user comes from the cache, not userDataO, so with no cached user nothing is fetched
        // and the loader stays hidden.
        val user = homeViewModel.userCacheManager?.getUserData()
        val fetchUser = loadRequested || homeViewModel.userDataO.value == null
        if (user != null && CommonUtil.isOnline(this)) {
            if (fetchUser) homeViewModel.refreshPurchasedjData(true)
            homeViewModel.fetchDailyDataFromDB(contentResolver, user)
        }
        // Example: cached user, online, userDataO empty gives refreshPurchasedjData(true) and a
        // visible loader, which the userDataO observer hides later; offline hides the loader with
        // no fetch.
        content.loader.visibility = if (user != null && CommonUtil.isOnline(this) && fetchUser) View.VISIBLE else View.GONE
        // Reset after use, so one request forces one fetch.
        loadRequested = false
        refreshSidebar()
    }

    /** The 3rd home visit asks for a rating; an unsubscribed user then gets the special offer, once. */
    private fun schedulePopups() {
        val prefs = homeViewModel.defaultPreferences
        val visits = prefs.getInt("RATINGDIALOG_COUNT", 0)
        // The counter caps at 3: visits one to three write 1, 2 and 3, and later visits leave 3.
        if (visits < 3) prefs.edit().putInt("RATINGDIALOG_COUNT", visits + 1).apply()
        // HomeClickListener case 0 runs 2 s later with a null view, skipped if the activity is
        // finishing by then.
        handler.postDelayed({ if (!isFinishing) HomeClickListener(this, 0).onClick(null) }, 2000)
        if (homeViewModel.userData?.isSubscribed() != true && prefs.getBoolean("banner_special_offer", false)) {
            // The special offer follows 5 s after start, only for an unsubscribed user whose
            // banner_special_offer flag is set.
            handler.postDelayed(SpecialOfferRunnable(this, 1), 5000)
        }
        // The plans offer banner with its countdown, for a user without a plan.
        if (homeViewModel.userData?.isSubscribed() != true) {
            // binding!! holds here because schedulePopups runs from onCreate after binding is
            // assigned.
            val banner = BackgroundRunnable(1, OfferBannerBinding.bind(binding!!.errorIcon.bannerLayout), this)
            // Its title names the category.
            onCategoryKnown(banner)
        }
    }

    /** Runs [job] once the enrolled category is known: at once, or on a first start when the enrolled courses tell it. */
    private fun onCategoryKnown(job: Runnable) {
        // When the category is known the job is posted, not run, so it runs after onCreate
        // returns.
        if (homeViewModel.catNameEnrolled != "0") handler.post(job)
        else homeViewModel.catName_.observe(this, object : Observer<String?> {
            override fun onChanged(value: String?) {
                // The observer removes itself on the first value, null included, so the job runs
                // once; it is bound to this activity's lifecycle.
                homeViewModel.catName_.removeObserver(this)
                handler.post(job)
            }
        })
    }

    private fun onHomeBack() {
        // Back steps through, in order: close the drawer, go to page 0, let the Learn tab show its
        // exit dialog, or show showExitPopup.
        val drawer = binding!!.drawerLayout
        val content = binding!!.errorIcon
        val learn = tabListener as? HomeActivityListener
        when {
            drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawers()
            // From Feed the first back returns to Learn; only a back pressed on Learn reaches an
            // exit prompt.
            content.viewPager.currentItem != 0 -> content.viewPager.currentItem = 0
            learn != null && learn.shouldShowRatingPrompt() -> learn.showExitDialog()
            else -> showExitPopup()
        }
    }

    /** The exit popup: with a streak going it asks not to break it, otherwise to level up first. */
    private fun showExitPopup() {
        val sheet = ExitDialogBinding.inflate(layoutInflater)
        // Missing streak preferences or count read as 0, which takes the level-up branch.
        val streak = homeViewModel.streakPreferences?.getInt("CurrentStreakCount", 0) ?: 0
        exitDialog = BottomSheetDialog(this).apply { setContentView(sheet.root) }
        if (streak > 0) {
            sheet.title.text = "Don't break your $streak-day streak!"
            sheet.message.text = "Study a few more minutes today to keep it going."
            // The two branches give the same two buttons different listener classes and codes.
            sheet.quitButton.setOnClickListener(HomeMenuClickListener(this, 0))
            sheet.continueButton.setOnClickListener(HomeExitDialogListener(this, 0))
        } else {
            sheet.title.text = "Level up before you go"
            sheet.message.text = "A few minutes a day start your learning streak."
            sheet.quitButton.setOnClickListener(HomeBannerClickListener(this, 0))
            sheet.continueButton.setOnClickListener(HomeNavClickListener(this, 0))
        }
        exitDialog!!.show()
    }

    /** The sign-out sheet: Log out signs out on the backend and this device; the phone number is kept for the next sign-in. */
    private fun showSignOut() {
        // Reuses the exit sheet's layout and retitles its texts and buttons.
        val sheet = ExitDialogBinding.inflate(layoutInflater)
        val signOut = BottomSheetDialog(this).apply { setContentView(sheet.root) }
        sheet.title.text = "Log out?"
        sheet.message.text = "You can sign in again with your phone number."
        (sheet.quitButton as android.widget.TextView).text = "Log out"
        // The last stored phone number, or "" when none is saved, is handed to
        // ActionClickListener2 with the sheet.
        sheet.quitButton.setOnClickListener(ActionClickListener2(signOut, this,
            homeViewModel.defaultPreferences.getString("last_phone_number", "") ?: ""))
        sheet.continueButton.setOnClickListener { signOut.dismiss() }
        signOut.show()
    }

    /** The need-help popup: FAQ, report an issue (sent as feedback), close. */
    fun openSupport() {
        val sheet = NeedHelpSheetBinding.inflate(layoutInflater)
        val help = BottomSheetDialog(this)
        help.setContentView(sheet.root)
        sheet.faqButton.setOnClickListener(HelpDialogClickListener(this, help, 0))
        sheet.reportButton.setOnClickListener(HelpDialogClickListener(this, help, 1))
        // Only FAQ, report and close stay visible.
        sheet.privacyButton.visibility = View.GONE
        sheet.closeButton.setOnClickListener(HomeBannerClickListener(this, 3))
        // Stored as popupDialog, so showOfflinePopup skips while this sheet is showing.
        popupDialog = help
        homeViewModel.firebaseAnalytics.logEvent("Popup_NeedHelp_view", null)
        help.show()
    }

    fun onFeedbackSubmitted(message: String?) {
        // A null message falls back to the thank-you text.
        Toast.makeText(this, message ?: "Thank you for your feedback!", Toast.LENGTH_LONG).show()
    }

    fun onInviteDialogClosed(dismissed: Boolean) {
        // Cleared on both outcomes; the close event is logged only when dismissed is true.
        inviteDialog = null
        if (dismissed) homeViewModel.firebaseAnalytics.logEvent("sb_Apply_Invite_Coupon_close", null)
    }

    /** The 7-day challenge sheet: the daily minutes, then set the goal or read how it works. */
    fun handleUserTrigger() {
        val sheet = BottomSheetChallengeBinding.inflate(layoutInflater)
        val goal = BottomSheetDialog(this)
        goal.setContentView(sheet.root)
        // Pairs each check with its minutes: firstOptionCheck 5, fiveMinOptionCheck 10,
        // thirdOptionCheck 15.
        val options = listOf(sheet.firstOptionCheck to 5, sheet.fiveMinOptionCheck to 10, sheet.thirdOptionCheck to 15)
        // Default 5; a saved value other than 5, 10 or 15 leaves all three unchecked.
        selectedChallengeTime = homeViewModel.defaultPreferences.getInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", 5)
        for ((check, minutes) in options) {
            check.isChecked = minutes == selectedChallengeTime
            check.setOnClickListener {
                selectedChallengeTime = minutes
                // Reference equality checks only the tapped option and unchecks the other two.
                for ((other, _) in options) other.isChecked = other === check
            }
        }
        // The 5- and 10-minute options are the challenge's own listeners.
        ClickActionListener(7, this, sheet).let { sheet.fiveMinOptionLayout.setOnClickListener(it); sheet.fiveMinOptionCheck.setOnClickListener(it) }
        // A later setOnClickListener replaces the earlier one, so fiveMinOptionCheck keeps
        // ClickActionListener rather than the loop's listener.
        ActionClickListener(8, this, sheet).let { sheet.layout5Min.setOnClickListener(it); sheet.radio5Min.setOnClickListener(it) }
        sheet.setGoalButton.setOnClickListener(GoalDialogClickListener(this, goal, 0))
        sheet.faqButton.setOnClickListener(GoalDialogClickListener(this, goal, 1))
        isUserTriggered = false
        goal.show()
    }

    /** The reminder time picker; changing a set reminder opens it at the saved time. */
    fun showReminderPicker(change: Boolean) {
        val sheet = TimePickerBinding.inflate(layoutInflater)
        val picker = BottomSheetDialog(this)
        picker.setContentView(sheet.root)
        sheet.hourPicker.setData(resources.getStringArray(R.array.hours_array))
        sheet.minutePicker.setData(resources.getStringArray(R.array.minute_array))
        sheet.amPmPicker.setData(resources.getStringArray(R.array.hours_type))
        // The holders start at 7:00 PM and go to StudyReminderSetListener, which reads them when
        // Set is tapped.
        val hour = AtomicInteger(7)
        val minute = AtomicInteger(0)
        val amPm = arrayOf("PM")
        if (change) {
            homeViewModel.firebaseAnalytics.logEvent("App_reminder_change", null)
            // Split on ':' and ' ', e.g. "7:30 PM" gives ["7", "30", "PM"]; any other part count
            // leaves the pickers where they start.
            val saved = homeViewModel.defaultPreferences.getString("study_reminder_alarm_time", "")!!.split(":", " ")
            if (saved.size == 3) {
                // indexOf gives -1 when the saved hour or AM/PM text is not in the array.
                sheet.hourPicker.setCurrentIndex(resources.getStringArray(R.array.hours_array).indexOf(saved[0]))
                // The minute number itself is the index; a part that is not a number gives 0.
                sheet.minutePicker.setCurrentIndex(saved[1].toIntOrNull() ?: 0)
                sheet.amPmPicker.setCurrentIndex(resources.getStringArray(R.array.hours_type).indexOf(saved[2]))
            }
        } else {
            sheet.hourPicker.setCurrentIndex(resources.getStringArray(R.array.hours_array).indexOf("7"))
            // Index 1 of hours_type is the default for a new reminder, next to hour "7".
            sheet.amPmPicker.setCurrentIndex(1)
        }
        sheet.setButton.setOnClickListener(StudyReminderSetListener(hour, sheet, minute, amPm, this, picker))
        picker.show()
    }

    /** The plans screen, opened from a pricing entry. */
    fun openPricingPage(source: String, adText: String) {
        // courseId "0" opens the plans screen without a single course.
        startActivity(Intent(this, PaymentBaseActivity::class.java).putExtra("courseId", "0")
            .putExtra("source", source).putExtra("ad_text", adText))
    }

    /** An ad of the home screen was tapped: remembered as the source of a purchase, then the plans open. */
    fun handleAdClick(source: String, adText: String) {
        // The source is recorded before the plans open, so it is in place when a purchase follows.
        CommonUtil.trackSource(this, source)
        openPricingPage(source, adText)
    }

    /** Offline: offer the downloads, or the main app. */
    private fun showOfflinePopup() {
        // Skips when the activity is finishing or another popup is showing, so repeated offline
        // broadcasts don't stack sheets.
        if (isFinishing || popupDialog?.isShowing == true) return
        val sheet = HalfScreenPopBinding.inflate(layoutInflater)
        val pop = BottomSheetDialog(this)
        pop.setContentView(sheet.root)
        // The Boolean tells the two buttons apart: true for the switch, false for downloads.
        sheet.switchButton.setOnClickListener(HalfScreenPopClickListener(true, this, pop))
        sheet.downloadsButton.setOnClickListener(HalfScreenPopClickListener(false, this, pop))
        popupDialog = pop
        pop.show()
    }

    private fun watchNetwork() {
        // The flagged form exists from API 33; not exported, the receiver takes only broadcasts
        // from this app, such as networkIntent's package-bound one.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(networkReceiver, IntentFilter(ACTION_NETWORK), RECEIVER_NOT_EXPORTED)
        else registerReceiver(networkReceiver, IntentFilter(ACTION_NETWORK))
        networkCallback = NetworkStateCallback(this)
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(networkCallback!!)
    }

    override fun onResume() {
        super.onResume()
        // The update check runs on each resume, on a manager created on the first check and kept.
        checkForAppUpdate()
    }

    /** Leaving home while the offer runs keeps its countdown in a notification, until home is opened from it (IS_RUNNING). */
    override fun onStop() {
        super.onStop()
        // A user who signed out (the session cleared) is offered nothing.
        if (offerSecondsLeft > 0 && homeViewModel.defaultPreferences.getInt("IS_RUNNING", 0) != 1 && UserCacheManager(this).isLoggedIn()) {
            startService(Intent(this, NotificationService::class.java).putExtra("offerSecondsLeft", offerSecondsLeft))
        }
    }

    /** The in-app update check, on each return, on Play's update library; without the Play Store, on its own fake manager. */
    private fun checkForAppUpdate() {
        val manager = appUpdateManager ?: run {
            val store = try {
                // getPackageInfo throws when the Play Store package is absent, which the catch
                // turns into false.
                packageManager.getPackageInfo("com.android.vending", 0) != null
            } catch (e: Exception) {
                false
            }
            (if (store) AppUpdateManagerFactory.create(this) else FakeAppUpdateManager(this)).also { appUpdateManager = it }
        }
        // The lookup is asynchronous; the flow starts only when a flexible update is both
        // available and allowed.
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // The download's progress comes to the install listener, which offers the restart.
                if (!installListening) manager.registerListener(installStateListener)
                installListening = true
                // REQUEST_UPDATE is the request code the update flow's result comes back with.
                manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this, REQUEST_UPDATE)
            }
        }
    }

    override fun onDestroy() {
        // Pending popups and the offer countdown stop before the activity is torn down.
        handler.removeCallbacksAndMessages(null)
        offerCountDownTimer?.cancel()
        if (installListening) appUpdateManager?.unregisterListener(installStateListener)
        // Unregistered without a check, matching the unconditional registration in watchNetwork
        // during onCreate.
        unregisterReceiver(networkReceiver)
        networkCallback?.let { (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it) }
        super.onDestroy()
    }

    companion object {
        /**
         * Name of the preferences file holding CurrentStreakCount, read for the exit popup.
         */
        const val STREAK_PREFS = "streak_preferences"
        const val ACTION_NETWORK = "com.valmerix.NETWORK_STATE"
        const val EXTRA_CONNECTED = "connected"
        private const val REQUEST_UPDATE = 1101

        /** The popup that holds the screen now (AppInstance.INFINITY while an offer sheet shows), or null. */
        var popupState: Any? = null

        /** The broadcast that tells the home screen the network came or went. */
        fun networkIntent(connected: Boolean): Intent =
            Intent(ACTION_NETWORK).setPackage(FeedbackTracker.appContext.packageName).putExtra(EXTRA_CONNECTED, connected)

        /** An explore-courses notification, delayMs from now at hourOfDay, unless one is already set for this code. */
        fun scheduleOfferReminder(a: HomeActivity, typeId: String, name: String, delayMs: Long, hourOfDay: Int, requestCode: Int) {
            // The inner intent opens the course explorer with all courses; title and text name the
            // enrolled category.
            val alarm = Intent(a, MyNotificationPublisher::class.java)
                .putExtra("intent", Intent(a, com.valmerix.activity.JoinNewCourseActivity::class.java)
                    .putExtra("isOpenedFromExplore", true).putExtra("show_all_courses", true))
                .putExtra("title", "Explore new courses").putExtra("text", "Courses for " + a.homeViewModel.catNameEnrolled + " are waiting for you")
                .putExtra("offlineNotificationTypeID", typeId).putExtra("offlineNotificationName", name)
            // With FLAG_NO_CREATE a PendingIntent comes back only if one exists for this request
            // code and an intent matching apart from its extras; then the reminder is already set
            // and the method returns.
            if (android.app.PendingIntent.getBroadcast(a, requestCode, alarm, android.app.PendingIntent.FLAG_NO_CREATE or
                    android.app.PendingIntent.FLAG_IMMUTABLE) != null) return
            val time = Calendar.getInstance()
            // Example: delayMs of one day and hourOfDay 18 give tomorrow at 18:00:00; milliseconds
            // are not cleared.
            time.timeInMillis = System.currentTimeMillis() + delayMs
            time[Calendar.HOUR_OF_DAY] = hourOfDay
            time[Calendar.MINUTE] = 0
            time[Calendar.SECOND] = 0
            // Made under the same request code the check above looks for, so a second call with
            // that code finds it and returns.
            val pending = android.app.PendingIntent.getBroadcast(a, requestCode, alarm, 201326592)
            (a.getSystemService(ALARM_SERVICE) as android.app.AlarmManager)
                .set(android.app.AlarmManager.RTC_WAKEUP, time.timeInMillis, pending)
        }
    }
}
