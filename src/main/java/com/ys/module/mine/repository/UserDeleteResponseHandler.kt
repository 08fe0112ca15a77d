/*
 * On a successful account delete, signs out through the request's repository, clearing both the
 * kept user and the token sent with requests.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

/**
 * The account is gone: the app forgets the user.
 */
class UserDeleteResponseHandler(private val request: UserDeleteRequest) : (KueOkHttp.Response) -> Unit {
    override fun invoke(response: KueOkHttp.Response) {
        request.repository.signOut()
    }
}
