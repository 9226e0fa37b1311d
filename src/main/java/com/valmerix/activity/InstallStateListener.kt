package com.valmerix.activity

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.valmerix.Course.ActionClickListener3
import com.valmerix.R
import com.valmerix.home.HomeActivity
import com.valmerix.home.ProfileClassUpdateClickListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus

/**
 * Watches Play Core in-app update state and, once the status is DOWNLOADED, shows an indefinite
 * snackbar with a RESTART action on the activity's drawer layout. Mode 0 treats the activity as
 * HomeActivity_Depriicated and attaches ActionClickListener3. Any other mode treats it as
 * HomeActivity and attaches ProfileClassUpdateClickListener. Both action listeners are built with
 * mode 2. Other install states are ignored. The activity must be of the type its mode casts to, or
 * the update callback throws.
 */
class InstallStateListener : com.google.android.play.core.install.InstallStateUpdatedListener {
  @JvmField
  val mode: Int
  @JvmField
  val activity: AppCompatActivity

  constructor(activity: AppCompatActivity, mode: Int) {
    this.mode = mode
    this.activity = activity
  }

  override fun onStateUpdate(installState: InstallState) {
    val activity: AppCompatActivity = activity;
    when (mode) {
      0 -> {
        // This cast lets binding be read from the concrete activity type for the rest of the
        // branch.
        activity as HomeActivity_Depriicated
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
          // The bar stays until acted on or dismissed.
          val make = Snackbar.make(
            activity.binding.drawerLayout,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
          )
          make.setAction("RESTART", ActionClickListener3(activity, 2))
          // The snackbar's first child is its content layout. Its action button text is recolored
          // with R.color.white_white.
          val contentLayout =
            (make.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
          contentLayout.getActionView().setTextColor(ContextCompat.getColor(
            activity,
            R.color.white_white
          ));
          make.show()
        }
      }

      else -> {
        // If the activity is not a HomeActivity, this cast throws even when the status is not
        // DOWNLOADED.
        activity as HomeActivity
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
          // binding is nullable on HomeActivity; the !! throws if it has not been set.
          val snackBar = Snackbar.make(
            activity.binding!!.drawerLayout,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
          )
          snackBar.setAction("RESTART", ProfileClassUpdateClickListener(activity, 2))
          val contentLayout =
            (snackBar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
          contentLayout.getActionView().setTextColor(ContextCompat.getColor(
            activity,
            R.color.white_white
          ));
          snackBar.show()
        }
      }
    }
  }
}
