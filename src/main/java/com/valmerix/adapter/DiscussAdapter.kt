/*
 * Lists Discuss updates by title in item_course_row cells; each row's click goes to
 * ActionClickListener 6 with this adapter and the update bound to that row.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.ActionClickListener
import com.valmerix.R
import com.valmerix.datamodels.DiscussContent

/** The Discuss feed's updates; a tap opens the update's content, discussion or link (ActionClickListener 6). */
class DiscussAdapter(val activity: Activity, private val items: List<DiscussContent>) : RecyclerView.Adapter<DiscussAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder; the !! fails at once if the layout has no tvCourseTitle.
         */
        val title: TextView = view.findViewById<TextView>(R.id.tvCourseTitle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = items[position].title
        // A new listener on every bind carries the update for this position, so a recycled row
        // never acts on the item it showed before.
        holder.itemView.setOnClickListener(ActionClickListener(6, this, items[position]))
    }

    override fun getItemCount() = items.size
}
