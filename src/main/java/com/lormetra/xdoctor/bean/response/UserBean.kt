/*
 * Holds a user's ID and type, and the list of that user's specialties.
 */
package com.lormetra.xdoctor.bean.response

data class UserBean(
    val userId: String = "",
    val userType: String = "",
    val specialtyList: ArrayList<SpecialtyList>
)
