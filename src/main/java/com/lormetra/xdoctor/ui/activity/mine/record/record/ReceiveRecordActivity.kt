/*
 * Receipt record screen configured only through WalletListActivity's constructor;
 * WalletViewModel.loadRecord fills it with day headers and record rows for ReceiveRecordAdapter.
 * It has no start() helper and is opened by its route path.
 */
package com.lormetra.xdoctor.ui.activity.mine.record.record

import com.alibaba.android.arouter.facade.annotation.Route
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletListActivity
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletViewModel
import com.lormetra.xdoctor.ui.adapter.ReceiveRecordAdapter

@Route(path = "/mine/ReceiveRecordActivity")
class ReceiveRecordActivity : WalletListActivity(R.layout.activity_receive_record, R.string.receive_record, R.id.rv_receive_record,
    ::ReceiveRecordAdapter, WalletViewModel::loadRecord)
