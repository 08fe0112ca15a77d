/*
 * Install id kept under "udi"; the first read needs Kue.kue, which BaseApplication.onCreate sets.
 */
package configs

import com.zm.common.Kue
import java.util.UUID

object Constants {
    /**
     * This install's id: made on first use and kept.
     */
    val UDI: String by lazy {
        val sp = getSp(Kue.kue)
        sp.getString("udi", null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString("udi", it).apply()
        }
    }
}
