/*
 * Each call fills a RequestWrapper through the caller's lambda and turns it into one OkHttp POST
 * carrying the current token header. It then either blocks for the parsed answer or queues the
 * call and hands the outcome to the wrapper's handlers on the main thread. The client, Gson and
 * media type are shared by all calls. token is global state that sign-in and sign-out rewrite, so
 * every request carries whatever token is current when post is called.
 */
package com.zm.common.repository.http.okhttp

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * POSTs a request's data as JSON to its baseURL + url. The setting `kue.baseURL` (a system
 * property), when given, takes the place of every request's baseURL.
 */
object KueOkHttp {
    private val client = OkHttpClient()
    private val gson = Gson()
    private val json = "application/json; charset=utf-8".toMediaType()

    /**
     * The signed-in user's token, sent with each request so that the backend knows the caller.
     */
    var token = ""

    /**
     * The backend's answer: code 0 is success, any other code comes with the backend's message.
     */
    class Response(val code: Int, val msg: String?, val data: JsonElement?)

    class RequestWrapper {
        var baseURL = ""
        var url = ""
        var synch = false
        var data: Map<String, Any?> = emptyMap()
        /**
         * Set only through then and catch_; a queued request with neither handler drops its
         * outcome.
         */
        internal var success: ((Response) -> Unit)? = null
        internal var failure: ((Throwable) -> Unit)? = null

        fun then(handler: (Response) -> Unit) {
            success = handler
        }

        fun catch_(handler: (Throwable) -> Unit) {
            failure = handler
        }
    }

    /**
     * A synch request runs on the caller's thread and returns the answer. Any other is queued and
     * returns null: its then or catch_ handler gets the outcome on the main thread, catch_ also for
     * the backend's own error answers.
     */
    fun post(request: (RequestWrapper) -> Unit): Response? {
        val wrapper = RequestWrapper().also(request)
        val call = client.newCall(
            Request.Builder()
                .url(System.getProperty("kue.baseURL", wrapper.baseURL) + wrapper.url)
                .header("token", token)
                .post(gson.toJson(wrapper.data).toRequestBody(json))
                .build()
        )
        if (wrapper.synch) {
            // A synch answer comes back as parsed, whatever its code, and no handler is called;
            // the caller checks code itself.
            return call.execute().use { parse(it) }
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network failures reach catch_ as the IOException itself, the same type as the
                // backend's errors below.
                onMainThread { wrapper.failure?.invoke(e) }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // The body is read and the response closed on OkHttp's thread, before switching to
                // the main thread.
                val answer = response.use { parse(it) }
                onMainThread {
                    if (answer.code == 0) {
                        wrapper.success?.invoke(answer)
                    } else {
                        // e.g. code 1 with msg "X" becomes IOException("X"), whose message the
                        // login error handlers toast.
                        wrapper.failure?.invoke(IOException(answer.msg))
                    }
                }
            }
        })
        return null
    }

    private fun parse(response: okhttp3.Response): Response =
        gson.fromJson(response.body!!.string(), Response::class.java)

    private fun onMainThread(block: () -> Unit) {
        // Blocks posted to the main looper run there in the order they were posted.
        Handler(Looper.getMainLooper()).post(block)
    }
}
