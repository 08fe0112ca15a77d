/*
 * Builds the wx login call with openId, accessToken and UDI; the response goes to a handler built
 * from this request, so it can read the public repository.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

import configs.Constants

class WxLoginRequest(
    val repository: UserInfoRepository,
    private val openId: String,
    private val accessToken: String,
) : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        with(request) {
            baseURL = "https://backend.example/"
            url = "common/login/wx"
            data = mapOf(
                "open_id" to openId,
                "access_token" to accessToken,
                "udi" to Constants.UDI,
            )

            then(WxLoginResponseHandler(this@WxLoginRequest))
            // Errors go to WxLoginErrorHandler, which is passed as is without this request.
            catch_(WxLoginErrorHandler)
        }
    }

}
