/*
 * Two callbacks a page implements to refresh its data or load more.
 */
package com.lormetra.xdoctor.ui.activity.callback

interface PageListener {
    fun onRefreshData()
    fun onLoadMoreData()
}
