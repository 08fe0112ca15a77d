/*
 * Fills ZyLsSetFragment.type from the page's arguments when BaseFragment.onCreate calls ARouter's
 * inject; e.g. the stored "2" becomes 2.
 */
package com.zm.sport_zy.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ZyLsSetFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Router always sets arguments, even for push(path) without params, so a routed page
        // always has them here.
        val substitute = target as ZyLsSetFragment
        // The router passes params as Strings. A missing "type" keeps the field's default.
        substitute.type = substitute.arguments!!.getString("type")?.toInt() ?: substitute.type
    }
}
