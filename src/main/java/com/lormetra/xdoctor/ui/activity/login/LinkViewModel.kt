/*
 * Validates the phone and password, then sends the link request.
 */
package com.lormetra.xdoctor.ui.activity.login

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.RegexUtils
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.utils.Toast

class LinkViewModel(private val repository: LinkRepository) : BaseViewModel() {

    var linkData = MutableLiveData<Boolean>()

    fun linkWallet(phone: String, password: String) {
        // The checks run in order and stop at the first failure, which is toasted. Only valid
        // input reaches the network, and linkData is set only when the request succeeds.
        when {
            !RegexUtils.isMobileSimple(phone) -> Toast.showShort("请输入正确的手机号")
            password.isEmpty() -> Toast.showShort("请输入密码")
            else -> launch({
                repository.linkWallet(mapOf("phone" to phone, "password" to password))
                linkData.value = true
            }, { Toast.showShort(it.msg) })
        }
    }
}
