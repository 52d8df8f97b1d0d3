/*
 * Carries updateFile's answer: the one uploaded file's url.
 */
package com.lormetra.xdoctor.bean.response

data class UploadFileBean(val url: String)
