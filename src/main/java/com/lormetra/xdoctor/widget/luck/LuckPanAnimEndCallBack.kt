/*
 * Told by LuckPanView, when a spin stops, the sector's name, its index and a copy of the data.
 */
package com.lormetra.xdoctor.widget.luck

import com.lormetra.xdoctor.bean.response.LuckDrawl

interface LuckPanAnimEndCallBack {
    fun onAnimEnd(name: String?, pos: Int, luckDrawls: MutableList<LuckDrawl>)
}
