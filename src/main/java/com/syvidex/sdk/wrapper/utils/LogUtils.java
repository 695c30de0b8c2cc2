/*
 * Writes debug-level logcat messages under the fixed tag SDKWrapper.
 */
package com.syvidex.sdk.wrapper.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    private static final String TAG = "SDKWrapper";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
