package com.solrinix.app.utils;

import com.google.gson.Gson;

/**
 * Reads a server reply into its bean.
 */
public class ParseUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
