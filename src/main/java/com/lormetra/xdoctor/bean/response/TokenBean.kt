/*
 * Holds a single token string, which defaults to empty.
 */
package com.lormetra.xdoctor.bean.response

data class TokenBean(val token: String = "")
