/*
 * Checks phone-and-password input, then calls the doctor or the user login endpoint depending on
 * UserInfoManager.isDoctor, and posts each result to a LiveData field the screen observes. Every
 * request goes through BaseViewModel's launch with a success block and a handler that receives an
 * ApiException. Failures land in failData, except a WeChat login for an unregistered user, which
 * sends the openid to bindingData instead.
 */
package com.lormetra.xdoctor.ui.activity.login.login

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.RegexUtils
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.TokenBean
import com.lormetra.xdoctor.bean.response.UserBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.utils.Toast

class LoginViewModel(private val repository: LoginRepository) : BaseViewModel() {

    var doctorLoginData = MutableLiveData<UserBean>()

    var userLoginData = MutableLiveData<UserBean>()

    /**
     * Shared failure channel for all four requests, so an observer cannot tell which call failed.
     */
    var failData = MutableLiveData<ApiException>()

    var tokenData = MutableLiveData<TokenBean>()

    var bindingData = MutableLiveData<String?>()

    /**
     * 登录
     */
    fun login(phone: String, password: String) {
        // The checks run in order and stop at the first match, so "123" with an empty password
        // shows only the phone message; invalid input sends no request.
        when {
            !RegexUtils.isMobileSimple(phone) -> {
                Toast.showShort("请输入正确的手机号")
            }
            password.isEmpty() -> {
                Toast.showShort("请输入密码")
            }
            // The role is read at call time, so the endpoint follows whatever UserInfoManager
            // holds at that moment.
            UserInfoManager.isDoctor -> {
                loginDoctor(phone, password)
            }
            else -> {
                loginUser(phone, password)
            }
        }
    }

    private fun loginDoctor(phone: String, password: String) {
        launch({
            val params = ArrayMap<String, Any?>()
            params["phone"] = phone
            params["password"] = password
            doctorLoginData.value = repository.doctorLogin(params)
        }, {
            failData.value = it
        })
    }

    private fun loginUser(phone: String, password: String) {
        launch({
            val params = ArrayMap<String, Any?>()
            params["phone"] = phone
            params["password"] = password
            userLoginData.value = repository.userLogin(params)
        }, {
            failData.value = it
        })
    }

    /**
     * 微信登录，用户未注册时通过 bindingData 发出 openid
     */
    fun userWxLogin(openid: String?) {
        launch({
            val params = ArrayMap<String, Any?>()
            params["openid"] = openid
            userLoginData.value = repository.userWxLogin(params)
        }, {
            // Only this exact server message starts binding. Any other failure goes to failData.
            if (it.msg == "该用户还未注册") {
                bindingData.value = openid
            } else {
                failData.value = it
            }
        })
    }

    /**
     * 先获取用户信息，再用头像、昵称（为空时用手机号）和用户 id 获取 token
     */
    fun getToken(userId: String) {
        launch({
            val userInfoBean = repository.getUserInfo(userId)
            val params = ArrayMap<String, Any?>()
            params["userHead"] = userInfoBean.head
            // A null or empty nickName falls back to the phone, so a user with nickName "" is sent
            // with their phone number as userName.
            params["userName"] = if (TextUtils.isEmpty(userInfoBean.nickName)) userInfoBean.phone else userInfoBean.nickName
            params["userId"] = userId
            // The token request is only made after getUserInfo succeeds; a failure in either call
            // ends in failData.
            tokenData.value = repository.getToken(params)
        }, {
            failData.value = it
        })
    }
}
