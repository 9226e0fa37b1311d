package com.valmerix.retrofit2;

import android.app.Activity;

import com.valmerix.customViews.LoadingDialog;
import com.valmerix.util.CommonUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's Retrofit callback: a successful answer goes to success(body), anything else (an error
 * status, or no answer at all) to onError(APIError). apiName and params name the request in the
 * error report.
 */
public abstract class ResponseResolver<T> implements Callback<T> {
    /** A transport failure has no HTTP status; it is reported with this code. */
    public static final int NO_RESPONSE = 900;

    public final Activity activity;
    /** The caller showed the shared loading dialog and leaves closing it to this resolver. */
    public final boolean hideLoader;
    /** Errors are reported to the backend with apiName and params (CommonUtil.handleApiError). */
    public final boolean reportError;
    public final String apiName;
    public final String params;

    public ResponseResolver(Activity activity, boolean hideLoader, boolean reportError, String apiName, String params) {
        this.activity = activity;
        this.hideLoader = hideLoader;
        this.reportError = reportError;
        this.apiName = apiName;
        this.params = params;
    }

    public ResponseResolver(Activity activity, boolean hideLoader, String apiName, String params) {
        this(activity, hideLoader, false, apiName, params);
    }

    public ResponseResolver(Activity activity, String apiName, String params) {
        this(activity, false, false, apiName, params);
    }

    public ResponseResolver(Activity activity, String apiName) {
        this(activity, false, false, apiName, "");
    }

    public abstract void success(T body);

    public abstract void onError(APIError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (hideLoader) {
            LoadingDialog.dismiss();
        }
        if (response.isSuccessful()) {
            success(response.body());
        } else {
            fail(ErrorUtils.parseError(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (hideLoader) {
            LoadingDialog.dismiss();
        }
        fail(new APIError(NO_RESPONSE, getErrorMessage(t)));
    }

    private void fail(APIError error) {
        if (reportError) {
            CommonUtil.Companion.handleApiError(activity, error, apiName, params);
        }
        onError(error);
    }

    /** The message shown for a request that got no answer. */
    public static String getErrorMessage(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return "The server took too long to answer. Please try again.";
        }
        if (t instanceof IOException) {
            return "Network connection error: Check your internet connectivity";
        }
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }
}
