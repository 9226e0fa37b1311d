package com.valmerix.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.datamodels.Course
import com.valmerix.fragment.CoursesForTestFragment

/**
 * Discussion questions about a course's tests: the learner picks one of their courses
 * (CoursesForTestFragment), which titles the screen, then its chapter-wise tests.
 */
class DiscusQuestionsActivity : AppCompatActivity() {
    var selectedCourse: Course? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, CoursesForTestFragment()).commit()
        }
    }

    fun selectCourse(title: String?, course: Course) {
        selectedCourse = course
        setTitle(title)
    }
}
