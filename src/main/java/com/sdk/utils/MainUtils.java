/*
 * Static helpers: debug and error logging through android.util.Log, and one shared Random.
 */
package com.sdk.utils;

import android.util.Log;

import java.util.Random;

public class MainUtils {
    private static final Random random = new Random();

    public static void show_log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showExceptionLog(String tag, Exception e) {
        Log.e(tag, e.toString(), e);
    }

    /**
     * A random int from 0 to n-1.
     */
    public static int get_random_int(int n) {
        // Throws IllegalArgumentException when n is zero or negative.
        return random.nextInt(n);
    }
}
