/*
 * Sets up the code-sending call, which carries only the phone number; unlike the bind and login
 * requests, it sends no UDI and attaches no handlers.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

class SendCodeRequest(private val phoneNumber: String) : (KueOkHttp.RequestWrapper) -> Unit {

    override fun invoke(request: KueOkHttp.RequestWrapper) {
        with(request) {
            baseURL = "https://backend.example/"
            url = "common/send_code_check"
            data = mapOf(
                "phone" to phoneNumber
            )

        }
    }

}
