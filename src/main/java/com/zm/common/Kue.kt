/*
 * Static holder of the application, for toasts and preferences.
 */
package com.zm.common

import android.app.Application

object Kue {
    /**
     * The running application, set by BaseApplication.
     */
    lateinit var kue: Application
}
