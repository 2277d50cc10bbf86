// Stand-in for the ironSource SDK Logger.
package com.ironsource.sdk.utils;

public class Logger {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
