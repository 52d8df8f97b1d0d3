/*
 * Holds one user's profile as a response value, with ratings and follow flags kept as strings,
 * plus that user's articles.
 */
package com.lormetra.xdoctor.bean.response

data class UserDetailBean(
    val head: String,
    val nickName: String,
    val starRatingNumber: String,
    val speciality: String,
    val introduce: String,
    val followHe: String,
    val isFollow: String,
    val heFollow: String,
    val userType:String,
    val articleList: List<ArticleItemBean>
)
