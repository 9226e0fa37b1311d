package com.valmerix.ui.activities

import com.valmerix.databinding.EditProfileBinding

class ShowUpdateButtonRunnable(
        private val showUpdateButton: Boolean,
        private val activity: EditProfileActivityKot
) : Runnable {
    override fun run() {
        // With false nothing changes. With true the text and colour are set, but the button ends
        // up hidden.
        if (showUpdateButton) {
            val binding = activity.binding as EditProfileBinding
            binding.btnUpdate.setText(com.valmerix.AppResourceIds.update)
            binding.btnUpdate.visibility = android.view.View.GONE
            binding.btnUpdate.setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.valmerix.ColorIds.blue_white))
        }
    }
}
