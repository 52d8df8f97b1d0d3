/*
 * Lists received payments in a paged RecyclerView, under a header showing today's count and total
 * with links to the record and count screens. initView inflates that header and keeps its views in
 * nullable fields, and initListener and the observer later use them with !!, so initView must run
 * first. The offset field is the page number: it starts at 1, refresh sets it back to 1 and
 * load-more raises it before each request. Every request goes to selAccountBook, and each response
 * arrives through getReceiveData, which stops the refresh spinner, fills the header and passes the
 * records to the adapter.
 */
package com.lormetra.xdoctor.ui.activity.mine.record.receive

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.ui.activity.callback.PageListener
import com.lormetra.xdoctor.ui.activity.mine.record.rcount.ReceiveCountActivity
import com.lormetra.xdoctor.ui.adapter.ReceiveAdapter
import com.lormetra.xdoctor.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_receive.*
import kotlinx.android.synthetic.main.activity_receive_top.view.*

import java.text.SimpleDateFormat
import java.util.Locale

@Route(path = "/mine/ReceiveActivity")
class ReceiveActivity : BaseBarActivity(), PageListener {
    /**
     * These header views are kept as fields because the header is inflated on its own and is not
     * part of the activity layout.
     */
    private var tv_bill_hint: TextView? = null
    private var tv_bill_account: TextView? = null
    private var tv_time: TextView? = null
    private var ll_receive_record: LinearLayout? = null
    private var ll_receive_count: LinearLayout? = null
    private val mViewModel: ReceiveViewModel by lazy { initViewModel(ReceiveViewModel::class, ReceiveRepository::class) }
    private val mAdapter: ReceiveAdapter by lazy { ReceiveAdapter() }
    /**
     * Page number sent to selAccountBook, where 1 is the first page.
     */
    private var offset = 1
    override fun getContentLayout(): Int = R.layout.activity_receive


    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.StatusBarDarkMode(this)
    }

    override fun initView() {
        rv_receive.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv_receive)
        // Inflated with no parent and added as an adapter header, so it scrolls with the list.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_receive_top, null)
        tv_bill_hint = view.tv_bill_hint
        tv_bill_account = view.tv_bill_account
        tv_time = view.tv_time
        ll_receive_record = view.ll_receive_record
        ll_receive_count = view.ll_receive_count
        mAdapter.addHeaderView(view)
    }

    override fun initLoad() {
        // The spinner stays on until the observer receives the first response.
        srl_receive_list.isRefreshing = true
        mViewModel.selAccountBook(offset)
    }

    override fun initData() {
        mViewModel.getReceiveData().observe(this@ReceiveActivity,
                Observer { bean ->
                    srl_receive_list.isRefreshing = false
                    // Every response, including load-more pages, overwrites the header, so it
                    // shows the latest response's count and total.
                    tv_bill_hint!!.text = "今日收款" + bean.recordNumber + "笔 共计"
                    tv_bill_account!!.text = bean.totalAmount
                    // The date is the device's current date at the moment the response arrives,
                    // not a value taken from the response.
                    tv_time!!.text = TimeUtils.getNowString(SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()))
                    mAdapter.addNewData(bean.recordList, srl_receive_list, rv_receive, false)
                })
    }

    override fun initListener() {
        iv_receive_back.setOnClickListener { finish() }
        // This needs initView to have set ll_receive_record, or the !! throws.
        ll_receive_record!!.setOnClickListener {
            ARouter.getInstance().build("/mine/ReceiveRecordActivity").navigation()
        }
        ll_receive_count!!.setOnClickListener { ReceiveCountActivity.start() }
        srl_receive_list.setOnRefreshListener { onRefreshData() }
        mAdapter.setOnLoadMoreListener({ onLoadMoreData() }, rv_receive)
    }

    /**
     * 下拉刷新
     */
    override fun onRefreshData() {
        // Starting over from the first page: after pages 1 to 3 have loaded, offset goes from 3
        // back to 1.
        offset = 1
        mViewModel.selAccountBook(offset)
    }

    /**
     * 加载更多
     */
    override fun onLoadMoreData() {
        // Pre-increment means the first load-more after offset 1 asks for page 2, and the field
        // keeps the last page requested.
        mViewModel.selAccountBook(++offset)
    }

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance()
                    .build("/mine/ReceiveActivity").navigation()
        }
    }
}
