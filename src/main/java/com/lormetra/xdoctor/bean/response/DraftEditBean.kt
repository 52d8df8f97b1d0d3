/*
 * Carries loadDraftInfo's answer: the stored fields of one draft article.
 */
package com.lormetra.xdoctor.bean.response

data class DraftEditBean(
    val articleId: String,
    val title: String,
    val img: String,
    val mainSymptoms: String,
    val isAnonymous: String?,
    val simpleDescribe: String,
    val content: String
)
