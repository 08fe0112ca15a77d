/*
 * Fetches user info into the given LiveData, posting a parsed UserInfoEntity on success and null
 * on any error.
 */
package com.ys.module.mine.repository

import androidx.lifecycle.MutableLiveData

import com.zm.common.repository.http.okhttp.KueOkHttp

import configs.get

import data.UserInfoEntity

class UserInfoRequest(
    private val liveData: MutableLiveData<UserInfoEntity?>
) : (KueOkHttp.RequestWrapper) -> Unit {

    override fun invoke(request: KueOkHttp.RequestWrapper) {
        with(request) {
            baseURL = "https://backend.example/"
            url = "common/user"
            then { response ->
                liveData.postValue(response.get(UserInfoEntity::class.java))
            }

            // postValue, unlike setValue, may be called from a background thread, so neither
            // callback needs to run on the main thread.
            catch_ { _ ->
                liveData.postValue(null)
            }
        }
    }
}
