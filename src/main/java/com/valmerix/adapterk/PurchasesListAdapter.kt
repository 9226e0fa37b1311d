/*
 * Shows purchases as rows of a RecyclerView through ListAdapter, which compares each submitted
 * list with DIFF off the main thread and rebinds only rows that changed. Each row shows the
 * purchase's category name. Its action view passes the purchase to onItem and its extend view
 * passes it to onExtend. A tap on the row itself goes to ClickHandler with the holder and code 5.
 */
package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.ClickHandler
import com.valmerix.databinding.ItemMyPurchaseBinding
import com.valmerix.model.PurchasesData

/** My purchases: one row a purchase; its action opens it, extend renews it. */
class PurchasesListAdapter(
    private val onItem: (PurchasesData) -> Unit,
    private val onExtend: (PurchasesData) -> Unit,
) : ListAdapter<PurchasesData, PurchasesListAdapter.CourseViewHolder>(DIFF) {

    class CourseViewHolder(val binding: ItemMyPurchaseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CourseViewHolder(ItemMyPurchaseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        /**
         * The purchase is captured when the row is bound, so the click lambdas report the purchase
         * of this binding until a later bind replaces them.
         */
        val item = getItem(position)
        holder.binding.tvTitle.text = item.getCatName()
        holder.binding.tvAction.setOnClickListener { onItem(item) }
        holder.binding.tvExtendItem.setOnClickListener { onExtend(item) }
        holder.itemView.setOnClickListener(ClickHandler(holder, 5))
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PurchasesData>() {
            // A row's identity is the bundle id and course id together, so the same course bought
            // in two bundles makes two rows.
            override fun areItemsTheSame(a: PurchasesData, b: PurchasesData) =
                a.getBundleId() == b.getBundleId() && a.getCourseId() == b.getCourseId()

            // Contents count as unchanged only when the identity matches and the category name is
            // equal, the one field the row shows.
            override fun areContentsTheSame(a: PurchasesData, b: PurchasesData) =
                areItemsTheSame(a, b) && a.getCatName() == b.getCatName()
        }
    }
}
