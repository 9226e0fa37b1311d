/*
 * Handles item clicks and nested-scroll changes for several screens behind one object. kind
 * chooses the item-click branch, and target is cast to the screen that branch needs. An item click
 * either stores the chosen course in preferences and opens a practice screen, hands off to a
 * CategoryClickListener, or logs an analytics event and opens a recommended test. Scroll changes
 * always treat target as a PlansPurchaseFragment and log scroll-depth and block-visibility events
 * once each, using flags kept on that fragment.
 */
package com.valmerix.activity

import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import androidx.core.widget.NestedScrollView
import com.valmerix.callback.ItemClickListener
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.LearnTestsFragment
import com.valmerix.util.DiscussNavigator

/**
 * Shared callback object; [kind] selects which item-click handler runs for [target].
 */
class ViewEventListener(
    val target: Any,
    val kind: Int
) : ItemClickListener,
    NestedScrollView.OnScrollChangeListener {

    /**
     * kind 0 expects an AskValmerixAi target, 2 a LearnFragmentNew, and any other value a
     * LearnTestsFragment. A target of the wrong type throws ClassCastException.
     */
    override fun onItemClick(position: Int, view: View?) {
        when (kind) {
            0 -> {
                val self = target as AskValmerixAi
                // elapsedRealtime is monotonic, so wall-clock changes cannot open or close the
                // one-second window.
                val now = SystemClock.elapsedRealtime()
                // Ignore clicks that follow the previous one within a second
                if (now - self.timestamp > 1000L) {
                    val p = self.prefs!!
                    val list = self.filteredCourses!!
                    val c = list[position]!!

                    p.edit().putString("practiceReviseCourseId", c.getCourseId()).apply()
                    p.edit().putString("practiceReviseCourseName", c.getTitle()).apply()
                    p.edit().putString("practiceReviseCourseImage", c.getImage()).apply()

                    val intent = Intent(self, PracticeReviseActivity::class.java)
                    intent.putExtra("courseId", c.getCourseId())
                    intent.putExtra("courseName", c.getTitle())
                    self.startActivity(intent)
                }

                // The timestamp also advances on ignored clicks, so taps at 0, 800 and 1600 ms
                // open only the first, because each tap restarts the window.
                self.timestamp = now
            }

            2 -> CategoryClickListener(target, 2).onItemClick(position, view)

            else -> {
                val self = target as LearnTestsFragment
                self.firebaseAnalytics.logEvent("LearnScr_headerTestScr_recommended_click", null)
                // position indexes recommendedTests directly, so the list must match what the
                // adapter showed.
                val testObject = self.recommendedTests[position]
                DiscussNavigator.openTest(self.hostActivity, testObject.getTestId(), "", testObject.getTestName())
            }
        }
    }

    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val self = target as PlansPurchaseFragment
        val v = nestedScrollView.getChildAt(0)
        // This is measured against the scrollable range. For example, a 2000 px child in a 1000 px
        // view at scrollY 300 gives 30%, which falls in the 25% band; the bottom gives 100%.
        val percentage = (scrollY.toDouble() / (v.height - nestedScrollView.height).toDouble()) * 100

        // The bands are exclusive. A jump from 10% to 60% logs only the 50 event, and the 25 event
        // waits until a later scroll lands in its band.
        if (percentage >= 25.0 && percentage < 50.0 && !self.isScroll25Logged) {
            self.firebaseAnalytics!!.logEvent("Subscription_Screen_25_Scroll", null)
            self.isScroll25Logged = true
        } else if (percentage >= 50.0 && percentage < 100.0 && !self.isScroll50Logged) {
            self.firebaseAnalytics!!.logEvent("Subscription_Screen_50_Scroll", null)
            self.isScroll50Logged = true
        } else if (percentage == 100.0 && !self.isScroll100Logged) {
            self.firebaseAnalytics!!.logEvent("Subscription_Screen_100_Scroll", null)
            self.isScroll100Logged = true
        }

        val rect1 = Rect()
        // getHitRect fills the rect with the container's bounds. getLocalVisibleRect then
        // overwrites it and returns whether any part of the view is on screen.
        self.binding.scrollContainer.getHitRect(rect1)
        if (self.binding.anchorView.getLocalVisibleRect(rect1)) {
            // This method only ever shows the sticky layout and never hides it again.
            self.binding.stickyLayout.visibility = View.VISIBLE
        }
        // A new listener is attached on every scroll event.
        self.binding.actionButton.setOnClickListener(PlansPurchaseClickListener(self, 1))

        val rect2 = Rect()
        self.binding.scrollContainer.getHitRect(rect2)
        if (self.binding.featuresLayout.packageFeatureBlock.getLocalVisibleRect(rect2) && !self.isPackageFeatureLogged) {
            self.firebaseAnalytics?.logEvent("subscription_packagefeature_block",null)
            self.isPackageFeatureLogged = true
        }
        if (self.binding.featuresLayout.coursesForYouBlock.getLocalVisibleRect(rect2) && !self.isCoursesForYouLogged) {
            self.firebaseAnalytics!!.logEvent("Sub_courses_for_you",null)
            self.isCoursesForYouLogged = true
        }
    }

}
