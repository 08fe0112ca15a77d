/*
 * Holds no state, so one shared instance sets up the temporary login call, sending only
 * Constants.UDI with synch set to true and no handlers attached.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

import configs.Constants

object TouristLoginRequest : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        with(request) {
            baseURL = "https://backend.example/"
            url = "common/login/temp"
            synch = true
            data = mapOf(
                "udi" to Constants.UDI
            )
        }
    }

}
