/*
 * Static bill details screen: it sets its title from a string resource, closes on the back arrow
 * and loads no data; start() opens it through its route path.
 */
package com.lormetra.xdoctor.ui.activity.mine.bill

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.utils.ResUtils
import kotlinx.android.synthetic.main.activity_bill_details.*

// Callers pass no bill id: a title and a short text only.
@Route(path = "/mine/BillDetailsActivity")
class BillDetailsActivity : BaseBarActivity() {

    override fun getContentLayout(): Int = R.layout.activity_bill_details

    override fun initView() {
        tv_page_title.text = ResUtils.getString(R.string.bill_details)
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start() {
            // No extras are attached, and the screen reads none.
            ARouter.getInstance().build("/mine/BillDetailsActivity").navigation()
        }
    }
}
