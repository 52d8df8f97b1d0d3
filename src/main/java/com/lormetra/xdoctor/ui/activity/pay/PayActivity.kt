/*
 * Collects an amount, remark and payment method, asks PayViewModel to create an order, and passes
 * the returned order string to Alipay or WeChat pay. In plain mode, info carries the amount, order
 * type, receipt id and return ratio as an "&"-joined string. In gratuity (isRegard) mode, the
 * activity is started for a result and the amount comes from the input field. A PayEvent on RxBus
 * calls onPaySuccess, which is also this activity's PayResultListener callback. It returns the
 * amount, remark and orderId to the caller and finishes. onDestroy releases the RxBus subscription
 * and the WeChat API.
 */
package com.lormetra.xdoctor.ui.activity.pay

import android.app.Activity
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.callback.PayResultListener
import com.lormetra.xdoctor.ui.activity.pay.method.AliPay
import com.lormetra.xdoctor.ui.activity.pay.method.PayManager
import com.lormetra.xdoctor.ui.activity.pay.method.WxPay
import com.lormetra.xdoctor.um.UmUtils
import com.lormetra.xdoctor.utils.GsonUtils
import com.lormetra.xdoctor.utils.RxBus
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.event.PayEvent
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.android.synthetic.main.activity_pay.*

import io.reactivex.disposables.Disposable

@Route(path = "/pay/PayActivity")
class PayActivity : BaseBarActivity(), PayResultListener {

    override fun getContentLayout() = R.layout.activity_pay

    companion object {

        @JvmStatic
        fun start(info: String) {
            ARouter.getInstance().build("/pay/PayActivity")
                .withString("info", info)
                .navigation()
        }

        @JvmStatic
        fun start(activity: Activity, targetId: String?) {
            // Gratuity flow. Started for a result with REQUEST_REGARD_PAY and order type fixed to
            // "1"; onPaySuccess returns amount, remark and orderId to the caller.
            ARouter.getInstance().build("/pay/PayActivity")
                .withBoolean("isRegard", true)
                .withString("receiptId", targetId)
                .withString("orderType", "1")
                .navigation(activity, Constant.REQUEST_REGARD_PAY)
        }

        @JvmStatic
        fun start() {
            ARouter.getInstance().build("/pay/PayActivity").navigation()
        }
    }

    @Autowired
    @JvmField
    var isRegard = false

    /**
     * Holds the RxBus PayEvent subscription made in initData; it is released in onDestroy.
     */
    private var subscribe: Disposable? = null

    private val mViewModel by lazy {
        initViewModel(this, PayViewModel::class, PayRepository::class)
    }
    /**
     * Receives the payment object from the latest order response.
     */
    private var payManager = PayManager()

    /**
     * Created by UmUtils.initWx on first use: a WeChat order response, or onDestroy if no WeChat
     * order ran.
     */
    val api: IWXAPI by lazy {
        UmUtils.initWx(this)
    }

    @Autowired
    @JvmField
    var info: String = ""
    @Autowired
    @JvmField
    var receiptId: String? = "0"

    @Autowired
    @JvmField
    var orderType: String? = "1"

    /**
     * payAmount and returnRatio are filled only by parsing info in the plain flow; otherwise they
     * stay empty.
     */
    private var payAmount: String? = ""
    private var payType = "2"       // 默认微信支付
    private var returnRatio: String? = ""
    /**
     * Set by each order response and returned in onPaySuccess; still empty if a PayEvent arrives
     * before any order.
     */
    private var orderId = ""

