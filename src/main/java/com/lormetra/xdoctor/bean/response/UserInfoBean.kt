/*
 * Holds a user's account data as a response value, where every field, including balance and return
 * ratio, is a plain string.
 */
package com.lormetra.xdoctor.bean.response

data class UserInfoBean(
    val head: String,
    val introduce: String,
    val nickName: String,
    val phone: String,
    val isYearMoney: String,
    //商家地址
    val businessAddress: String,
    //商家全称
    val businessName: String,
    val doctorCard: String,
    val returnRatio: String,
    val speciality: String,
    val balance: String
)
