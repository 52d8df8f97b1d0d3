/*
 * Creates Alipay or WeChat orders from a parameter map through the base api wrapper.
 */
package com.lormetra.xdoctor.ui.activity.pay

import com.lormetra.xdoctor.base.net.BaseRepository

class PayRepository : BaseRepository() {

    suspend fun createAliOrder(param: Map<String, Any?>) = api { it.createAliOrder(param) }

    suspend fun createWxOrder(param: Map<String, Any?>) = api { it.createWxOrder(param) }
}
