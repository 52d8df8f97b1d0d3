/*
 * Fetches the agreement text for a type through the base api wrapper.
 */
package com.lormetra.xdoctor.ui.activity.web

import com.lormetra.xdoctor.base.net.BaseRepository

class HtmlRepository : BaseRepository() {

    suspend fun getAgreement(type: Int) = api { it.getAgreement(type) }
}
