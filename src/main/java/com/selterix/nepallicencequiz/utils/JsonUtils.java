/*
 * Converts objects to and from JSON text through one shared Gson instance. jsonStringToObject
 * returns Object, so callers cast the result to the class they passed.
 */
package com.selterix.nepallicencequiz.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String jsonToString(Object object) {
        return GSON.toJson(object);
    }

    public static Object jsonStringToObject(String json, Class<?> type) {
        return GSON.fromJson(json, type);
    }
}
