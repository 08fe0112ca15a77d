/*
 * Sets up the account deletion call with no data map; the response goes to
 * UserDeleteResponseHandler, which is built from this request, and no catch_ handler is attached.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp

class UserDeleteRequest(val repository: UserInfoRepository) : (KueOkHttp.RequestWrapper) -> Unit {

    override fun invoke(request: KueOkHttp.RequestWrapper) {
        with(request) {
            baseURL = "https://backend.example/"
            url = "common/user/delete"

            then(UserDeleteResponseHandler(this@UserDeleteRequest))

        }
    }

}
