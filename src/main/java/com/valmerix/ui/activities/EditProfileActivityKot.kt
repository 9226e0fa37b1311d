/*
 * Shows the cached user's name and location in editable fields and reveals the update button only
 * while either field differs from the cached values. Update sends both trimmed fields to the
 * server and, on success, stores the returned user data and sets RESULT_OK with an
 * is_Profile_Update flag. Locate me needs coarse location permission, picks the newest last-known
 * fix across the enabled providers and sends its coordinates to the server. A dialog switches
 * night mode and a bottom sheet chooses English or Hindi. A successful result for request 8751
 * marks the phone number as verified and refreshes the fields on the next resume.
 */
package com.valmerix.ui.activities

import android.Manifest
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.doAfterTextChanged
import androidx.preference.PreferenceManager
import com.valmerix.Course.CourseDialogClickListener2
import com.valmerix.R
import com.valmerix.databinding.EditProfileBinding
import com.valmerix.datamodels.UserData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.LocaleHelper
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.truecaller.android.sdk.oAuth.TcSdk
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * The signed-in user's profile: name and location (located from the device), the phone number's
 * verification, the dark mode and the app's language. Update appears once a field changes.
 */
class EditProfileActivityKot : AppCompatActivity() {
    lateinit var binding: EditProfileBinding
    var userCacheManager: UserCacheManager? = null
    var sharedPreferences: SharedPreferences? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    /** The dark-mode dialog while it shows. */
    var dialog: Dialog? = null
    var loadingDialog: Dialog? = null
    /** Set when the verified number comes back, so the fields are shown again. */
    var shouldRefresh = false
    val preferences get() = sharedPreferences
    val analytics get() = firebaseAnalytics

    fun getTruecallerSdk(): TcSdk = TcSdk.getInstance()

