package com.valmerix.activity

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Course
import com.valmerix.util.DiscussNavigator
import com.valmerix.util.showTextList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The user's content (extra "target", "my_content", the one target the code gives): the courses they
 * joined, as the Learn tab keeps them ("enrolled_course"); a tap opens the course. Opened from Ask AI
 * (extra "fromAskValmeRix"), a pick also answers that screen's request with RESULT_OK.
 */
class root_css : AppCompatActivity() {
    var courses: List<Course> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val saved = PreferenceManager.getDefaultSharedPreferences(this).getString("enrolled_course", null)
        courses = saved?.let { Gson().fromJson<List<Course>>(it, object : TypeToken<List<Course>>() {}.type) }.orEmpty()
        showTextList(courses.map { it.title }, R.string.my_content_none, ItemClickListener { position, _ ->
            if (intent.getBooleanExtra("fromAskValmeRix", false)) setResult(Activity.RESULT_OK)
            DiscussNavigator.openCourse(this, courses[position].courseId)
        })
    }
}
