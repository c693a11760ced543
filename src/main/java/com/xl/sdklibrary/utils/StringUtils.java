/*
 * Null and whitespace-only text count as empty; "  a " does not.
 */
package com.xl.sdklibrary.utils;

public class StringUtils {

    public static boolean stringIsEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean stringNotEmpty(String text) {
        return !stringIsEmpty(text);
    }
}
