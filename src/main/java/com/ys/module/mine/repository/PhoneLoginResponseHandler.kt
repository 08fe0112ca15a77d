/*
 * On a successful phone login, passes the answer to the request's repository, which signs the user
 * in.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

class PhoneLoginResponseHandler(private val request: PhoneLoginRequest) : (KueOkHttp.Response) -> Unit {
    override fun invoke(response: KueOkHttp.Response) {
        request.repository.signIn(response)
    }
}
