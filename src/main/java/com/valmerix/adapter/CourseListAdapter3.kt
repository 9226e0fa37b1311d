/*
 * Shows bundles as text rows and paints a row's background with the bundle's colour resource when
 * it has one. Taps pass the bundle itself to OnItemClick. Callers can lower and raise displayLimit
 * to cap the row count, following each change with a redraw.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.datamodels.BuyTogetherBundle

/** Bundles (or enrolled exams) in their colours; only the first [displayLimit] are shown. */
class CourseListAdapter3(
    private val activity: Activity,
    val list: ArrayList<BuyTogetherBundle>,
    private val listener: OnItemClick,
) : RecyclerView.Adapter<CourseListAdapter3.Holder>() {
    /**
     * Int.MAX_VALUE means no cap. For example, with 8 bundles and the limit set to 5, 5 rows show;
     * set to list.size, all 8 show.
     */
    var displayLimit = Int.MAX_VALUE

    fun interface OnItemClick {
        fun onItemClick(item: BuyTogetherBundle)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.text.text = item.getBundleName()
        /**
         * 0 stands for no colour; any other value is resolved as a colour resource id.
         */
        if (item.getColor() != 0) holder.text.setBackgroundColor(ContextCompat.getColor(activity, item.getColor()))
        holder.text.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount() = minOf(displayLimit, list.size)
}
