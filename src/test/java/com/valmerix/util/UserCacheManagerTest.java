/*
 * Robolectric tests of what UserCacheManager writes and reads back on the application context.
 * Saved user data must reach a second manager and the userdata content provider. clearUserData
 * must drop the user data and subscription but keep the sign-in, which clear then ends. The exam
 * banner stays on until the default preferences hold an EXAMDATE.
 */
package com.valmerix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.datamodels.MobileUser;
import com.valmerix.datamodels.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session: what sign-in and the user data write, and what the screens read back. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Splices subscriptionsJson unparsed into the object text, so it must be a JSON array; userId
     * goes in as the number 42.
     */
    static UserData userData(String subscriptionsJson) {
        return new Gson().fromJson("{\"userId\":42,\"token\":\"tok-42\",\"name\":\"Asha Rao\",\"subscriptions\":"
                + subscriptionsJson + "}", UserData.class);
    }

    @Test
    public void userDataStartsTheSessionAndTheProviderServesIt() {
        UserCacheManager session = new UserCacheManager(context);
        assertFalse(session.isLoggedIn());
        session.saveUserData(userData("[{\"catId\":\"5\",\"isInfinity\":true,\"endDate\":\"2999-01-01\"}]"));

        // A fresh manager still sees the sign-in, so saveUserData stores it beyond the first
        // instance.
        UserCacheManager again = new UserCacheManager(context);
        assertTrue(again.isLoggedIn());
        assertEquals("tok-42", again.getToken());
        // The numeric userId 42 reads back as the string "42".
        assertEquals("42", again.getUserId());
        assertEquals("Asha Rao", again.getFullName());
        assertTrue(again.isSubscribed());
        try (Cursor c = context.getContentResolver().query(
                Uri.parse("content://com.valmerix.class5.userdata/user_data"), null, null, null, null)) {
            c.moveToFirst();
            // Column 0 of the provider's first row must hold text containing the saved name.
            assertTrue(c.getString(0).contains("Asha Rao"));
        }
    }

    @Test
    public void clearingUserDataKeepsTheSignInUntilTheSessionIsCleared() {
        UserCacheManager session = new UserCacheManager(context);
        session.saveUserData(userData("[]"));
        session.saveUser(new Gson().fromJson("{\"fullName\":\"Asha R\",\"email\":\"a@x.in\"}", MobileUser.class));
        // getName reads the MobileUser's fullName, whereas getFullName in the first test reads the
        // UserData's name.
        assertEquals("Asha R", session.getName());
        assertEquals("a@x.in", session.getUser().getEmail());

        session.clearUserData();
        assertNull(session.getUserData());
        assertFalse(session.isSubscribed());
        assertTrue(session.isLoggedIn());

        session.clear();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUser());
    }

    @Test
    public void examBannerAsksForADateUntilOneIsSaved() {
        UserCacheManager session = new UserCacheManager(context);
        assertTrue(session.isExamBannerEnabled());
        // apply updates the in-memory preferences at once, so the very next read sees the date.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("EXAMDATE", "2030-05-01 09:00").apply();
        assertFalse(session.isExamBannerEnabled());
    }
}
