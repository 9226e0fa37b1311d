/*
 * Routes home menu clicks by action code. Action 0 quits from the exit dialog. Action 1 opens the
 * analysis screen when connected. Action 2 shares the stored advertiser id as plain text through a
 * chooser. Any other value dismisses reminderDialog, which HomeBannerClickListener attaches to the
 * change-reminder button.
 */
package com.valmerix.home

import android.content.Intent
import android.view.View
import androidx.compose.foundation.layout.Y
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.valmerix.ui.fragments.BaseFragActivity
import com.valmerix.util.CommonUtil

class HomeMenuClickListener(val activity: HomeActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.getHomeViewModel().firebaseAnalytics.logEvent("Act_streaks_Exitpop_quit", null)
                activity.exitDialog!!.dismiss()
                activity.finish()
            }

            1 -> {
                // When offline, the click stops after this call, so neither the drawer nor the
                // next screen is touched.
                if (!CommonUtil.isConnected(activity)) {
                    androidx.appcompat.widget.j.C(activity)
                    return
                }
                Y.f(activity, "sb_MyAnalysis", null)
                // Close the side drawer before leaving the screen
                (activity.binding!!.drawerLayout).let {
                    // closeDrawers() closes every open drawer, not only the start-side one that
                    // the check looks at.
                    if (it.isDrawerOpen(GravityCompat.START)) it.closeDrawers()
                }
                activity.startActivity(
                    Intent(activity, BaseFragActivity::class.java)
                )
            }

            2 -> {
                val prefs = activity.getHomeViewModel().defaultPreferences!!
                val androidId = prefs.getString("AndroidAdvertiserId", "")
                var sharingIntent = Intent()
                sharingIntent.action = Intent.ACTION_SEND
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Advertiser Id: $androidId")
                sharingIntent.type = "text/plain"
                // The chooser is started only if some activity can handle ACTION_SEND with
                // text/plain; with no match, the click does nothing.
                if (sharingIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share using"))
                }
            }

            else -> activity.reminderDialog!!.dismiss()
        }
    }

}
