/*
 * One object stands behind several callback interfaces, and each method casts target to the type
 * it needs. So the caller must pass the target that matches the interface it is registered for.
 * Only onActivityResult reads type: 0 handles a notification permission result on
 * HomeActivity_Depriicated, and any other value reloads user info from the API after a profile
 * edit on MyProfileFragment. The other methods finish an activity from a dialog, name tabs from
 * HomePagerAdapter titles, and open a clicked course after saving it to preferences.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.HeaderLayoutBinding
import com.valmerix.fragment.CourseFragment
import com.valmerix.fragment.ProfileUserInfoCallback
import com.valmerix.home.HomePagerAdapter
import com.valmerix.retrofit2.RestClient
import com.valmerix.signin_signup.ui.ForgotPasswordActivity
import com.valmerix.util.DiscussNavigator
import com.google.android.material.tabs.TabLayout

class MultiCallback(val target: Any, val type: Int) : ActivityResultCallback<Any?>, com.valmerix.callback.ItemClickListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, CommonDialog.DialogCallback {
    override fun onActivityResult(o: Any?) {
        when (type) {
            0 -> {
                // For type 0 the result is the Boolean from a permission request.
                val isGranted = o as Boolean
                val mActivity = (target as HomeActivity_Depriicated)
                if (isGranted) {
                    (mActivity.mainBinding.headerLayout as HeaderLayoutBinding).notificationToggle.performClick()
                    mActivity.updateBanckendWithNotificationPermission(true)
                } else {

                    // Without the permission the user is sent to the app's notification settings
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mActivity.startActivity(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            ).putExtra(
                                Settings.EXTRA_APP_PACKAGE,
                                mActivity.packageName
                            )
                        )
                    }
                    mActivity.updateBanckendWithNotificationPermission(false)
                }
            }
            else -> {
                val result = o as ActivityResult
                val mMyProfileViewModel = target as com.valmerix.fragment.MyProfileFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // The profile is reloaded only when the result is RESULT_OK and the returned
                    // intent carries is_Profile_Update set to true. A missing extra counts as
                    // false.
                    if (data != null && data.getBooleanExtra("is_Profile_Update", false)) {
                        val builder = androidx.compose.foundation.text.g.h("apiKey", "YOUR_API_KEY")
                        androidx.compose.animation.f.q(mMyProfileViewModel.userCacheManager, builder, "userId")
                        val request = androidx.compose.animation.a.l(
                            mMyProfileViewModel.userCacheManager, builder, "token",
                            builder
                        )
                        // The request map goes to getUserInfo, and ProfileUserInfoCallback gets
                        // the fragment, its activity and the request text.
                        RestClient.getApiService().getUserInfo(request.getMap()).enqueue(
                            ProfileUserInfoCallback(
                                mMyProfileViewModel,
                                mMyProfileViewModel.activity, request.toString()
                            )
                        )
                    }
                }
            }
        }
    }
    /**
     * Finishes the activity two levels out from the dialog handler held in target.
     */
    override fun onDialogAction() {
        (target as ForgotPasswordActivity.RequestCallback.DialogHandler).outer.outer.finish()
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val adapter = target as HomePagerAdapter
        // i must be a valid index into titles, or get throws.
        tab.setText(adapter.titles.get(i))
    }

    override fun onItemClick(position: Int, itemView: View) {
        val adapter = target as CourseFragment
        // Positions outside 0 until courses.size are ignored, so a click position outside the
        // current list does nothing.
        if (position > -1) {
            if (position < adapter.courses.size) {
            val courseObj = adapter.courses[position]
            // The course id, title and image are saved as three separate edits before the course
            // is opened.
            adapter.defaultPreferences.edit()
            .putString("practiceReviseCourseId", courseObj.getCourseId().toString()).apply()
            adapter.defaultPreferences.edit().putString("practiceReviseCourseName", courseObj.getTitle())
            .apply()
            adapter.defaultPreferences.edit().putString("practiceReviseCourseImage", courseObj.getImage())
            .apply()
            DiscussNavigator.openCourse(adapter.activity, courseObj.getCourseId().toString())
            }
        }
    }
}
