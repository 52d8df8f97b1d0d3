package com.lormetra.xdoctor.ui.activity.mine.bill

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.ui.adapter.BillAdapter
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_bill.*

@Route(path = "/mine/BillActivity")
class BillActivity : BaseBarActivity() {

    private val mViewModel: BillViewModel by lazy { initViewModel(BillViewModel::class, BillRepository::class) }
    private val mAdapter: BillAdapter by lazy { BillAdapter() }

    override fun getContentLayout(): Int = R.layout.activity_bill

    override fun initView() {
        tv_page_title.text = ResUtils.getString(R.string.bill)
        rv_bill.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv_bill)
    }

    override fun initData() {
        mViewModel.billData.observe(this, Observer { mAdapter.setNewData(it) })
        mViewModel.failData.observe(this, Observer { Toast.showShort(it.msg) })
    }

    override fun initLoad() {
        mViewModel.loadBill()
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance().build("/mine/BillActivity").navigation()
        }
    }
}
