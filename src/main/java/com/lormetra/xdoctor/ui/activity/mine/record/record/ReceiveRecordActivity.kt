package com.lormetra.xdoctor.ui.activity.mine.record.record

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.ui.adapter.ReceiveRecordAdapter
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_receive_record.*

@Route(path = "/mine/ReceiveRecordActivity")
class ReceiveRecordActivity : BaseBarActivity() {

    private val mViewModel: ReceiveRecordViewModel by lazy { initViewModel(ReceiveRecordViewModel::class, ReceiveRecordRepository::class) }
    private val mAdapter: ReceiveRecordAdapter by lazy { ReceiveRecordAdapter() }

    override fun getContentLayout(): Int = R.layout.activity_receive_record

    override fun initView() {
        tv_page_title.text = ResUtils.getString(R.string.receive_record)
        rv_receive_record.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv_receive_record)
    }

    override fun initData() {
        mViewModel.recordData.observe(this, Observer { mAdapter.setNewData(it) })
        mViewModel.failData.observe(this, Observer { Toast.showShort(it.msg) })
    }

    override fun initLoad() {
        mViewModel.loadRecord()
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
    }
}
