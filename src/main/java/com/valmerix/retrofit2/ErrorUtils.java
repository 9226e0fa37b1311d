package com.valmerix.retrofit2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Reads the error body of an unsuccessful answer into an APIError. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /**
     * The body's "code" and "message" win; a missing code is the HTTP status, and a body that is
     * empty or not JSON gives the HTTP status line's message.
     */
    public static APIError parseError(Response<?> response) {
        APIError parsed = null;
        ResponseBody body = response.errorBody();
        if (body != null) {
            try {
                parsed = new Gson().fromJson(body.string(), APIError.class);
            } catch (IOException | JsonParseException e) {
                parsed = null;
            }
        }
        int code = parsed != null && parsed.getCode() != 0 ? parsed.getCode() : response.code();
        String message = parsed != null && parsed.getMessage() != null ? parsed.getMessage() : response.message();
        return new APIError(code, message);
    }
}
