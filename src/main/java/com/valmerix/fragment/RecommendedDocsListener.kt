package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Content
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A recommended document picked from the get-started sheet: it opens, and the read-a-document step counts as done. */
class RecommendedDocsListener(
    private val fragment: LearnFragmentNew,
    private val dialog: BottomSheetDialog,
    private val docs: List<Content>,
    private val index: Int
) : ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        if (position < 0 || position >= docs.size || !fragment.isAdded) return
        fragment.learnViewModel.defaultPreferences.edit().putBoolean("user_activation_read_doc", true).apply()
        dialog.dismiss()
        openContent(fragment.requireActivity(), docs[position])
        fragment.refreshActivationItems()
    }
}
