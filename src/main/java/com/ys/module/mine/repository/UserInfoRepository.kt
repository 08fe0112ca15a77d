/*
 * Holds the signed-in user and copies its token into KueOkHttp.token; signIn and signOut are the
 * only writers, so the two always change together.
 */
package com.ys.module.mine.repository

import com.zm.common.repository.http.okhttp.KueOkHttp
import configs.get
import data.UserInfoEntity

/**
 * The signed-in user. Its token goes with later requests, so that they act as that user.
 */
class UserInfoRepository {
    var user: UserInfoEntity? = null
        private set

    fun signIn(response: KueOkHttp.Response) {
        user = response.get(UserInfoEntity::class.java)
        // An answer without data leaves user null and the token cleared.
        KueOkHttp.token = user?.token ?: ""
    }

    fun signOut() {
        user = null
        KueOkHttp.token = ""
    }
}
