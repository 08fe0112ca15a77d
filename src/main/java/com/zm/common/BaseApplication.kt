/*
 * Publishes the application through BaseApplication.app and Kue.kue before anything else runs,
 * then starts ARouter and registers the route groups.
 */
package com.zm.common

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$hw_run`

open class BaseApplication : Application() {

    companion object {
        lateinit var app: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        // ToastUtils and the configs preferences and install id read Kue.kue, so it has to be set
        // before any of them is used.
        Kue.kue = this
        // ARouter.getInstance() on the next lines needs this init to have run first.
        ARouter.init(this)
        // Where ARouter's dex scan finds no generated root, the module's route table and ARouter's
        // own services (the Autowired injector) are registered here.
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$hw_run`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
    }
}
