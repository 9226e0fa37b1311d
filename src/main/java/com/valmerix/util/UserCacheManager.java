package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The signed-in user's session, kept in its own preferences file. */
public class UserCacheManager {
    private static final String PREFS = "user_cache";
    private static final String KEY_TOKEN = "token";
    private final SharedPreferences prefs;

    public UserCacheManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public void saveToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }
}
