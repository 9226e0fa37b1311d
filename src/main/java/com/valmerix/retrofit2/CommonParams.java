package com.valmerix.retrofit2;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** The form fields of one request (apiKey, token and the call's own keys), in the order they were added. */
public final class CommonParams {
    private final HashMap<String, String> map;

    public CommonParams(Builder builder) {
        this.map = new LinkedHashMap<>(builder.map);
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    /** The request as text, handed to the resolvers for their error reports. */
    @Override
    public String toString() {
        return map.toString();
    }

    public static final class Builder {
        private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

        /** Value first, key second; a null value is sent as an empty field. */
        public Builder add(Object value, String key) {
            map.put(key, value == null ? "" : String.valueOf(value));
            return this;
        }

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
