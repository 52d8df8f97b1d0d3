/*
 * Carries selArticleDetail's answer. Flags such as isFollow, isCollect and isStarRating, and
 * counts such as readNumber, arrive as strings. proposalList may be null.
 */
package com.lormetra.xdoctor.bean.response

data class ArticleDetailBean(
    val articleId: String?,
    val userId: String,
    val userType: String,
    val userHead: String,
    val userNickName: String?,
    val isAnonymous: String?,
    val isFollow: String?,
    val title: String?,
    val mainSymptoms: String,
    val starRatingNumber: String,
    val time: String?,
    val readNumber: String?,
    val collectNumber: String?,
    val isStarRating: String?,
    val isCollect: String?,
    val content: String,
    val proposalList: List<ProposalItemBean>?
)

/**
 * Holds one proposal shown under the article, together with its author's nickname and head.
 */
data class ProposalItemBean(
    val proposalId: String?,
    val content: String?,
    val proposalTime: String?,
    val starRatingNumber: String?,
    val proposalUserNickName: String?,
    val proposalUserHead: String?
)
