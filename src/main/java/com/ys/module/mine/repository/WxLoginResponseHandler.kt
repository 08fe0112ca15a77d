/*
 * On a successful WeChat login, passes the answer to the request's repository, which signs the
 * user in.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

class WxLoginResponseHandler(private val request: WxLoginRequest) : (KueOkHttp.Response) -> Unit {
    override fun invoke(response: KueOkHttp.Response) {
        request.repository.signIn(response)
    }
}
