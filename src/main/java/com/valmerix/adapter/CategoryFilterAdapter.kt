/*
 * Builds each category as a padded TextView whose colour and selected state show whether it is the
 * chosen one. A click on a different row that is still bound updates selected, redraws all rows
 * and tells CategoryClickHandler the new position. Tapping the current category does nothing.
 */
package com.valmerix.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.fragment.CategoryClickHandler

/** The category filter of My purchases: the selected category is highlighted; picking another one tells the handler. */
class CategoryFilterAdapter(
    private val categories: ArrayList<CourseDictionary.UserCategoriesOfInterest>?,
    private var selected: Int,
    private val handler: CategoryClickHandler,
) : RecyclerView.Adapter<CategoryFilterAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        /**
         * 8dp in pixels: at density 2.0, pad is 16px, giving 32px left and right and 16px top and
         * bottom.
         */
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad * 2, pad, pad * 2, pad)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val text = holder.text
        // Only reached when getItemCount is above zero, which needs categories to be non-null.
        text.text = categories!![position].getCatName()
        text.isSelected = position == selected
        text.setTextColor(ContextCompat.getColor(text.context, if (text.isSelected) R.color.colorPrimary else R.color.grey_darker))
        text.setOnClickListener {
            // The position is read at click time, since the holder may now show a different row
            // than when the listener was set.
            val picked = holder.bindingAdapterPosition
            // NO_POSITION means the row is being removed or rebound, so the click is dropped.
            if (picked != selected && picked != RecyclerView.NO_POSITION) {
                selected = picked
                notifyDataSetChanged()
                handler.onCategoryClick(picked)
            }
        }
    }

    override fun getItemCount() = categories?.size ?: 0
}
