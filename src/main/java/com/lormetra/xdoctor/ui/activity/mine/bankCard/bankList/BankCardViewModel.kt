package com.lormetra.xdoctor.ui.activity.mine.bankCard.bankList

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.BankBean
import com.lormetra.xdoctor.constant.UserInfoManager

class BankCardViewModel(private val repository: BankCardRepository) : BaseViewModel() {

    var bankData = MutableLiveData<List<BankBean>>()
    var failData = MutableLiveData<ApiException>()

    fun loadBankCard() {
        launch({ bankData.value = repository.selBankCard(UserInfoManager.getInstance().user_id) }, { failData.value = it })
    }
}
