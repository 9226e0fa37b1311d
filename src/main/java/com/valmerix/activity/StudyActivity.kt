package com.valmerix.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.fragment.ResultData

/**
 * The user's study activity (the sidebar's, and the Learn tab's "view all" of what was viewed): the
 * tests they attempted, then the documents and videos they viewed (ResultData).
 */
class StudyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, ResultData()).commit()
        }
    }
}
