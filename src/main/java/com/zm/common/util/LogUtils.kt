/*
 * Debug logging, under the fixed tag for d and under the caller's tag for debug.
 */
package com.zm.common.util

import android.util.Log

object LogUtils {
    private const val TAG = "LogUtils"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
