/*
 * Hosts a chat screen built on RongYun's ConversationFragment, with the target and title read from
 * query parameters of the launching Uri. initLoad fetches the current user, whose nickname and
 * avatar are then attached to outgoing messages. initData wires ChatViewModel results and an RxBus
 * stream of received red packages. Sending a red package runs through PayActivity, and the result
 * returns in onActivityResult. The RxBus subscription stays open until onDestroy.
 */
package com.lormetra.xdoctor.ui.activity.chat

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.rongyun.RongYunUtils
import com.lormetra.xdoctor.ui.activity.pay.PayActivity
import com.lormetra.xdoctor.ui.fragment.message.callback.RegardListener
import com.lormetra.xdoctor.utils.RxBus
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.event.ReceiveRedPackage

import io.reactivex.disposables.Disposable
import io.rong.imkit.fragment.ConversationFragment

/**
 * The same path string is used by start(), so the two must stay in sync.
 */
@Route(path = "/chat/ChatActivity")
class ChatActivity : BaseBarActivity(), RegardListener {

    private val mViewModel: ChatViewModel by lazy { initViewModel(ChatViewModel::class, ChatRepository::class) }

    private var targetId: String? = null
    private var myName: String? = null
    private var myImg: String? = null
    private var name: String? = null
    /**
     * Set from the pay result and read by redPackage, so it is held here rather than passed as an
     * argument.
     */
    private var orderId: String? = ""
    /**
     * Kept so that onDestroy can unregister the RxBus subscription.
     */
    private var subscribe: Disposable? = null

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance().build("/chat/ChatActivity").navigation()
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_chat
    }

    override fun initView() {
        val title = findViewById<TextView>(R.id.tv_page_title)
        // The same "title" parameter is stored as name in initData and sent as the peer name.
        title.text = intent?.data?.getQueryParameter("title")
        val conversationFragment = ConversationFragment()
        // The whole launching Uri goes to the fragment, which uses it to decide which conversation
        // to show.
        conversationFragment.uri = intent.data
        supportFragmentManager.beginTransaction().replace(R.id.fl_con, conversationFragment).commit()
    }

    override fun initLoad() {
        // The reply arrives through the userData observer registered in initData.
        mViewModel.getCurrentUserInfo()
    }

    override fun initData() {
        targetId = intent?.data?.getQueryParameter("targetId")
        name = intent?.data?.getQueryParameter("title")

        // Red package events posted anywhere on the bus reach onReceiveRedPackage with their
        // orderId.
        subscribe = RxBus.getInstance().toFlowable(ReceiveRedPackage::class.java).subscribe {
            onReceiveRedPackage(it.orderId)
        }

        mViewModel.failData.observe(this, Observer {
            hideLoading()
            Toast.showShort(it.msg)
        })

        mViewModel.sendHintData.observe(this, Observer {
            hideLoading()
            // A false result only hides the loading indicator and shows no message.
            if (it) {
                Toast.showShort("发送成功")
            }
        })

        mViewModel.userData.observe(this, Observer {
            // Until this fires, myName and myImg are null and are sent as null.
            myName = it.nickName
            myImg = it.head
        })
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    /**
     * 发送激惹提醒回调
     */
    override fun onSendRegardHint() {
        mViewModel.sendRYMessage(targetId, myName, name)
    }

    /**
     * 发送红包按钮回调
     */
    override fun onSendRedPackage() {
        // Hides the keyboard before leaving for the payment screen, which receives the chat
        // target.
        KeyboardUtils.hideSoftInput(this)
        PayActivity.start(this, targetId)
    }

    /**
     * 点击红包回调
     */
    override fun onReceiveRedPackage(orderId: String) {
        mViewModel.receiveRYMessage(orderId, targetId, myName, name)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for REQUEST_REGARD_PAY that carry data are handled. redPackage takes non-null
        // Strings, so the amount and remark extras must both be present.
        if (requestCode == Constant.REQUEST_REGARD_PAY && data != null) {
            // Stored in the field that redPackage reads, so it must be set before that call.
            orderId = data.getStringExtra("orderId")
            val amount = data.getStringExtra("amount")
            val remark = data.getStringExtra("remark")
            redPackage(amount, remark)
        }
    }

    /**
     * 发红包
     */
    private fun redPackage(amount: String, remark: String) {
        RongYunUtils.sendRedPackage(targetId, amount, myImg, remark, myName, orderId)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so that no bus event reaches a destroyed activity.
        RxBus.getInstance().unregister(subscribe)
        super.onDestroy()
    }

}
