/*
 * Validates registration input, then registers either a regular user or a doctor through the
 * repository, and reports results through LiveData fields that the UI observes. For WeChat
 * sign-up, sendCodeReg first asks the repository whether the phone is already bound and posts that
 * on isBindingData, then sends the code. register takes that flag back so that a bound number
 * needs no password. comRegister picks the request shape from UserInfoManager.isDoctor, and
 * failures land on toLoginData or as a failed codeData message.
 */
package com.lormetra.xdoctor.ui.activity.login.logon

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.UserBean
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.utils.Toast

class LogonViewModel(private val repository: LogonRepository) : BaseViewModel() {

    var codeData = MutableLiveData<String>()//验证码发送
    var doctorLogonData = MutableLiveData<UserBean>()//医生注册
    var userLogonData = MutableLiveData<Boolean>()//用户注册
    /**
     * Receives the ApiException from a failed registration request in comRegister.
     */
    var toLoginData = MutableLiveData<ApiException>()//转登录

    var isBindingData = MutableLiveData<Boolean>()//是否绑定

    /**
     * 注册
     */
    fun register(phone: String, regCode: String, password: String, openid: String?, isWx: Boolean, isBinding: Boolean) {
        // The isWx and !isWx blocks exclude each other, so at most one validation chain runs and
        // comRegister is called at most once.
        if (isWx) {
            if (isBinding) {  // 已绑定的手机号无需密码
                if (!RegexUtils.isMobileSimple(phone)) {
                    Toast.showShort("请输入正确的手机号")
                    return
                } else if (regCode.isEmpty()) {
                    Toast.showShort("请输入验证码")
                    return
                } else {
                    // An empty password is passed here; for a user registration comRegister then
                    // leaves the password key out entirely.
                    comRegister(phone, regCode, "", openid)
                }


            } else {
                if (!RegexUtils.isMobileSimple(phone)) {
                    Toast.showShort("请输入正确的手机号")
                    return
                } else if (regCode.isEmpty()) {
                    Toast.showShort("请输入验证码")
                    return
                } else if (password.isEmpty()) {
                    Toast.showShort("请输入密码")
                    return
                } else if (!RegexUtils.isMatch(Constant.PASSREGEX, password)) {
                    // There is no return here, but as the last failing branch of the chain it
                    // still skips comRegister.
                    Toast.showShort("密码为6-14位字母数字组合")
                } else {
                    comRegister(phone, regCode, password, openid)
                }
            }


        }

        if (!isWx) {
            if (!RegexUtils.isMobileSimple(phone)) {
                Toast.showShort("请输入正确的手机号")
                return
            } else if (regCode.isEmpty()) {
                Toast.showShort("请输入验证码")
                return
            } else if (password.isEmpty()) {
                Toast.showShort("请输入密码")
                return
            } else if (!RegexUtils.isMatch(Constant.PASSREGEX, password)) {
                Toast.showShort("密码为6-14位字母数字组合")
            } else {
                comRegister(phone, regCode, password, openid)
            }
        }

    }


    private fun comRegister(phone: String, regCode: String, password: String, openid: String?) {
        launch({
            val map = ArrayMap<String, String?>()
            // User requests send the code as "code" and drop openid or password when null or
            // empty; doctor requests use "regCode", always include password, and ignore openid.
            if (!UserInfoManager.isDoctor) {
                map["phone"] = phone
                map["code"] = regCode
                if (!TextUtils.isEmpty(openid)) {
                    map["openid"] = openid
                }
                if (!TextUtils.isEmpty(password)) {
                    map["password"] = password
                }
                repository.userRegister(map)
                // Set only after userRegister returns without error.
                userLogonData.value = true
            } else {
                map["phone"] = phone
                map["regCode"] = regCode
                map["password"] = password
                doctorLogonData.value = repository.doctorRegister(map)
            }

        }, {
            toLoginData.value = it
        })
    }


    /**
     * 发送注册验证码
     */
    fun sendCodeReg(phone: String, isWx: Boolean) {
        if (!RegexUtils.isMobileSimple(phone)) {
            Toast.showShort("请输入正确的手机号")
            return
        }
        launch({
            if (!isWx) {
                repository.sendCodeReg(phone)
                codeData.value = "发送成功"
            } else {
                // If the binding lookup fails, no code is sent and codeData gets the failure text.
                val isBindingRes = repository.isBinding(phone)
                // Only a total of exactly "1" counts as bound; any other value, including null,
                // posts false.
                isBindingData.value = isBindingRes.total == "1"
                repository.sendCodeReg(phone)
                codeData.value = "发送成功"
            }

        }, {
            LogUtils.e(it.msg)
            codeData.value = "发送失败"
        })
    }
}
