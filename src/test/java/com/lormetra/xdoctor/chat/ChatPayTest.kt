/*
 * Drives chat and payment flows end to end under Robolectric. A user signs in, opens a private
 * chat, sends text and plug-in messages, and pays through PayActivity by Alipay or WeChat. A
 * doctor then signs in to see or claim what arrived. Activities are built by open, which records
 * each controller in opened so the @After hook destroys them; a test that switches users clears
 * that list itself first. texts flattens a view tree into the strings the assertions compare, and
 * the plug-in index picks which chat extra is used.
 */
package com.lormetra.xdoctor.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import backend.Backend
import com.alipay.sdk.app.PayTask
import com.lormetra.xdoctor.AppTest
import com.lormetra.xdoctor.MainActivity
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.rongyun.RongYunUtils
import com.lormetra.xdoctor.ui.activity.chat.ChatActivity
import com.lormetra.xdoctor.ui.activity.pay.PayActivity
import com.lormetra.xdoctor.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

class ChatPayTest : AppTest() {

    /**
     * Holds the controllers built in this class, in creation order; receiptCodeByWeChat relies on
     * that order when it removes index 0.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun close() = opened.forEach { it.destroy() }

    /**
     * Points the intent at cls inside the application before building, so an intent captured from
     * a start call can be replayed here. setup() carries the activity through to resumed, and the
     * controller is recorded for teardown.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().also { opened += it }.get()

    /**
     * Walks the tree depth first and keeps child order, so a row holding a remark and then an
     * amount gives [remark, amount]. Any TextView subclass counts, and other leaves add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun messages(a: Activity) = a.findViewById<LinearLayout>(R.id.rc_message_list)
    /**
     * Clicks the i-th child of the plug-in bar; these tests use 0 for the red packet and 1 for the
     * regard hint.
     */
    private fun plugin(a: Activity, i: Int) = a.findViewById<LinearLayout>(R.id.rc_plugin_bar).getChildAt(i).performClick()

    private fun chatWith(main: MainActivity, id: String, title: String): ChatActivity {
        RongYunUtils.startPrivateChat(main, id, title)
        return open(ChatActivity::class.java, nextIntent())
    }

    private fun doctorOpensFirstConversation(): ChatActivity {
        UserInfoManager.isDoctor = true
        // Empties the application's started-activity queue so that the intent read after the
        // conversation click is not one left by the user's earlier steps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val main = signIn(Backend.DOCTOR_PHONE)
        main.click(R.id.rb_message)
        main.findViewById<LinearLayout>(R.id.rc_conversation_list).getChildAt(0).performClick()
        return open(ChatActivity::class.java, nextIntent())
    }

    @Test // chat between two signed-in users via the conversation URI; regard hint plug-in
    fun chatAndRegardHint() {
        UserInfoManager.isDoctor = false
        val chat = chatWith(signIn(Backend.USER_PHONE), Backend.DOCTOR_ID, "李医生")
        assertEquals("李医生", chat.findViewById<TextView>(R.id.tv_page_title).text.toString())
        chat.type(R.id.rc_edit_text, "医生您好"); chat.click(R.id.rc_send_button)
        assertEquals(listOf("医生您好"), texts(messages(chat)))
        // The regard hint goes through the server, so only the toast is awaited; the message list
        // is checked again from the doctor's side below.
        plugin(chat, 1); waitFor { toast() == "发送成功" }
        val doctor = doctorOpensFirstConversation()
        assertEquals(listOf("医生您好"), texts(messages(doctor)))
    }

