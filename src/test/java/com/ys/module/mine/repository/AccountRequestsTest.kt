/*
 * Runs the account requests end to end through KueOkHttp against BackendStub, under Robolectric
 * for the main looper and toasts. The system property points every request at the BackendStub url.
 * A queued request is finished with await, which drains the main looper until a condition holds,
 * while synch requests are asserted on directly.
 */
package com.ys.module.mine.repository

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import backend.BackendStub
import com.zm.common.repository.http.okhttp.KueOkHttp
import configs.get
import data.UserInfoEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountRequestsTest {
    /**
     * A fresh BackendStub for every test, as JUnit creates one instance per test method.
     */
    private val backend = BackendStub().start()
    private val repository = UserInfoRepository()
    private val phone = "13800000000"

    @Before
    fun pointAtTheStandIn() {
        System.setProperty("kue.baseURL", backend.url)
        // token is a global field, so a sign-in left by one test would otherwise go with the next
        // test's requests.
        KueOkHttp.token = ""
    }

    @After
    fun stop() {
        System.clearProperty("kue.baseURL")
        backend.stop()
    }

    /** Lets the queued request's handler run on the main thread. */
    private fun await(done: () -> Boolean) {
        // Up to 250 rounds of 20 ms, about five seconds, before the test fails.
        repeat(250) {
            // Runs the handlers that KueOkHttp's callbacks posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    private fun sendCode(): String {
        KueOkHttp.post(SendCodeRequest(phone))
        await { backend.code(phone) != null }
        return backend.code(phone)!!
    }

    private fun userInfo(): UserInfoEntity? {
        // await compares by identity, so any value the request sets, null included, ends the wait.
        val missing = UserInfoEntity(0, "", null, null)
        val liveData = MutableLiveData<UserInfoEntity?>(missing)
        KueOkHttp.post(UserInfoRequest(liveData))
        await { liveData.value !== missing }
        return liveData.value
    }

    @Test
    fun phoneLoginWithTheSentCodeSignsIn() {
        KueOkHttp.post(PhoneLoginRequest(repository, phone, sendCode()))
        await { repository.user != null }
        assertEquals(phone, repository.user!!.phone)
        // userInfo() asks the backend with the token that signIn set, so equality shows the token
        // acts as the signed-in user.
        assertEquals(repository.user, userInfo())
    }

    @Test
    fun aWrongCodeOrAnUnknownCallerIsRefused() {
        sendCode()
        KueOkHttp.post(PhoneLoginRequest(repository, phone, "wrong"))
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertNull(repository.user)
        // The refused login set no token, so this synch bind, even with the right code, is
        // answered with code 1.
        assertEquals(1, KueOkHttp.post(BindPhoneNumberRequest(phone, backend.code(phone)!!))!!.code)
        assertNull(userInfo())
    }

    @Test
    fun aTouristBindsPhoneAndWeChatAndUserInfoShowsThem() {
        // A synch post returns the answer and runs no handler, so the test signs in by hand.
        repository.signIn(KueOkHttp.post(TouristLoginRequest)!!)
        val tourist = repository.user!!
        assertEquals(phone, KueOkHttp.post(BindPhoneNumberRequest(phone, sendCode()))!!.get(UserInfoEntity::class.java)!!.phone)
        assertEquals("wx-1", KueOkHttp.post(WxBindRequest("wx-1", "access", "1"))!!.get(UserInfoEntity::class.java)!!.openId)
        assertEquals(tourist.copy(phone = phone, openId = "wx-1"), userInfo())
        // A second tourist login must return the same account id.
        assertEquals(tourist.id, KueOkHttp.post(TouristLoginRequest)!!.get(UserInfoEntity::class.java)!!.id)
    }

    @Test
    fun weChatLoginThenDeleteForgetsTheUser() {
        KueOkHttp.post(WxLoginRequest(repository, "wx-2", "access"))
        await { repository.user != null }
        assertEquals("wx-2", userInfo()!!.openId)
        KueOkHttp.post(UserDeleteRequest(repository))
        await { repository.user == null }
        // signOut cleared the global token as well as the user, so the next request goes without
        // it.
        assertEquals("", KueOkHttp.token)
        assertNull(userInfo())
    }
}
