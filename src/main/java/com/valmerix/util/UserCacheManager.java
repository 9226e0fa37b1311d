package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.datamodels.MobileUser;
import com.valmerix.datamodels.UserData;

/**
 * The signed-in user's session. It lives in the preferences file that UserDataProvider serves:
 * the user data as JSON under "prefs_user_data", the signed-in user under "prefs_user", and the
 * token, user id and name under their own keys.
 */
public class UserCacheManager {
    static final String PREFS = "com.valmerix.class5user_data";
    static final String KEY_USER_DATA = "prefs_user_data";
    static final String KEY_USER = "prefs_user";
    static final String KEY_TOKEN = "token";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_NAME = "name";

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public UserCacheManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The session token sent with every request; "" when nobody is signed in. */
    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public String token() {
        return getToken();
    }

    public String getLoginToken() {
        return getToken();
    }

    public void saveToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    /** The user's full name as stored at sign-in or with the latest user data; "" when unknown. */
    public String getName() {
        return prefs.getString(KEY_NAME, "");
    }

    public String getFullName() {
        return getName();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean loggedIn() {
        return isLoggedIn();
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /** The signed-in user as saved after the one-time password, or null. */
    public MobileUser getUser() {
        String json = prefs.getString(KEY_USER, "");
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, MobileUser.class);
    }

    /** Keeps the user signed in by phone; their name becomes the session's. */
    public void saveUser(MobileUser user) {
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_USER, gson.toJson(user));
        putSession(editor, null, null, user.getFullName());
        editor.apply();
    }

    /** The user's profile, plans and subscriptions as last fetched, or null. */
    public UserData getUserData() {
        String json = prefs.getString(KEY_USER_DATA, "");
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserData.class);
    }

    public UserData userData() {
        return getUserData();
    }

    /** Saves [userData]; a token, id or name it carries replaces the session's. */
    public void saveUserData(UserData userData) {
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_USER_DATA, gson.toJson(userData));
        putSession(editor, userData.getToken(), String.valueOf(userData.getUserId()), userData.getName());
        editor.apply();
    }

    /** Forgets the user data; the token keeps the user signed in. */
    public void clearUserData() {
        prefs.edit().remove(KEY_USER_DATA).apply();
    }

    /** Ends the session: token, user and user data are all removed. */
    public void clear() {
        prefs.edit().clear().apply();
    }

    /** True when the stored user data holds an active plan. */
    public boolean isSubscribed() {
        UserData userData = getUserData();
        return userData != null && userData.isSubscribed();
    }

    /** The learn tab asks for an exam date until one is saved ("EXAMDATE" in the default preferences). */
    public boolean isExamBannerEnabled() {
        return TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(context).getString("EXAMDATE", ""));
    }

    private static void putSession(SharedPreferences.Editor editor, String token, String userId, String name) {
        if (!TextUtils.isEmpty(token)) editor.putString(KEY_TOKEN, token);
        if (!TextUtils.isEmpty(userId) && !"null".equals(userId)) editor.putString(KEY_USER_ID, userId);
        if (!TextUtils.isEmpty(name)) editor.putString(KEY_NAME, name);
    }
}