    @Test // red packet: plug-in → PayActivity 801, no remark refused, unpaid stays, paid → message; the doctor claims it once
    fun redPacketSentAndClaimed() {
        UserInfoManager.isDoctor = false
        val chat = chatWith(signIn(Backend.USER_PHONE), Backend.DOCTOR_ID, "李医生")
        plugin(chat, 0)
        // PayActivity is started for a result from the chat, so the test waits until the chat's
        // own shadow holds it and then replays that intent.
        waitFor { shadowOf(chat).peekNextStartedActivityForResult() != null }
        val started = shadowOf(chat).nextStartedActivityForResult
        // The chat must ask for the payment under request code 801, the same code the result is
        // delivered back under.
        assertEquals(801, started.requestCode)
        val pay = open(PayActivity::class.java, started.intent)
        assertEquals("随喜支付", pay.findViewById<TextView>(R.id.tv_page_title).text.toString())
        pay.type(R.id.et_amount_pay, "6.66"); pay.click(R.id.pay)
        waitFor { toast() == "请输入心意评语" }
        pay.type(R.id.et_remark, "谢谢医生"); pay.click(R.id.rb_alipay); pay.click(R.id.pay)
        // With no result status set, the Alipay path fails and only logs; the activity stays open
        // so the same form can be paid again.
        waitFor { ShadowLog.getLogs().any { "支付宝 fail" in it.msg } }
        assertFalse(pay.isFinishing)
        // Once this status is set, the next pay click is expected to succeed, finish PayActivity
        // and create the order that is read back below.
        PayTask.setResultStatus("9000")
        pay.click(R.id.pay)
        waitFor { pay.isFinishing }
        val orderId = Backend.lastOrderId()!!
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals(orderId, shadowOf(pay).resultIntent.getStringExtra("orderId"))
        // Hands PayActivity's result to the chat under the original request, which makes the chat
        // post the red packet showing the remark and the amount.
        shadowOf(chat).receiveResult(started.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        assertEquals(listOf("谢谢医生", "6.66"), texts(messages(chat)))
        // Tears down the user's activities now rather than in @After, so the doctor signs in
        // without them; clearing the list keeps them from being destroyed twice.
        opened.forEach { it.destroy() }; opened.clear()
        Backend.payOrder(orderId)
        val doctor = doctorOpensFirstConversation()
        // The packet is the first child of the first message row; clicking it twice checks that a
        // second claim is refused.
        val packet = (messages(doctor).getChildAt(0) as ViewGroup).getChildAt(0)
        packet.performClick(); waitFor { toast() == "领取成功" }
        packet.performClick(); waitFor { toast() == "红包已领取" }
    }

    @Test // receipt code: amount filled, no returnRatio refused, WeChat's answer → RESULT_OK
    fun receiptCodeByWeChat() {
        UserInfoManager.isDoctor = false
        signIn(Backend.USER_PHONE)
        PayActivity.start("payAmount=50.00&orderType=4&receiptId=${Backend.DOCTOR_ID}")
        val refused = open(PayActivity::class.java, nextIntent())
        assertEquals("50.00", refused.findViewById<TextView>(R.id.et_amount_pay).text.toString())
        // Without returnRatio in the start string, the pay click is refused before any order is
        // made.
        refused.click(R.id.pay); waitFor { toast() == "请先去设置返现比例" }
        opened.removeAt(0).destroy()
        PayActivity.start("payAmount=50.00&orderType=4&receiptId=${Backend.DOCTOR_ID}&returnRatio=5")
        val pay = open(PayActivity::class.java, nextIntent())
        pay.click(R.id.pay)
        waitFor { Backend.lastOrderId() != null }
        // Builds a reply in the shape WeChat delivers: a PayResp with errCode 0 written into
        // extras, plus message content, SDK version, app package and a checksum computed from
        // those same three values.
        val b = Bundle().also { PayResp().apply { errCode = 0 }.toBundle(it) }
        val content = "weixin://sendresp"; val ver = 0x27000D00; val pkg = "com.tencent.mm"
        open(WXPayEntryActivity::class.java, Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", ver).putExtra("_mmessage_appPackage", pkg)
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, ver, pkg)))
        // The test expects this answer to reach the still-open PayActivity and finish it with
        // RESULT_OK.
        waitFor { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
    }
}
