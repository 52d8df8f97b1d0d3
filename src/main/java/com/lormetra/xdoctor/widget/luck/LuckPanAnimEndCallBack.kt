package com.lormetra.xdoctor.widget.luck

import com.lormetra.xdoctor.bean.response.LuckDrawl

interface LuckPanAnimEndCallBack {
    fun onAnimEnd(str: String?, pos: Int, str2: MutableList<LuckDrawl>)
}
