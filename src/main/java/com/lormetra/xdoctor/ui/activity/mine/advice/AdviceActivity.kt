/*
 * Lists the current user's advice items with pull-to-refresh. The spinner is switched on by hand
 * for the first load. Both the data observer and the failure observer switch it off, so it stops
 * once either response arrives.
 */
package com.lormetra.xdoctor.ui.activity.mine.advice

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.ui.adapter.AdviceAdapter
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_advice.*

@Route(path = Constant.MINE_ADVICEACTIVITY)
class AdviceActivity : BaseBarActivity() {

    private val mViewModel by lazy { initViewModel(AdviceViewModel::class, AdviceRepository::class) }
    private val mAdapter = AdviceAdapter()

    override fun getContentLayout() = R.layout.activity_advice

    override fun initView() {
        tv_page_title.text = getString(R.string.advice_title)
        rv_advice.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv_advice)
    }

    override fun initLoad() {
        srl_advice.isRefreshing = true
        mViewModel.loadAdvice()
    }

    override fun initData() {
        mViewModel.adviceData.observe(this) {
            srl_advice.isRefreshing = false
            mAdapter.setNewData(it)
        }
        mViewModel.dataFail.observe(this) {
            srl_advice.isRefreshing = false
            Toast.showShort(it.msg)
        }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
        // A pull gesture shows its own spinner, so only the load is requested here.
        srl_advice.setOnRefreshListener { mViewModel.loadAdvice() }
    }

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance().build(Constant.MINE_ADVICEACTIVITY).navigation()
        }
    }
}