    fun truecallerClient() = getTruecallerSdk()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userCacheManager = UserCacheManager(this)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        binding = EditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fields are filled before the text watchers are attached, so this first fill does not
        // run a change check.
        showFields()
        // Each edit checks both fields against the cache again, and the runnable receives the
        // result computed at that moment.
        binding.etName.doAfterTextChanged { runOnUiThread(ShowUpdateButtonRunnable(changed(), this)) }
        binding.etLocation.doAfterTextChanged { runOnUiThread(ShowUpdateButtonRunnable(changed(), this)) }
        binding.ivBack.setOnClickListener { finish() }
        binding.tvLocateMe.setOnClickListener { locateMe() }
        binding.tvPhone.setOnClickListener(CourseDialogClickListener2(this, 16))
        binding.tvTheme.setOnClickListener { showThemeDialog() }
        binding.tvLanguage.setOnClickListener { showLanguageSheet() }
        binding.btnUpdate.setOnClickListener { update() }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefresh) {
            // Cleared before the refresh, so a later resume does not overwrite the user's edits
            // again.
            shouldRefresh = false
            showFields()
        }
    }

    /**
     * With no cached user data, the name falls back to the separately stored name and the location
     * to empty. The phone counts as verified if either the user data or the local flag says so.
     * The button is hidden last, after setText has already run the text watchers.
     */
    private fun showFields() {
        val user = userCacheManager!!.getUserData()
        binding.etName.setText(user?.name ?: userCacheManager!!.getName())
        binding.etLocation.setText(user?.location ?: "")
        binding.tvPhone.text = if (user?.isPhoneVerified() == true || sharedPreferences!!.getBoolean("number_already_verified", false))
            "Phone number verified" else "Verify phone number"
        binding.btnUpdate.visibility = View.GONE
    }

    /**
     * Compares the trimmed text with the cached values, so leading or trailing spaces alone do not
     * count as a change; missing cached values compare as empty.
     */
    private fun changed(): Boolean {
        val user = userCacheManager!!.getUserData()
        return binding.etName.text.toString().trim() != (user?.name ?: "") ||
            binding.etLocation.text.toString().trim() != (user?.location ?: "")
    }

    /** Sends the device's last known position; the backend names the place (LocateMeObserver). */
    private fun locateMe() {
        // Without permission it asks and returns; onRequestPermissionsResult calls this method
        // again once the permission is granted.
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 1)
            return
        }
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Takes the fix with the latest time among all enabled providers; providers with no cached
        // fix are skipped, and if none has one the result is null.
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (location == null) {
            Toast.makeText(this, "Your location is not known yet. Please try again.", Toast.LENGTH_SHORT).show()
            return
        }
        // A progress indicator replaces the button while the request runs; LocateMeObserver
        // receives this activity to handle the reply.
        binding.tvLocateMe.visibility = View.GONE
        binding.locateProgress.show()
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(userCacheManager!!.getToken(), "token")
            .add(location.latitude, "latitude").add(location.longitude, "longitude").build()
        // The network call runs on the io scheduler, and the result is delivered on the main
        // thread, where the observer can update views.
        RestClient.getApiService().getLocation(params.map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(LocateMeObserver(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, matching the single permission requested; a denial
        // does nothing.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) locateMe()
    }

    private fun update() {
        val params = CommonParams.Builder().add("YOUR_API_KEY", "apiKey").add(userCacheManager!!.getToken(), "token")
            .add(binding.etName.text.toString().trim(), "name").add(binding.etLocation.text.toString().trim(), "location").build()
        // Both fields are sent, even if only one changed.
        RestClient.getApiService().updateUserProfile(params.map).enqueue(object : ResponseResolver<UserData>(this, "UpdateUserProfile", params.toString()) {
            override fun success(body: UserData?) {
                // A success with no body changes nothing, and the update button stays visible.
                body ?: return
                userCacheManager!!.saveUserData(body)
                binding.btnUpdate.visibility = View.GONE
                Toast.makeText(this@EditProfileActivityKot, "Your profile is updated", Toast.LENGTH_SHORT).show()
                // Only sets the result and leaves the activity open; the caller receives it when
                // the user leaves this screen.
                setResult(RESULT_OK, Intent().putExtra("is_Profile_Update", true))
            }

            override fun onError(error: APIError) {
                Toast.makeText(this@EditProfileActivityKot, error.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showThemeDialog() {
        val group = layoutInflater.inflate(R.layout.edit_profile_theme, null) as RadioGroup
        // Any stored value other than the two known ones checks the No option.
        when (CommonUtil.getDarkModeSetting(this)) {
            "dark_mode_yes" -> group.check(R.id.rbYes)
            "dark_mode_system" -> group.check(R.id.rbFollowSystem)
            else -> group.check(R.id.rbNo)
        }
        // Set after the saved choice is checked, so that does not count as a change.
        group.setOnCheckedChangeListener(ThemeRadioListener(this, getSystemService(Context.UI_MODE_SERVICE) as UiModeManager))
        dialog = AlertDialog.Builder(this).setTitle("Dark mode").setView(group)
            .setNegativeButton(R.string.cancel, DialogClickListener(0, this)).show()
        // Logged each time the dialog opens, whether or not a mode is picked.
        firebaseAnalytics!!.logEvent("App_dark_mode_view", null)
    }

    /** The app in the chosen mode: dark, or light. */
    fun applyTheme(mode: String) {
        // Any mode other than dark_mode_yes, including dark_mode_system, turns night mode off
        // here.
        AppCompatDelegate.setDefaultNightMode(if (mode == "dark_mode_yes") AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun showLanguageSheet() {
        val view = layoutInflater.inflate(R.layout.edit_profile_language, null)
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(view)
        // An IntRef holds the pending choice so that the radio listener and the apply listener
        // share one value: 1 for Hindi and 0 otherwise, including any other saved language.
        val choice = Ref.IntRef().apply { element = if (LocaleHelper.getLanguage(this@EditProfileActivityKot) == "hi") 1 else 0 }
        val group = view.findViewById<RadioGroup>(R.id.languageGroup)!!
        group.check(if (choice.element == 1) R.id.rbHindi else R.id.rbEnglish)
        // Changing the radio button only updates the pending choice; nothing is applied until the
        // apply button is tapped.
        group.setOnCheckedChangeListener { _, id -> choice.element = if (id == R.id.rbHindi) 1 else 0 }
        view.findViewById<View>(R.id.btnApply)!!.setOnClickListener(
            LanguageClickListener(choice, this, sheet, getSharedPreferences("apprater", MODE_PRIVATE)))
        sheet.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request 8751 counts. The flag is saved locally, and the fields are
        // redrawn in onResume, which runs after this callback.
        if (requestCode == 8751 && resultCode == RESULT_OK) {
            sharedPreferences!!.edit().putBoolean("number_already_verified", true).apply()
            shouldRefresh = true
        }
    }
}
