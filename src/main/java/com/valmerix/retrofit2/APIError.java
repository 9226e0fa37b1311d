package com.valmerix.retrofit2;

/** An error answer from the backend: its code (the HTTP status, or 900 when no answer came) and message. */
public class APIError {
    private int code;
    private String message;

    public APIError() {
    }

    public APIError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