    override fun initData() {

        mViewModel.failData.observe(this) {
            // Dismisses the loading shown by the pay click when order creation fails.
            hideLoading()
            Toast.showShort(it.msg)
        }

        mViewModel.aliOrderPay.observe(this) { bean ->
            hideLoading()

            // Stored before payment starts, so the result sent back carries this order's id.
            orderId = bean.orderId

            val pay = AliPay()
            pay.aliPay(bean.str, this, this)
            payManager.setPayment(pay)
        }

        mViewModel.wxOrderPay.observe(this) { bean ->
            hideLoading()
            orderId = bean.orderId

            // Logs the WeChat order string after serializing it to JSON.
            LogUtils.e(GsonUtils.toJson(bean.str))

            val pay = WxPay()
            pay.wxPay(bean.str, api)
            payManager.setPayment(pay)
        }

        // 支付结果
        subscribe = RxBus.getInstance().toFlowable(PayEvent::class.java)
            .subscribe {
                // Any PayEvent counts as success; the event's content is not read.
                onPaySuccess()
            }
    }

    override fun initView() {
        tv_page_title.text =
            getString(if (isRegard) R.string.regard_pay else R.string.title_pay)

        // Parsing is skipped in gratuity mode, which keeps orderType "1" and receiptId from the
        // route.
        if (!isRegard && !TextUtils.isEmpty(info)) {
            // singleOrNull gives null when a key is missing or repeated. For example,
            // "payAmount=20&orderType=4&receiptId=7&returnRatio=0.1" yields "20", "4", "7" and
            // "0.1". A missing key also replaces orderType or receiptId with null.
            payAmount = info.split("&").singleOrNull { it.startsWith("payAmount=") }?.replace("payAmount=", "")
            orderType = info.split("&").singleOrNull { it.startsWith("orderType=") }?.replace("orderType=", "")
            receiptId = info.split("&").singleOrNull { it.startsWith("receiptId=") }?.replace("receiptId=", "")
            returnRatio = info.split("&").singleOrNull { it.startsWith("returnRatio=") }?.replace("returnRatio=", "")

            et_amount_pay.setText(payAmount)
        }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }

        // payType changes only on a selection; until then it stays "2".
        rg_pay_type.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_alipay -> {
                    payType = "1"
                }
                R.id.rb_wx -> {
                    payType = "2"
                }
            }
        }

        pay.setOnClickListener {
            // Type "1" requires a remark and type "4" requires a return ratio. Any other type,
            // including null, creates the order with no check.
            when(orderType) {
                "1" -> {
                    if (TextUtils.isEmpty(et_remark.text.toString())) {
                        Toast.showShort("请输入心意评语")
                        return@setOnClickListener
                    }
                }
                "4" -> {
                    if (TextUtils.isEmpty(returnRatio)) {
                        Toast.showShort("请先去设置返现比例")
                        return@setOnClickListener
                    }
                }
            }

            // Hidden again by the failData, aliOrderPay or wxOrderPay observer.
            showLoading()

            if (isRegard) { // 随喜支付

                // The gratuity amount comes from the input field; the other branch sends the
                // amount parsed from info. The chosen payment method is sent both as payType and
                // as amountPayment.
                mViewModel.createOrder(payType, et_amount_pay.text.toString(), orderType, UserInfoManager.getInstance().user_id,
                    receiptId, payType, et_remark.text.toString(), returnRatio)
            } else {
                mViewModel.createOrder(payType, payAmount, orderType, UserInfoManager.getInstance().user_id,
                    receiptId, payType, et_remark.text.toString(), returnRatio)
            }

        }

    }

    /**
     * 支付成功
     */
    override fun onPaySuccess() {
        // The amount comes from the input field in both modes. The launching intent is reused as
        // the result data.
        intent.putExtra("amount", et_amount_pay.text.toString())
        intent.putExtra("remark", et_remark.text.toString())
        intent.putExtra("orderId", orderId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * 支付失败
     */
    override fun onPayFail() {
        // Only logged; the loading was already hidden when the order response arrived.
        LogUtils.e("支付宝 fail")
    }

    override fun onDestroy() {
        // Stops PayEvent delivery before the activity is torn down, so onPaySuccess cannot run on
        // a destroyed activity.
        RxBus.getInstance().unregister(subscribe)
        api.detach()

        super.onDestroy()
    }

}
