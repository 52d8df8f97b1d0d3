/*
 * Carries selLuckDraw's answer: the prizes with their winning rates, and a winners list that may
 * be null.
 */
package com.lormetra.xdoctor.bean.response

data class LuckBean(val luckDrawlList: List<LuckDrawl>, val luckUserList: List<LuckUserBean>?)

data class LuckDrawl(val luckDrawId: String, val amount: String?, val content: String, val winningRate: String)

data class LuckUserBean(val nickName: String?, val content: String?)
