/*
 * Drives a search screen with three panes, only one visible at a time: a home pane of saved
 * history and hot terms, a live suggestion list while typing, and a results list. Each changed
 * keyword in the box goes to SearchViewModel.searching. Submitting through the button, a history
 * or hot tag, or a suggestion goes through search(), which records history and asks for full
 * results. The searched field separates the two modes: a suggestion response is shown only while
 * it is null. History is a JSON string array in SPUtils, newest first, capped at ten entries.
 */
package com.lormetra.xdoctor.ui.activity.home.search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.bean.response.SearchSectionBean
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.ui.activity.mine.list.ListActivity
import com.lormetra.xdoctor.ui.adapter.HotSelectAdapter
import com.lormetra.xdoctor.ui.adapter.LabelSelectAdapter
import com.lormetra.xdoctor.ui.adapter.SearchResultAdapter
import com.lormetra.xdoctor.ui.adapter.SearchingAdapter
import com.lormetra.xdoctor.ui.adapter.callback.SearchClickListener
import com.lormetra.xdoctor.ui.adapter.callback.UserSearchListener
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.dsl.registerTextWatcher
import kotlinx.android.synthetic.main.activity_search.*

@Route(path = Constant.HOME_SEARCHACTIVITY)
class SearchActivity : BaseBarActivity(), SearchClickListener, UserSearchListener {

    // The keyword of the results on screen; null while the user is typing.
    private var searched: String? = null

    private val mViewModel by lazy { initViewModel(SearchViewModel::class, SearchRepository::class) }
    private val mHistoryAdapter = LabelSelectAdapter()
    private val mHotAdapter = HotSelectAdapter()
    private val mSearchingAdapter = SearchingAdapter()
    private val mResultAdapter = SearchResultAdapter()

    override fun getContentLayout() = R.layout.activity_search

    override fun initView() {
        tv_page_title.text = getString(R.string.search_title)
        // Each list gets its own vertical LinearLayoutManager before its adapter binds to it.
        listOf(rv_history to mHistoryAdapter, rv_hot to mHotAdapter, rv_searching to mSearchingAdapter, rv_result to mResultAdapter)
            .forEach { (rv, adapter) ->
                rv.layoutManager = LinearLayoutManager(this)
                adapter.bindToRecyclerView(rv)
            }
        // Restores the history written by saveHistory; with nothing stored, the "[]" default
        // parses to an empty array. toMutableList lets later updates replace the list.
        mHistoryAdapter.setNewData(Gson().fromJson(SPUtils.getInstance().getString(KEY_HISTORY, "[]"), Array<String>::class.java).toMutableList())
        // The home pane is visible first; the other two stay hidden until the user types or
        // searches.
        show(ll_search_home)
    }

    // Only hot terms come from the server at start; history is read from local storage in
    // initView.
    override fun initLoad() = mViewModel.loadHot()

    override fun initData() {
        mViewModel.hotData.observe(this) { mHotAdapter.setNewData(it) }
        mViewModel.searchingData.observe(this) {
            // A suggestion response can arrive after the user has submitted or cleared the box;
            // this check drops it then, so it cannot cover the results or the home pane.
            if (searched == null && et_search.text.toString().trim().isNotEmpty()) {
                mSearchingAdapter.setNewData(it)
                show(rv_searching)
            }
        }
        // Builds sectioned rows: one row built with true, the users title and the whole user list,
        // then one row per article. For example, 2 users and 3 articles give 4 rows.
        mViewModel.searchData.observe(this) {
            val list = mutableListOf<SearchSectionBean>()
            if (!it.userList.isNullOrEmpty()) list.add(SearchSectionBean(true, getString(R.string.search_users), it.userList))
            it.articleList?.forEach { article -> list.add(SearchSectionBean(article)) }
            // An empty result still clears the old rows and shows the results pane, along with the
            // toast.
            if (list.isEmpty()) Toast.showShort(R.string.search_no_result)
            mResultAdapter.setNewData(list)
            show(rv_result)
        }
        // Failures from any of the three requests end up here as a toast.
        mViewModel.dataFail.observe(this) { Toast.showShort(it.msg) }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
        tv_search.setOnClickListener { search(et_search.text.toString()) }
        et_search.addTextChangedListener(registerTextWatcher {
            afterTextChanged {
                val text = it.toString().trim()
                // Any edit that makes the trimmed text differ from searched leaves result mode.
                // Example: after searching "a", typing "ab" resets searched and requests
                // suggestions for "ab". Clearing the box returns to the home pane instead.
                if (text != searched) {
                    searched = null
                    if (text.isEmpty()) show(ll_search_home) else mViewModel.searching(text)
                }
            }
        })
        mHistoryAdapter.setSearchClick(this)
        mHotAdapter.setSearchClick(this)
        mSearchingAdapter.setUserSearchListener(this)
        // Tapping the view with id tv_title opens ListActivity with SEARCH_USER and the keyword
        // currently on screen.
        mResultAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view?.id == R.id.tv_title) ListActivity.start(Constant.SEARCH_USER, null, searched)
        }
    }

    // Shared path for the button, history and hot tags, and suggestions. It trims the input,
    // rejects blank input with a toast, then enters result mode.
    private fun search(content: String?) {
        val text = content?.trim() ?: ""
        if (text.isEmpty()) return Toast.showShort(R.string.search_empty)
        // searched must be set before setText, so the text watcher sees equal text and keeps
        // result mode.
        searched = text
        et_search.setText(text)
        et_search.setSelection(text.length)
        // Moves the keyword to the front, drops its earlier copy and keeps ten entries. For
        // example, history [b, a, c] and a search for "a" give [a, b, c].
        mHistoryAdapter.setNewData((listOf(text) + mHistoryAdapter.data.filter { it != text }).take(10).toMutableList())
        saveHistory()
        // Results come back through the searchData observer.
        mViewModel.search(text)
    }

    private fun show(view: View) {
        // After each call exactly one pane is VISIBLE; the others are GONE, so they take no space.
        for (v in listOf(ll_search_home, rv_searching, rv_result)) v.visibility = if (v == view) View.VISIBLE else View.GONE
    }

    // Stores the adapter's current list as JSON under KEY_HISTORY, which initView reads back.
    private fun saveHistory() = SPUtils.getInstance().put(KEY_HISTORY, Gson().toJson(mHistoryAdapter.data))

    override fun onHotSearch(position: Int, content: String?) = search(content)

    override fun onSearch(position: Int, content: String?) = search(content)

    // Only persists the adapter's current list; this method does not remove the entry itself.
    override fun onDelete(position: Int, content: String?) = saveHistory()

    override fun onUserSearch(position: Int, title: String) = search(title)

    companion object {
        private const val KEY_HISTORY = "search_history"

        @JvmStatic
        fun start() {
            ARouter.getInstance().build(Constant.HOME_SEARCHACTIVITY).navigation()
        }
    }
}
