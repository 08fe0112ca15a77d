/*
 * Shared helpers: the one private "configs" preferences file used for the tone settings, the
 * install id and the stored devices, and a typed read of an answer's data.
 */
package configs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zm.common.repository.http.okhttp.KueOkHttp

fun getSp(context: Context): SharedPreferences =
    context.getSharedPreferences("configs", Context.MODE_PRIVATE)

/**
 * The answer's data as the given class, or null where it has none.
 */
fun <T> KueOkHttp.Response.get(type: Class<T>): T? = Gson().fromJson(data, type)
