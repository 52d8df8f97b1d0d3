/*
 * Carries getDoctorSpecialty's answer: the specialty list.
 */
package com.lormetra.xdoctor.bean.response

data class SpecialtyBean(val specialtyList: List<SpecialtyList>)
