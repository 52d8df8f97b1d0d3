/*
 * Binds each URL of a feed card's picture grid to one cell through GlideImageLoader.
 * BaseExtendViewHolder.showImageOneOrNine creates it with two to nine URLs.
 */
package com.lormetra.xdoctor.ui.adapter.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.utils.loader.GlideImageLoader

/** The picture grid of a feed card (item_grid_image, id iv_image). */
class ImageGridAdapter(urls: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_image, urls) {
    override fun convert(helper: BaseViewHolder, item: String) {
        GlideImageLoader.displayImage(mContext, item, helper.getView(R.id.iv_image))
    }
}
