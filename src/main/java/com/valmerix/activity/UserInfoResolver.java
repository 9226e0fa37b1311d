/*
 * Handles the "GetUserInfo" reply for UnAttemptedTestActivity. Errors are ignored and a null reply
 * is skipped. Otherwise, depending on the two flags, incomplete data first gets its defaults and
 * bundles set up. The activity's testId is then added as a bundle id when present, and the data is
 * saved through the activity's userData.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.BundleIdItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UserInfoResolver extends ResponseResolver<UserData> {
    public final UnAttemptedTestActivity activity;
    /**
     * forceRefresh and checkExisting only decide whether incomplete data is filled with defaults
     * before saving.
     */
    public final boolean forceRefresh;
    public final boolean checkExisting;

    public UserInfoResolver(
        UnAttemptedTestActivity activity,
        Activity context,
        String requestId,
        boolean forceRefresh,
        boolean checkExisting
    ) {
        super(context, "GetUserInfo", requestId);
        this.activity = activity;
        this.forceRefresh = forceRefresh;
        this.checkExisting = checkExisting;
    }

    @Override
    public void onError(APIError apiError) {
    }

    @Override
    public void success(UserData userData) {
        if (userData != null) {
            // Defaults are filled unless forceRefresh is false and checkExisting is true. For
            // example, false and true skip it, while false and false fill it.
            if (forceRefresh || !checkExisting) {
                if (!userData.isComplete()) {
                    userData.initDefaults();
                    userData.initBundles();
                }
            }
            if (!TextUtils.isEmpty(activity.testId)) {
                BundleIdItem item = new BundleIdItem(
                    Long.valueOf(activity.testId)
                );
                // With no bundle id list, the test id is not added, but the data is still saved
                // below.
                if (userData.getBundleIds() != null) {
                    userData.getBundleIds().add(item);
                }
            }
            // The data is saved for any non-null reply, changed or not.
            activity.userData.saveUserData(userData);
        }
    }
}
