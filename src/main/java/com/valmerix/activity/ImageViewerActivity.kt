package com.valmerix.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.R

/** An image full screen (the intent's data); its close view ends the screen. */
class ImageViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_viewer)
        findViewById<ImageView>(R.id.ivImage)!!.setImageURI(intent.data)
        findViewById<TextView>(R.id.ivClose)!!.setOnClickListener(ActionClickListener2(this, 1))
    }
}
