/*
 * Serves as a search result row: header rows carry a user list in users, and content rows carry
 * one ArticleItemBean as t.
 */
package com.lormetra.xdoctor.bean.response

import com.chad.library.adapter.base.entity.SectionEntity

class SearchSectionBean : SectionEntity<ArticleItemBean> {
    var users: List<SearchUserBean>? = null

    constructor(isHeader: Boolean, header: String?, users: List<SearchUserBean>?) : super(isHeader, header) {
        this.users = users
    }

    constructor(t: ArticleItemBean) : super(t)
}
