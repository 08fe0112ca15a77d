/*
 * Builds the phone login call by filling in the endpoint and the phone, code and UDI fields, then
 * hands the response to a handler built from this request, which can read its public repository.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

import configs.Constants

class PhoneLoginRequest(
    val repository: UserInfoRepository,
    private val phoneNumber: String,
    private val safeCode: String,
) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        with(request) {
            baseURL = "https://backend.example/"
            url = "common/login/phone"
            data = mapOf(
                "phone" to phoneNumber,
                "code" to safeCode,
                "udi" to Constants.UDI,
            )
            then(PhoneLoginResponseHandler(this@PhoneLoginRequest))
            // Errors go to PhoneLoginErrorHandler, which is passed as is without this request.
            catch_(PhoneLoginErrorHandler)
        }
    }

}
