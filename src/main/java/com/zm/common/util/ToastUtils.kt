package com.zm.common.util

import android.widget.Toast
import com.zm.common.Kue

/**
 * Short toasts from the application context, needing no Activity.
 */
object ToastUtils {
    fun toast(message: String) {
        Toast.makeText(Kue.kue, message, Toast.LENGTH_SHORT).show()
    }
}
