/*
 * A user search result where every field except the nickname defaults to empty.
 */
package com.lormetra.xdoctor.bean.response

data class SearchUserBean(
    val userId: String = "",
    val userHead: String = "",
    val userIntroduce: String = "",
    val isFollow: String = "",
    val userNickName: String
)
