package com.lormetra.xdoctor.ui.activity.mine.bankCard.bankList

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.ui.adapter.BankCardAdapter
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_bank_card.*

@Route(path = "/mine/BankCardActivity")
class BankCardActivity : BaseBarActivity() {

    private val mViewModel: BankCardViewModel by lazy { initViewModel(BankCardViewModel::class, BankCardRepository::class) }
    private val mAdapter: BankCardAdapter by lazy { BankCardAdapter() }

    override fun getContentLayout(): Int = R.layout.activity_bank_card

    override fun initView() {
        tv_page_title.text = ResUtils.getString(R.string.bank_card)
        rv_bank_card.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv_bank_card)
    }

    override fun initData() {
        mViewModel.bankData.observe(this, Observer { mAdapter.setNewData(it) })
        mViewModel.failData.observe(this, Observer { Toast.showShort(it.msg) })
    }

    override fun initLoad() {
        mViewModel.loadBankCard()
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance().build("/mine/BankCardActivity").navigation()
        }
    }
}
