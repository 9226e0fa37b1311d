package com.valmerix.ui.activities


class ShowUpdateButtonRunnable(
        private val showUpdateButton: Boolean,
        private val activity: EditProfileActivityKot
) : Runnable {
    override fun run() {
        // With false nothing changes. With true the button shows, with its text and colour.
        if (showUpdateButton) {
            val binding = activity.binding
            binding.btnUpdate.setText(com.valmerix.AppResourceIds.update)
            binding.btnUpdate.visibility = android.view.View.VISIBLE
            binding.btnUpdate.setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.valmerix.ColorIds.blue_white))
        }
    }
}
