package com.lormetra.xdoctor.bean.response

/**
 * One page of a list; the list stands under articleList, the total count under total.
 */
data class PageResponse<T>(val total: Int, val articleList: T)
