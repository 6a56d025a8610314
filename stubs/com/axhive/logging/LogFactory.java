package com.axhive.logging;

import android.util.Log;

/**
 * Small replacement for the axhive logging library, which no registry serves: hands each line on
 * to android.util.Log.
 */
public class LogFactory {

    private static final LogFactory INSTANCE = new LogFactory();

    public static LogFactory get() {
        return INSTANCE;
    }

    public void i(Class<?> source, String message) {
        Log.i(source.getSimpleName(), message);
    }
}
