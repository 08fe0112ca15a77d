/*
 * Fills the result screen's brand field from its arguments, using the "brand" string or empty text
 * when that key is absent.
 */
package com.zm.sport_zy.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ZySelectResultFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ZySelectResultFragment
        // This throws if there is no arguments bundle at all, while a missing key only gives an
        // empty brand.
        substitute.brand = substitute.arguments!!.getString("brand") ?: ""
        
    }
}
