/*
 * Serves as the item of selAdviceList and the answer of selAdviceInfo. Every field, the star count
 * included, is a nullable string.
 */
package com.lormetra.xdoctor.bean.response

data class AdviceItemBean(
    val proposalId: String?,
    val articleTitle: String?,
    val articleContent: String?,
    val content: String?,
    val time: String?,
    val starRatingNumber: String?,
    val userNickName: String?,
    val userHead: String?
)
