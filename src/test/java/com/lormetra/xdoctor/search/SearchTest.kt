/*
 * Robolectric tests of the search screen in doctor and user mode, run against Backend's seed data.
 * They cover the hot list, the suggestions shown while typing (rv_searching), the results list
 * (rv_result) and the history kept in SPUtils under "search_history". Rows are reached through
 * row, which waits until the adapter position has a bound view before it is clicked.
 */
package com.lormetra.xdoctor.search

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.blankj.utilcode.util.SPUtils
import com.lormetra.xdoctor.AppTest
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.activity.home.search.SearchActivity
import com.lormetra.xdoctor.ui.activity.info.InfoActivity
import com.lormetra.xdoctor.ui.activity.mine.list.ListActivity
import com.lormetra.xdoctor.ui.adapter.LabelSelectAdapter
import com.lormetra.xdoctor.ui.adapter.SearchResultAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SearchTest : AppTest() {
    private fun Activity.rv(id: Int) = findViewById<RecyclerView>(id)
    private fun Activity.n(id: Int) = rv(id).adapter!!.itemCount
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Waits until position i has a bound view holder and returns its itemView; if one never
     * appears, the wait in waitFor is what fails.
     */
    private fun RecyclerView.row(i: Int): View { var v: View? = null; waitFor { v = findViewHolderForAdapterPosition(i)?.itemView; v != null }; return v!! }
    /**
     * Checks that the next started activity is the article screen and returns its "articleId"
     * extra.
     */
    private fun article() = nextIntent().also { assertEquals(ArticleDetailsActivity::class.java.name, it.component?.className) }.getStringExtra("articleId")
    /**
     * Picks the phone from UserInfoManager.isDoctor, so a test must set that flag before calling
     * open.
     */
    private fun open(): SearchActivity { signIn(if (UserInfoManager.isDoctor) Backend.DOCTOR_PHONE else Backend.USER_PHONE).click(R.id.tv_search); return next(SearchActivity::class.java) }

    @Test // doctor, home tab: empty query refused, hot list, suggestion opens the article, result row, users header → user list and profile, history kept/deleted/tapped
    fun doctorSearch() {
        val s = open()
        s.click(R.id.tv_search)
        assertEquals("请输入搜索内容", toast())
        // Three hot words are served, with "感冒" first.
        waitFor { s.n(R.id.rv_hot) == 3 }
        assertEquals("感冒", s.rv(R.id.rv_hot).row(0).text(R.id.tv_content))
        s.type(R.id.et_search, "感冒")
        // Typing alone shows the suggestion list, with one match for "感冒".
        waitFor { s.shown(R.id.rv_searching) && s.n(R.id.rv_searching) == 1 }
        s.rv(R.id.rv_searching).row(0).performClick()
        assertEquals(Backend.DOCTOR_ARTICLE_ID, article())
        s.click(R.id.tv_search)
        waitFor { s.shown(R.id.rv_result) && s.n(R.id.rv_result) == 1 }
        s.rv(R.id.rv_result).row(0).performClick()
        assertEquals(Backend.DOCTOR_ARTICLE_ID, article())
        // "医生" matches user nicknames, so the result is a single header row. The signed-in doctor
        // is left out of name matches, which leaves only "王医生".
        s.type(R.id.et_search, "医生"); s.click(R.id.tv_search)
        val res = s.rv(R.id.rv_result).adapter as SearchResultAdapter
        waitFor { res.data.size == 1 && res.data[0].isHeader }
        val head = s.rv(R.id.rv_result).row(0)
        head.findViewById<View>(R.id.tv_title).performClick()
        val l = next(ListActivity::class.java)
        assertEquals("王医生", l.rv(R.id.rv_list).row(0).text(R.id.tv_name))
        // The header's first avatar opens the profile of the second doctor.
        head.findViewById<RecyclerView>(R.id.rv_image).row(0).performClick()
        assertEquals(Backend.DOCTOR2_ID, next(InfoActivity::class.java).userId)
        s.type(R.id.et_search, "")
        // Clearing the query brings back the home panel with hot words and history.
        assert(s.shown(R.id.ll_search_home))
        val h = s.rv(R.id.rv_history)
        // History is newest first: "医生" was searched after "感冒".
        assertEquals(listOf("医生", "感冒"), (h.adapter as LabelSelectAdapter).data)
        h.row(1).findViewById<View>(R.id.iv_delete).performClick()
        // A fresh SearchActivity reads the history again and finds one entry, so the deletion was
        // saved, not just removed from the list.
        assertEquals(1, launch(SearchActivity::class.java).n(R.id.rv_history))
        assertFalse(SPUtils.getInstance().getString("search_history").contains("感冒"))
        // Tapping a history entry fills the field with it and runs the search.
        h.row(0).findViewById<View>(R.id.tv_content).performClick()
        waitFor { s.shown(R.id.rv_result) }
        assertEquals("医生", s.text(R.id.et_search))
    }

    @Test // user app: a hot search and a suggestion tap search that text; a query without match says so
    fun userSearch() {
        UserInfoManager.isDoctor = false
        val s = open()
        waitFor { s.n(R.id.rv_hot) == 3 }
        // Row 1 of the hot list is "头痛"; tapping it searches that word and finds one article.
        s.rv(R.id.rv_hot).row(1).performClick()
        waitFor { s.shown(R.id.rv_result) && s.n(R.id.rv_result) == 1 }
        assertEquals("头痛", s.text(R.id.et_search))
        s.type(R.id.et_search, "冬季")
        waitFor { s.shown(R.id.rv_searching) && s.n(R.id.rv_searching) == 1 }
        s.rv(R.id.rv_searching).row(0).performClick()
        waitFor { s.shown(R.id.rv_result) }
        // A suggestion tap puts the full matched title into the field, not the typed "冬季".
        assertEquals("冬季感冒的预防", s.text(R.id.et_search))
        s.type(R.id.et_search, "骨折"); s.click(R.id.tv_search)
        // "骨折" matches nothing, so a toast reports that no content was found.
        waitFor { toast() == "没有找到相关内容" }
    }
}
