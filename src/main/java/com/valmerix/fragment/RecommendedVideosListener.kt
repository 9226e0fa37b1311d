package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Content
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A recommended video picked from the get-started sheet: it opens, and the watch-a-video step counts as done. */
class RecommendedVideosListener(
    private val fragment: LearnFragmentNew,
    private val dialog: BottomSheetDialog,
    private val videos: List<Content>,
    private val index: Int
) : ItemClickListener {
    override fun onItemClick(position: Int, view: View?) {
        if (position < 0 || position >= videos.size || !fragment.isAdded) return
        fragment.learnViewModel.defaultPreferences.edit().putBoolean("user_activation_watch_video", true).apply()
        dialog.dismiss()
        openContent(fragment.requireActivity(), videos[position])
        fragment.refreshActivationItems()
    }
}
