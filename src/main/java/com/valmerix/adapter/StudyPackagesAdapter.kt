package com.valmerix.adapter

import androidx.fragment.app.FragmentActivity
import com.valmerix.databinding.ItemLearnRowBinding
import com.valmerix.datamodels.BundleItem

/**
 * Study packages for sale; the first item is the blank "recommended" slot. [alreadyPurchased] says
 * whether the enrolled category is bought (prices are then not shown).
 */
class StudyPackagesAdapter(
    val source: String,
    val activity: FragmentActivity?,
    private val packages: ArrayList<BundleItem>,
    val alreadyPurchased: Boolean
) : LearnRowAdapter<BundleItem>(null) {
    var isSinglePackage = false

    override fun rows(): List<BundleItem> = packages

    override fun bind(binding: ItemLearnRowBinding, item: BundleItem, position: Int) {
        binding.tvTitle.text = item.name ?: "Recommended for you"
        binding.tvSubTitle.text = if (alreadyPurchased || item.name == null) "" else String.format("\u20b9%.0f", item.price)
    }
}
