package com.lormetra.xdoctor.base.net

/**
 * The backend's envelope: code 200 carries data, any other code an error message.
 */
data class BaseResponse<T>(val code: Int, val msg: String?, val data: T)
