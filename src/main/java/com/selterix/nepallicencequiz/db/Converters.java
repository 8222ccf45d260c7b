/*
 * Room calls these to turn a String array into JSON text for storage and back again on read; null
 * passes through as null in both directions.
 */
package com.selterix.nepallicencequiz.db;

import android.arch.persistence.room.TypeConverter;

import com.selterix.nepallicencequiz.utils.JsonUtils;

/**
 * Stores a quiz's options as one JSON text column.
 */
public class Converters {
    @TypeConverter
    public static String fromOptions(String[] options) {
        return options == null ? null : JsonUtils.jsonToString(options);
    }

    @TypeConverter
    public static String[] toOptions(String json) {
        return json == null ? null : (String[]) JsonUtils.jsonStringToObject(json, String[].class);
    }
}
