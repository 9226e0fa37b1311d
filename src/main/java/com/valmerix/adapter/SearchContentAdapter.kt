package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.wonderslate.appinapp.views.ClickActionListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.datamodels.Content

/**
 * The docs and videos a search found, one row each (its kind and title). [isFromQuestion] marks
 * a search opened from a question, [bundleId] the plan the search belongs to (0 none).
 */
class SearchContentAdapter(
    val activity: Activity,
    private val contents: List<Content>,
    val isFromQuestion: Boolean,
    val bundleId: Int
) : RecyclerView.Adapter<TextRowAdapter.Row>() {
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TextRowAdapter.Row(LayoutInflater.from(parent.context).inflate(R.layout.item_text_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: TextRowAdapter.Row, position: Int) {
        val content = contents[position]
        val kind = if (content.type.equals("v", true) || content.type.equals("c", true)) R.string.search_video else R.string.search_doc
        holder.text.text = activity.getString(kind) + " · " + content.title
        holder.text.setOnClickListener(ClickActionListener(4, this, content))
    }

    override fun getItemCount() = contents.size
}
