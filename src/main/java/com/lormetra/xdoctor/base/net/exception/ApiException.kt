package com.lormetra.xdoctor.base.net.exception

/**
 * A failed request: the backend's code and message, or -1 with the cause's message.
 */
class ApiException(val code: Int, val msg: String) : Exception(msg)
