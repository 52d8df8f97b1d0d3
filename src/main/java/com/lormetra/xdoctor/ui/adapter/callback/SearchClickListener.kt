/*
 * Row callbacks of a search list, each given the row's position and its text.
 */
package com.lormetra.xdoctor.ui.adapter.callback

interface SearchClickListener {
    fun onHotSearch(position: Int, content: String?)
    fun onDelete(position: Int, content: String?)
    fun onSearch(position: Int, content: String?)
}
