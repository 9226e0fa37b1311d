/*
 * Shows categories as a single-choice radio list. Each row's RadioButton is checked only when its
 * position equals selectedPosition. Checking a row passes control to RadioCheckListener, which
 * moves selectedPosition, rebinds every row and reports the click to the listener.
 */
package com.valmerix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.LayoutIds
import com.valmerix.ResourceIds
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Category

class CategoryAdapter(
    val categoryList: ArrayList<Category>,
    var selectedPosition: Int,
    val listener: ItemClickListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    override fun getItemId(position: Int): Long = position.toLong()
    
    /**
     * Returning the position as the view type gives each row its own type, so a holder is only
     * ever reused for the same position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categoryList[position].name
        
        holder.radioButton.text = category
        holder.radioButton.isChecked = position == selectedPosition
        // A new listener is attached on each bind and carries the position used by that bind.
        holder.radioButton.setOnCheckedChangeListener(RadioCheckListener(this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutIds.filter_by_category_row, parent, false)
    ).apply {
        radioButton = itemView.findViewById<View>(ResourceIds.rbCategory) as RadioButton
    }

    override fun getItemCount(): Int = categoryList.size

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var radioButton: RadioButton
    }
}
