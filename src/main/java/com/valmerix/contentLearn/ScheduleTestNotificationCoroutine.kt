/*
 * Schedules a practice-test notification for the chapter being viewed and records that chapter as
 * the latest viewed. Nothing happens unless chapterId and subCouName differ from "" and testCount
 * is not 0. The stored date only decides whether dateStoredForPracticeTest is rewritten. Each of
 * the four inner branches schedules the notification and writes the same value to
 * intStoredForTestNoti, so they all behave alike. Afterwards the chapter id, name and test count
 * go to prefs, and the course id goes to the default preferences.
 */
package com.valmerix.contentLearn

import com.valmerix.util.CommonUtil

internal class ScheduleTestNotificationCoroutine(
    private val activity : DocViewerActivity
) {

    operator fun invoke() {
        val currentDate = activity.currentDate
        activity.apply {
            if (chapterId != "" && mContVModel.subCouName != "") {
                if (testCount != 0) {
                    // When today's date differs from the stored date, the new date is saved after
                    // scheduling, so a second call on the same day takes the else branch.
                    if (currentDate != prefs!!.getString("dateStoredForPracticeTest", "")) {
                        if (prefs!!.getInt("intStoredForTestNoti", 0) == 3645) {
                            CommonUtil.scheduleTestNotification(
                                activity,
                                chapterId.toString(),
                                mContVModel.subCouName
                            )
                            prefs!!.edit().putInt("intStoredForTestNoti", 3645).apply()
                        } else {
                            CommonUtil.scheduleTestNotification(
                                activity,
                                chapterId.toString(),
                                mContVModel.subCouName
                            )
                            prefs!!.edit().putInt("intStoredForTestNoti", 3645).apply()
                        }
                        prefs!!.edit().putString("dateStoredForPracticeTest", currentDate)
                            .apply()
                    } else {
                        if (prefs!!.getInt("intStoredForTestNoti", 0) == 3645) {
                            CommonUtil.scheduleTestNotification(
                                activity,
                                chapterId.toString(),
                                mContVModel.subCouName
                            )
                            prefs!!.edit().putInt("intStoredForTestNoti", 3645).apply()
                        } else {
                            CommonUtil.scheduleTestNotification(
                                activity,
                                chapterId.toString(),
                                mContVModel.subCouName
                            )
                            prefs!!.edit().putInt("intStoredForTestNoti", 3645).apply()
                        }
                    }
                    // Each of these writes is applied on its own. They run on both date branches,
                    // so every call that passes the checks above updates the latest viewed
                    // chapter.
                    prefs!!.edit().putString("latestViewedChapterId", chapterId).apply()
                    prefs!!.edit()
                        .putString("latestViewedChapterName", mContVModel.subCouName)
                        .apply()
                    prefs!!.edit()
                        .putInt("latestViewedChapterTests", testCount!!.toInt())
                        .apply()
                    mContVModel.defaultPreferences.edit()
                        .putString(
                            "latestViewedCourseId",
                            courseId
                        )
                        .apply()
                }
            }
        }
    }
}
