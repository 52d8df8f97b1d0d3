/*
 * Carries selSearch's answer: matching users and matching articles.
 */
package com.lormetra.xdoctor.bean.response

data class SearchBean(val userList: List<SearchUserBean>, val articleList: List<ArticleItemBean>)
