/*
 * A failure handler that shows the error's message as a short toast, blank when there is none.
 */
package com.ys.module.mine.repository

import com.zm.common.util.ToastUtils

/**
 * Shows the backend's message, or the network's.
 */
object WxLoginErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ToastUtils.toast(error.message ?: "")
    }
}
