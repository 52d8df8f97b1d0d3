/*
 * Holds one entry of selFollowList. isFollow is var, and isSendMessage defaults to false when
 * built in Kotlin.
 */
package com.lormetra.xdoctor.bean.response

data class FollowItemBean(
    val userId: String?,
    val userType: String?,
    val nickName: String?,
    val head: String?,
    val introduce: String?,
    var isFollow: String?,
    var isSendMessage: Boolean = false
)
