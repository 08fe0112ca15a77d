/*
 * Configures a request wrapper that sends the phone number, code and Constants.UDI to
 * common/bind/phone with synch set to true; it attaches no then or catch_ handler, so results are
 * not processed here.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

import configs.Constants

class BindPhoneNumberRequest(
    private val phoneNumber: String,
    private val code: String
) : (KueOkHttp.RequestWrapper) -> Unit {

    override fun invoke(request: KueOkHttp.RequestWrapper) {
        with(request) {
            baseURL = "https://backend.example/"
            url = "common/bind/phone"
            synch = true
            data = mapOf(
                "udi" to Constants.UDI,
                "phone" to phoneNumber,
                "code" to code
            )
        }
    }
}
