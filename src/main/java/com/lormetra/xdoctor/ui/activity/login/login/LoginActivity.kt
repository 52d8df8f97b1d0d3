/*
 * Runs the login screen: a phone and password pair or a WeChat authorization is sent to
 * LoginViewModel, and the view model's LiveData streams drive what happens next. A login result
 * stores the user id and type in UserInfoManager and then requests a token. The token is used to
 * connect to RongYun, and MainActivity opens only when that connection succeeds.
 * UserInfoManager.isDoctor decides which controls are visible and where the sign-up link leads.
 * Pressing back twice within two seconds exits the app, and Umeng's UMShareAPI receives activity
 * results and is released with the activity.
 */
package com.lormetra.xdoctor.ui.activity.login.login

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lormetra.xdoctor.MainActivity
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType
import com.lormetra.xdoctor.rongyun.RongYunUtils
import com.lormetra.xdoctor.rongyun.callback.ConnectCallback
import com.lormetra.xdoctor.ui.activity.callback.WxLoginListener
import com.lormetra.xdoctor.ui.activity.login.LinkActivity
import com.lormetra.xdoctor.ui.activity.login.forget.ForgetActivity
import com.lormetra.xdoctor.ui.activity.login.logon.LogonActivity
import com.lormetra.xdoctor.um.UmUtils
import com.lormetra.xdoctor.utils.Toast
import com.umeng.socialize.UMShareAPI

/**
 * @Class: LoginActivity
 * @Package: com.lormetra.xdoctor.ui.activity.login.login
 * @Description: 登录
 */
@Route(path = "/login/LoginActivity")
class LoginActivity : BaseBarActivity(), View.OnClickListener, WxLoginListener {
    // 返回键
    private var mExitTime: Long = 0
    /**
     * Created on first access and built from LoginViewModel with LoginRepository, so initData and
     * onClick share one instance.
     */
    private val mViewModel: LoginViewModel by lazy {
        initViewModel(
            LoginViewModel::class,
            LoginRepository::class
        )
    }

    override fun getContentLayout() = R.layout.activity_login

    /**
     * The other-login row and the back arrow show only when isDoctor is false; the code-login link
     * shows only when it is true.
     */
    override fun initView() {
        findViewById<LinearLayout>(R.id.ll_other_login)
            .visibility = if (UserInfoManager.isDoctor) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_code_login)
            .visibility = if (UserInfoManager.isDoctor) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_back)
            .visibility = if (UserInfoManager.isDoctor) View.GONE else View.VISIBLE
    }

    override fun initData() {
        // Both login streams are handled the same way: the id and type are saved before getToken
        // runs, so they are already stored when the token arrives.
        mViewModel.doctorLoginData.observe(this, Observer { userBean ->
            UserInfoManager.getInstance().setUser_id(userBean.userId) // 设置userId
            // setUser receives true only when the returned userType equals UserType.USER.typeStr;
            // any other value stores false.
            UserInfoManager.getInstance().setUser(userBean.userType == UserType.USER.typeStr)  // 设置用户类型
            mViewModel.getToken(userBean.userId)
        })

        mViewModel.userLoginData.observe(this, Observer { userBean ->
            UserInfoManager.getInstance().setUser_id(userBean.userId) // 设置userId
            UserInfoManager.getInstance().setUser(userBean.userType == UserType.USER.typeStr)  // 设置用户类型
            mViewModel.getToken(userBean.userId)
        })
        // 登录失败
        mViewModel.failData.observe(this, Observer { Toast.showShort(it.msg) })
        // This is the second step of the chain; a token from either login path ends in
        // rongYunConnect.
        mViewModel.tokenData.observe(this, Observer { tokenBean -> // 获取token之后连接融云
            rongYunConnect(tokenBean.token)
        })
        // The emitted openId is handed to LogonActivity so sign-up can continue from it.
        mViewModel.bindingData.observe(this, Observer { openId ->
            LogonActivity.start(openId) // 跳转注册
        })
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_code_login)
            .setOnClickListener(this)
        findViewById<TextView>(R.id.tv_logon)
            .setOnClickListener(this)
        findViewById<TextView>(R.id.tv_forget)
            .setOnClickListener(this)
        findViewById<TextView>(R.id.tv_wx)
            .setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_eye)
            .setOnClickListener(this)
        findViewById<TextView>(R.id.tv_btn)
            .setOnClickListener(this)
    }

    /**
     * v can be null; the null-safe id then matches no branch and the click does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_forget -> {
                ForgetActivity.start()
            }
            R.id.tv_wx -> {
                // 微信登录
                UmUtils.umWXAuth(this, this)
            }
            R.id.tv_btn -> {
                //登录
                KeyboardUtils.hideSoftInput(this)
                // Field text is read at click time and passed as is; any checks on it happen in
                // the view model.
                mViewModel.login(
                    findViewById<EditText>(R.id.et_phone).text.toString(),
                    findViewById<EditText>(R.id.et_password).text.toString()
                )
            }
            // A checked box swaps in HideReturnsTransformationMethod to show plain text, and an
            // unchecked one masks the text again; the selection is then moved past the last
            // character.
            R.id.cb_eye -> {
                //设置隐藏密码或显示密码
                findViewById<EditText>(R.id.et_password).transformationMethod =
                    if (findViewById<CheckBox>(R.id.cb_eye).isChecked) HideReturnsTransformationMethod.getInstance()
                    else PasswordTransformationMethod.getInstance()

                // 重置光标位置
                findViewById<EditText>(R.id.et_password)
                    .setSelection(findViewById<EditText>(R.id.et_password).text.length)
            }
            R.id.tv_code_login -> {
                LogonActivity.start()
            }
            // Sign-up opens LinkActivity when isDoctor is true and LogonActivity otherwise.
            R.id.tv_logon -> {
                //注册
                if (UserInfoManager.isDoctor) {
                    LinkActivity.start()
                } else {
                    LogonActivity.start()
                }
            }
        }
    }

    /**
     * Called back through WxLoginListener after UmUtils.umWXAuth completes, which hands the openId
     * to the view model.
     */
    override fun onWXLogin(openId: String) {
        mViewModel.userWxLogin(openId)
    }

    /**
     * 融云连接
     *
     * @param token
     */
    private fun rongYunConnect(token: String?) {
        // MainActivity starts only in onSuccess, and the returned id is not used.
        RongYunUtils.connect(token, object : ConnectCallback {
            override fun onSuccess(id: String) {
                MainActivity.start()
            }

            // On failure the user stays on this screen and must log in again, which repeats the
            // whole chain.
            override fun onError() {
                Toast.showShort("连接失败,请重新登录")
            }
        })
    }

    //再次点击的时间必须小于2秒
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Example: a first press at 10000 ms with mExitTime 0 gives a gap of 10000, which is over
        // 2000, so it shows a toast and stores 10000. A press at 11500 gives a gap of 1500 and
        // exits; a gap of exactly 2000 also exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.showShort(R.string.exit_system)
                mExitTime = System.currentTimeMillis()
            } else {
                // Exiting through AppUtils is followed by killing this process, and any exception
                // is only printed.
                try {
                    AppUtils.exitApp()
                    android.os.Process.killProcess(android.os.Process.myPid())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // Returning true consumes the back key, so the activity is never finished by the
            // default back handling.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding the result lets the Umeng WeChat authorization receive its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Releases the Umeng instance bound to this activity before the base teardown.
        UMShareAPI.get(this).release()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start() {
            // Opens the screen through the same ARouter path declared in @Route, so the two
            // strings must match.
            ARouter.getInstance().build("/login/LoginActivity").navigation()
        }
    }
}
