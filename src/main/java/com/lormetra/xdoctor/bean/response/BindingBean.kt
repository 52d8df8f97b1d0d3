/*
 * Carries isBinding's answer; total is a string.
 */
package com.lormetra.xdoctor.bean.response

data class BindingBean(val total: String?)
