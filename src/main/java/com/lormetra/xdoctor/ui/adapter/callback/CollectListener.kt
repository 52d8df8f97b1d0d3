package com.lormetra.xdoctor.ui.adapter.callback

import com.lormetra.xdoctor.bean.response.ArticleItemBean

interface CollectListener {
    /** [item] already carries the toggled isCollect ("1" collected, "2" not) and count. */
    fun onCollect(position: Int, item: ArticleItemBean)
}
