/*
 * Serves as the row type of the article lists and of search. collectNumber and isCollect are var,
 * so a screen can update a row after a collect. itemType defaults to 1.
 */
package com.lormetra.xdoctor.bean.response

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ArticleItemBean(
    val articleId: String?,
    val title: String?,
    val simpleDescribe: String?,
    val content: String?,
    val img: String?,
    val time: String?,
    val readNumber: String?,
    var collectNumber: String?,
    var isCollect: String?,
    val userNickName: String?,
    val userHead: String?,
    val mainSymptoms: String?,
    val starRatingNumber: String?,
    val proposalNumber: String?,
    @JvmField val itemType: Int = 1
) : MultiItemEntity {
    override fun getItemType(): Int = itemType
}
