// Stand-in for GSYVideoPlayer's Debuger (com.shuyu.gsyvideoplayer.utils): debug logging.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * Logs every call here, unlike GSYVideoPlayer's Debuger, which writes nothing until
 * Debuger.enable() is called.
 */
public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        Log.i(TAG, String.valueOf(log));
    }

    public static void printfWarning(String log) {
        Log.w(TAG, String.valueOf(log));
    }
}
