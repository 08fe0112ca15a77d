package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.util.UUID
import kotlin.random.Random

/**
 * Stand-in for the account backend that the mine module's requests call: a small server on
 * 127.0.0.1 that keeps its accounts in memory. It answers each POST with
 * {"code": 0 or 1, "msg": ..., "data": ...}; the caller is known by its "token" header. The SMS
 * gateway and WeChat's own check are stand-ins too: a code sent to a phone is printed and readable
 * through code(phone), and any non-empty access_token passes.
 */
class BackendStub(port: Int = 0) {

    private class Account(val id: Int, val udi: String?, var phone: String?, @SerializedName("open_id") var openId: String?) {
        val token = UUID.randomUUID().toString()
    }

    private class Refusal(message: String) : Exception(message)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    private val codes = mutableMapOf<String, String>()
    private val accounts = mutableListOf<Account>()
    private var lastId = 0

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/common/") { exchange ->
            val body = JsonParser.parseReader(InputStreamReader(exchange.requestBody, Charsets.UTF_8)).asJsonObject
            val token = exchange.requestHeaders.getFirst("token")
            val answer = try {
                mapOf("code" to 0, "msg" to "ok", "data" to answer(exchange.requestURI.path, body, token))
            } catch (refusal: Refusal) {
                mapOf("code" to 1, "msg" to refusal.message)
            }
            val bytes = gson.toJson(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    /** The last code sent to this phone and not yet used. */
    fun code(phone: String): String? = codes[phone]

    private fun answer(path: String, body: JsonObject, token: String?): Account? {
        fun text(key: String): String = body.get(key)?.asString ?: ""
        return when (path) {
            "/common/send_code_check" -> {
                val code = "%06d".format(Random.nextInt(1_000_000))
                codes[text("phone")] = code
                println("SMS to ${text("phone")}: $code")
                null
            }
            "/common/login/phone" -> {
                checkCode(text("phone"), text("code"))
                accounts.find { it.phone == text("phone") } ?: create(null, text("phone"), null)
            }
            "/common/login/temp" -> accounts.find { it.udi == text("udi") } ?: create(text("udi"), null, null)
            "/common/login/wx" -> {
                checkWx(text("access_token"))
                accounts.find { it.openId == text("open_id") } ?: create(null, null, text("open_id"))
            }
            "/common/bind/phone" -> caller(token).also {
                checkCode(text("phone"), text("code"))
                it.phone = text("phone")
            }
            "/common/bind/wx" -> caller(token).also {
                checkWx(text("access_token"))
                it.openId = text("open_id")
            }
            "/common/user" -> caller(token)
            "/common/user/delete" -> {
                accounts.remove(caller(token))
                null
            }
            else -> throw Refusal("no such path: $path")
        }
    }

    private fun create(udi: String?, phone: String?, openId: String?) =
        Account(++lastId, udi, phone, openId).also { accounts.add(it) }

    private fun caller(token: String?) = accounts.find { it.token == token } ?: throw Refusal("请先登录")

    private fun checkCode(phone: String, code: String) {
        if (code.isEmpty() || codes[phone] != code) throw Refusal("验证码错误")
        codes.remove(phone)
    }

    private fun checkWx(accessToken: String) {
        if (accessToken.isEmpty()) throw Refusal("微信授权失败")
    }
}

/** Runs the stand-in on the port given (8080 if none) until stopped. */
fun main(args: Array<String>) {
    val backend = BackendStub(args.firstOrNull()?.toInt() ?: 8080).start()
    println("backend stand-in at ${backend.url}")
}
