/*
 * Carries updateFiles' answer: all uploaded URLs in one string.
 */
package com.lormetra.xdoctor.bean.response

data class FilesBean(val urls: String)
