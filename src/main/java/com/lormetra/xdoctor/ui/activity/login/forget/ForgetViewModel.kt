/*
 * Validates reset input and sends the code and reset requests. Success is published on codeData or
 * forgetData; failures are toasted.
 */
package com.lormetra.xdoctor.ui.activity.login.forget

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.RegexUtils
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType
import com.lormetra.xdoctor.utils.Toast

class ForgetViewModel(private val repository: ForgetRepository) : BaseViewModel() {

    var codeData = MutableLiveData<Boolean>()
    var forgetData = MutableLiveData<Boolean>()

    fun sendCodeForget(phone: String) {
        // Only a phone that passes isMobileSimple leads to a request; the function returns right
        // after the toast.
        if (!RegexUtils.isMobileSimple(phone)) return Toast.showShort("请输入正确的手机号")
        launch({
            repository.sendCodeForget(phone)
            codeData.value = true
        }, { Toast.showShort(it.msg) })
    }

    fun forgetPassword(phone: String, code: String, password: String, confirm: String) {
        // The first failing check wins. For example, a valid phone with an empty code toasts the
        // code prompt even if the passwords differ.
        when {
            !RegexUtils.isMobileSimple(phone) -> Toast.showShort("请输入正确的手机号")
            code.isEmpty() -> Toast.showShort("请输入验证码")
            password.isEmpty() -> Toast.showShort("请输入密码")
            !RegexUtils.isMatch(Constant.PASSREGEX, password) -> Toast.showShort("密码为6-14位字母数字组合")
            password != confirm -> Toast.showShort("两次输入的密码不一致")
            else -> launch({
                // The account type sent follows UserInfoManager.isDoctor at the moment of
                // submission.
                val userType = if (UserInfoManager.isDoctor) UserType.DOCTOR else UserType.USER
                repository.forgetPassword(mapOf("phone" to phone, "code" to code, "password" to password, "userType" to userType.typeStr))
                forgetData.value = true
            }, { Toast.showShort(it.msg) })
        }
    }
}
