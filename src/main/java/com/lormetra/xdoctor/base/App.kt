/*
 * Starts the app's shared services once per process. It stores the application context,
 * initializes the utility library, registers the route table classes with ARouter's
 * LogisticsCenter, starts ARouter, and then sets up the RongIM wrapper.
 */
package com.lormetra.xdoctor.base

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.lormetra.xdoctor.rongyun.RongYunUtils

class App : Application() {

    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context

        /**
         * The route tables, registered by name as ARouter's register plug-in does at build time.
         */
        private val ROUTE_TABLES = arrayOf(
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app"
        )
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Utils.init(this)
        // register(String) is not public, so it is fetched by reflection and opened. invoke gets a
        // null receiver because the method is static.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        ROUTE_TABLES.forEach { register.invoke(null, it) }
        ARouter.init(this)
        RongYunUtils.init(this)
    }
}
