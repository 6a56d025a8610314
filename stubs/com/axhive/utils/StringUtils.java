package com.axhive.utils;

/**
 * Small replacement for the axhive string utilities, which no registry serves.
 */
public class StringUtils {

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
