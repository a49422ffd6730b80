package com.welvenix.utils;

public class StringUtils {

    /**
     * True for a non-null, non-empty string.
     */
    public static boolean isValidString(String str) {
        return str != null && str.length() > 0;
    }
}
