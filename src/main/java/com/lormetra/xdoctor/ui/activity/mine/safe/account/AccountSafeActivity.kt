/*
 * Runs a two-step phone rebinding screen: it loads the user's info, shows the stored number
 * masked, and sends a code to that number. When the code request reports success, isBinding flips,
 * and the next press of the action button clears the inputs and relabels it submit. Presses after
 * that send the new number and code to binding. Before any code succeeds, the action button does
 * nothing.
 */
package com.lormetra.xdoctor.ui.activity.mine.safe.account

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_account_safe.*
import kotlin.jvm.JvmStatic

@Route(path = "/safe/AccountSafeActivity")
class AccountSafeActivity : BaseBarActivity() {
    // true once a code was sent to the old phone; the next step binds a new one
    private var isBinding = false
    /**
     * Unmasked copy of the stored number, since the text field only shows the masked form; the
     * first code request uses it.
     */
    private var phone : String = ""
    private val mViewModel: AccountSafeViewModel by lazy { initViewModel(vmcls = AccountSafeViewModel::class, repositorycls = AccountSafeRepository::class) }

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance().build("/safe/AccountSafeActivity").navigation()
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_account_safe
    }

    override fun initLoad() {
        mViewModel.getUserInfo()
    }

    override fun initData() {
        mViewModel.getUserData().observe(this, Observer {
            phone = it.phone
            if (it.phone.isNotEmpty())
                // Replaces indices 3 to 6, so 13812345678 becomes 138****5678.
                et_phone.setText(it.phone.replaceRange(3, 7, "****"))
        })
        mViewModel.getFailData().observe(this, Observer { })
        mViewModel.getCodeData().observe(this,
                Observer {
                    if (it){
                        Toast.showShort("发送成功")
                        isBinding = true
                    }
                })
        mViewModel.getNewCodeData().observe(this, Observer { })
        mViewModel.getBindData().observe(this, Observer { })

        mViewModel.getTestData().observe(this, Observer { })
    }

    override fun initView() {
        tv_btn_safe.text = getString(R.string.next)
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
        tv_account_code.setOnClickListener {
            // The step flag picks which code request goes out: the stored number, then the new one.
            if (isBinding){
                mViewModel.sendCodeBinding(et_phone.text.toString())
            }else{
                mViewModel.sendCodeDoctor(phone)
            }
            KeyboardUtils.hideSoftInput(this)
            sendCode(tv_account_code)
        }
        //确定
        tv_btn_safe.setOnClickListener {
            // The label tells the first press after a sent code (still next) from later ones. That
            // press resets the inputs and the code button so a code can be requested for the new
            // number.
            if (isBinding && tv_btn_safe.text == getString(R.string.next)){
                tv_btn_safe.text = getString(R.string.submit)
                et_phone.setText(null)
                et_code.setText(null)
                handDispose()
                tv_account_code.text = "获取验证码"
                tv_account_code.isClickable = true
            }else if (isBinding){
                // Every later press submits the typed number and code.
                mViewModel.binding(et_phone.text.toString(),et_code.text.toString() )
            }
        }
    }

}
