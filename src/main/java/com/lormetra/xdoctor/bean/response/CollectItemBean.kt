/*
 * Holds one entry of selCollectList. Every field is a nullable string.
 */
package com.lormetra.xdoctor.bean.response

data class CollectItemBean(
    val articleId: String?,
    val title: String?,
    val content: String?,
    val img: String?,
    val time: String?,
    val readNumber: String?,
    val starRatingNumber: String?,
    val collectNumber: String?,
    val userNickName: String?,
    val userHead: String?,
    val mainSymptoms: String?
)
