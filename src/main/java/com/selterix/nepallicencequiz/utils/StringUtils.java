/*
 * Tells whether a string is null or has zero length; a string of spaces is not empty.
 */
package com.selterix.nepallicencequiz.utils;

public class StringUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
