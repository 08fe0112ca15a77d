/*
 * Configures the bind/wx call, sending open_id, access_token, type and UDI with synch set to true
 * and no handlers.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

import configs.Constants

class WxBindRequest(
    private val openId: String,
    private val accessToken: String,
    private val type: String,
) : (KueOkHttp.RequestWrapper) -> Unit {

    override fun invoke(request: KueOkHttp.RequestWrapper) {
        with(request) {
            baseURL = "https://backend.example/"
            url = "common/bind/wx"
            synch = true
            // type arrives as a String but is sent as an Int, so toInt throws
            // NumberFormatException if it is not a whole number, and invoke fails during setup.
            data = mapOf(
                "udi" to Constants.UDI,
                "open_id" to openId,
                "access_token" to accessToken,
                "type" to type.toInt(),
            )

        }
    }
}
