/*
 * Wraps the RongIM chat SDK behind static calls. init must run first, once per process, as
 * App.onCreate does. It registers the RedPackage message type with its display provider and adds
 * two chat plugins. connect forwards the token and relays the outcome to the app's own
 * ConnectCallback. sendRedPackage and startPrivateChat act through RongIM's shared instance.
 */
package com.lormetra.xdoctor.rongyun

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.rongyun.callback.ConnectCallback
import com.lormetra.xdoctor.rongyun.message.RedPackage
import com.lormetra.xdoctor.rongyun.message.RedPackageProvider
import com.lormetra.xdoctor.ui.fragment.message.callback.RegardListener
import io.rong.imkit.RongIM
import io.rong.imkit.plugin.IPluginModule
import org.json.JSONObject

object RongYunUtils {

    @JvmStatic
    fun init(app: Application) {
        RongIM.init(app)
        RongIM.registerMessageType(RedPackage::class.java)
        RongIM.registerMessageTemplate(RedPackageProvider())
        // Both plugins are RegardPlugin instances that differ only in their title and in which
        // RegardListener method a click calls.
        RongIM.registerPluginModule(RegardPlugin(R.string.rc_plugin_red_packet) { it.onSendRedPackage() })
        RongIM.registerPluginModule(RegardPlugin(R.string.rc_plugin_regard_hint) { it.onSendRegardHint() })
    }

    @JvmStatic
    fun connect(token: String?, callback: ConnectCallback) {
        RongIM.connect(token, object : RongIM.ConnectCallback {
            override fun onSuccess(userId: String) = callback.onSuccess(userId)
            override fun onError() = callback.onError()
        })
    }

    @JvmStatic
    fun sendRedPackage(targetId: String?, amount: String?, img: String?, content: String?, name: String?, orderId: String?) {
        // RedPackage is built from its JSON form; null values leave their keys out.
        val json = JSONObject().put("content", content).put("price", amount).put("img", img).put("name", name).put("orderId", orderId)
        // The payload is UTF-8 JSON. For example, content "hi", amount "5" and the rest null give
        // an object with only content and price, and the amount travels under the key price.
        RongIM.getInstance().sendMessage(targetId, RedPackage(json.toString().toByteArray()))
    }

    @JvmStatic
    fun startPrivateChat(context: Context, userId: String?, name: String?) {
        RongIM.getInstance().startPrivateChat(context, userId, name)
    }

    private class RegardPlugin(@StringRes private val title: Int, private val action: (RegardListener) -> Unit) : IPluginModule {
        override fun obtainTitle(context: Context): String = context.getString(title)

        /**
         * Only an activity that implements RegardListener reacts; in any other host the click does
         * nothing.
         */
        override fun onClick(currentFragment: Fragment) {
            (currentFragment.activity as? RegardListener)?.let(action)
        }
    }
}
