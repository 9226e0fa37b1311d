/*
 * Tests the signed-in user's edit profile screen, EditProfileActivityKot, and the profile tab that
 * opens it, sharing ProfileTest's backend and sign-in. Each test builds a fresh activity with
 * open() and drives it through ProfileTest.click and waitFor, which idle the main looper. Tests
 * that change state outside the activity, such as the backend user's name, the night mode or the
 * app language, set it back at their end so later tests start from the defaults.
 */
package com.valmerix.profile;

import static com.valmerix.profile.ProfileTest.click;
import static com.valmerix.profile.ProfileTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.fragment.MyProfileFragment;
import com.valmerix.ui.activities.EditProfileActivityKot;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** The signed-in user's own profile (user 101), opened from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    @Before
    public void signIn() throws Exception {
        // A ProfileTest instance is made only to run its sign-in, which starts the shared static
        // server once and stores user 101's session.
        new ProfileTest().signIn();
    }

    /**
     * Returns the activity after setup(), with the current user's details already filled in.
     */
    static EditProfileActivityKot open() {
        return Robolectric.buildActivity(EditProfileActivityKot.class).setup().get();
    }

    @Test
    public void profileTabOpensEditProfile() throws Exception {
        // A bare FragmentActivity hosts the tab so MyProfileFragment can be tested on its own.
        ActivityController<androidx.fragment.app.FragmentActivity> host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        MyProfileFragment tab = new MyProfileFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        click(tab.requireView().findViewById(R.id.editProfile));
        // Editing is started for a result, which the tab handles when it comes back.
        ShadowActivity.IntentForResult edit = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(EditProfileActivityKot.class.getName(), edit.intent.getComponent().getClassName());
        // A saved edit brings the user's details again.
        ProfileTest.server.backend.list("users").get(0).getAsJsonObject().addProperty("name", "Asha Edited");
        // The backend name is changed before the result is delivered, so the reload triggered by
        // is_Profile_Update reads the new name; it is set back afterwards for other tests.
        shadowOf(host.get()).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("is_Profile_Update", true));
        TextView name = tab.requireView().findViewById(R.id.profileName);
        waitFor(() -> name.getText().toString().equals("Asha Edited"));
        ProfileTest.server.backend.list("users").get(0).getAsJsonObject().addProperty("name", "Asha Verma");
    }

    @Test
    public void editedNameIsUpdated() throws Exception {
        EditProfileActivityKot edit = open();
        assertEquals("Asha Verma", edit.binding.etName.getText().toString());
        // Update stays hidden until a field differs from the loaded value.
        assertEquals(View.GONE, edit.binding.btnUpdate.getVisibility());
        edit.binding.etName.setText("Asha V");
        assertEquals(View.VISIBLE, edit.binding.btnUpdate.getVisibility());
        assertEquals("Update", edit.binding.btnUpdate.getText().toString());

        // Saving sends the name to the backend, updates the local session, returns RESULT_OK with
        // is_Profile_Update and hides the button again.
        click(edit.binding.btnUpdate);
        UserCacheManager session = new UserCacheManager(edit);
        waitFor(() -> session.getName().equals("Asha V"));
        assertEquals("Asha V", ProfileTest.server.backend.list("users").get(0).getAsJsonObject().get("name").getAsString());
        ShadowActivity shadow = shadowOf(edit);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("is_Profile_Update", false));
        assertEquals(View.GONE, edit.binding.btnUpdate.getVisibility());
        // Restores the shared backend record for other tests.
        ProfileTest.server.backend.list("users").get(0).getAsJsonObject().addProperty("name", "Asha Verma");
    }

    @Test
    public void locateMeNamesTheNearestPlace() throws Exception {
        EditProfileActivityKot edit = open();
        // Without the permission it is asked for first.
        click(edit.binding.tvLocateMe);
        // The first tap requests coarse location permission instead of locating.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.93);
        here.setLongitude(77.62);
        // The network provider is enabled and its last known fix carries the current time, so the
        // second tap can read it.
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) edit.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        click(edit.binding.tvLocateMe);
        waitFor(() -> edit.binding.etLocation.length() > 0);
        // The coordinates 12.93, 77.62 come back as a city and state pair, and filling the field
        // shows the update button.
        assertEquals("Bengaluru, Karnataka", edit.binding.etLocation.getText().toString());
        assertEquals(View.VISIBLE, edit.binding.tvLocateMe.getVisibility());
        assertEquals(View.VISIBLE, edit.binding.btnUpdate.getVisibility());
    }

    @Test
    public void phoneIsVerifiedThroughPhoneInput() {
        EditProfileActivityKot edit = open();
        // The flag is removed so that finding it true later can only come from the returned
        // result.
        PreferenceManager.getDefaultSharedPreferences(edit).edit().remove("number_already_verified").commit();
        click(edit.binding.tvPhone);
        ShadowActivity.IntentForResult phone = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(PhoneInputActivity.class.getName(), phone.intent.getComponent().getClassName());
        assertEquals(8751, phone.requestCode);

        // An OK result from PhoneInputActivity marks the number as verified.
        shadowOf(edit).receiveResult(phone.intent, Activity.RESULT_OK, new Intent());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(edit).getBoolean("number_already_verified", false));
    }

    @Test
    public void darkModeChoiceIsSavedAndApplied() {
        EditProfileActivityKot edit = open();
        click(edit.binding.tvTheme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RadioButton) dialog.findViewById(R.id.rbYes)).setChecked(true);
        // Checking the radio button closes the dialog at once, saves dark_mode_yes and applies
        // night mode.
        assertFalse(dialog.isShowing());
        assertEquals("dark_mode_yes", PreferenceManager.getDefaultSharedPreferences(edit).getString("dark_mode", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A fresh activity reopens the dialog and switches to following the system setting.
        EditProfileActivityKot again = open();
        click(again.binding.tvTheme);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbFollowSystem)).setChecked(true);
        assertEquals("dark_mode_system", PreferenceManager.getDefaultSharedPreferences(edit).getString("dark_mode", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // The default night mode is static in AppCompatDelegate, so it is reset to off for later
        // tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void languageChangeRestartsTheApp() {
        EditProfileActivityKot edit = open();
        click(edit.binding.tvLanguage);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.rbHindi)).setChecked(true);
        // Applying Hindi stores the language, closes the sheet, restarts at SplashScreenActivity
        // and finishes this activity.
        click(sheet.findViewById(R.id.btnApply));
        assertEquals("hi", LocaleHelper.getLanguage(edit));
        assertFalse(sheet.isShowing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // The restart does not count as a launch.
        assertEquals(-1L, edit.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));
        assertTrue(edit.isFinishing());
        // Back to English for later tests.
        LocaleHelper.setLocale(edit, "en");
    }
}
