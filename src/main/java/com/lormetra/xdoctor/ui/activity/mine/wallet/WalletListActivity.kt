/*
 * Base for wallet list screens: the subclass supplies a layout, title, RecyclerView id, adapter
 * factory and WalletViewModel loader. initView binds the adapter, initData observes listData and
 * failData, and initLoad runs the loader once.
 */
package com.lormetra.xdoctor.ui.activity.mine.wallet

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_bill.*

/** A wallet list screen: its title, and the list [load] fills once through [adapter]. */
abstract class WalletListActivity(private val layout: Int, private val title: Int, private val list: Int,
                                  private val adapter: () -> BaseQuickAdapter<*, *>, private val load: WalletViewModel.() -> Any) : BaseBarActivity() {

    private val mViewModel: WalletViewModel by lazy { initViewModel(WalletViewModel::class, WalletRepository::class) }
    // The factory runs once, on first access.
    private val mAdapter by lazy { adapter() }

    override fun getContentLayout(): Int = layout

    override fun initView() {
        tv_page_title.text = ResUtils.getString(title)
        // The id must name a RecyclerView in the given layout; tv_page_title and iv_back are also
        // looked up by id, so every layout needs those views too.
        val rv = findViewById<RecyclerView>(list)
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv)
    }

    @Suppress("UNCHECKED_CAST")
    override fun initData() {
        // Cast so a List<Any> can be set; the loader's element type must match what the adapter
        // binds.
        mViewModel.listData.observe(this, Observer { (mAdapter as BaseQuickAdapter<Any, *>).setNewData(it) })
        mViewModel.failData.observe(this, Observer { Toast.showShort(it.msg) })
    }

    override fun initLoad() {
        mViewModel.load()
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
    }
}
