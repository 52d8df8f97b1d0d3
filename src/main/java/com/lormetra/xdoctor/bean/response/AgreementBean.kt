/*
 * Carries getAgreement's answer: the text for the requested type.
 */
package com.lormetra.xdoctor.bean.response

data class AgreementBean(val content: String)
