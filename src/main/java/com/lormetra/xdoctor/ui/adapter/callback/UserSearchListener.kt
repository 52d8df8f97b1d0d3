/*
 * Callback for a user-search row tap, with its position and title.
 */
package com.lormetra.xdoctor.ui.adapter.callback

interface UserSearchListener {
    fun onUserSearch(position: Int, title: String)
}
