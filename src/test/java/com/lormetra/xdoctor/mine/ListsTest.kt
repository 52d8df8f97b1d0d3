/*
 * Tests the follow, follower and my-users lists on the mine tab, a doctor's profile page reached
 * from them, and the user's favourites, badges and advice screens. The helpers wait instead of
 * forcing layout: RecyclerView.row retries until the holder at a position exists, and list opens a
 * ListActivity and waits until it holds an expected row count. Follow state lives on the server,
 * so several open ListActivity copies can disagree, and doctorLists uses that to check a stale
 * toggle.
 */
package com.lormetra.xdoctor.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lormetra.xdoctor.AppTest
import com.lormetra.xdoctor.MainActivity
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.activity.info.InfoActivity
import com.lormetra.xdoctor.ui.activity.mine.advice.AdviceActivity
import com.lormetra.xdoctor.ui.activity.mine.advice.info.AdviceInfoActivity
import com.lormetra.xdoctor.ui.activity.mine.badge.BadgeActivity
import com.lormetra.xdoctor.ui.activity.mine.collect.CollectActivity
import com.lormetra.xdoctor.ui.activity.mine.list.ListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ListsTest : AppTest() {
    private fun Activity.rv(id: Int) = findViewById<RecyclerView>(id)
    private fun Activity.n(id: Int) = rv(id).adapter!!.itemCount
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.vis(id: Int) = findViewById<View>(id).visibility
    /**
     * Retries inside waitFor until the holder at i is bound, capturing its view, and returns only
     * once it is non-null.
     */
    private fun RecyclerView.row(i: Int): View { var v: View? = null; waitFor { v = findViewHolderForAdapterPosition(i)?.itemView; v != null }; return v!! }
    private fun Activity.row(i: Int) = rv(R.id.rv_list).row(i)
    private fun mine(phone: String = Backend.DOCTOR_PHONE) = signIn(phone).also { it.click(R.id.rb_mine) }
    private fun <T : Activity> MainActivity.open(id: Int, cls: Class<T>) = click(id).let { next(cls) }
    /**
     * Opens the list behind the given entry and waits for exactly n rows, for example 2 for my
     * users.
     */
    private fun MainActivity.list(id: Int, n: Int) = open(id, ListActivity::class.java).also { l -> waitFor { l.n(R.id.rv_list) == n } }

    @Test // doctor, mine tab: 我的用户 with chat → conversation, 关注我的 (followers), 我的关注 toggle kept by the server; a stale toggle is refused and reloads
    fun doctorLists() {
        val m = mine()
        val u = m.list(R.id.tv_my_user, 2)
        assertEquals("我的用户", u.text(R.id.tv_page_title))
        val r = u.row(0)
        // Rows in my users hide the follow status button and offer chat instead.
        assertEquals(View.GONE, r.vis(R.id.tv_status))
        r.findViewById<View>(R.id.tv_chat).performClick()
        val chat = nextIntent().data!!
        // The chat entry builds a URI with the rong scheme whose title is the row's name.
        assertEquals("rong", chat.scheme); assertEquals(r.text(R.id.tv_name), chat.getQueryParameter("title"))
        val f = m.list(R.id.tv_follow_me, 2)
        assertEquals(setOf("张三", "李四"), setOf(f.row(0).text(R.id.tv_name), f.row(1).text(R.id.tv_name)))
        assertEquals(View.GONE, f.row(0).vis(R.id.tv_chat))
        // This list is opened first and left untouched, so it keeps showing a follow that the next
        // list removes.
        val stale = m.list(R.id.tv_my_follow, 1)
        val a = m.list(R.id.tv_my_follow, 1)
        assertEquals("已关注", a.row(0).text(R.id.tv_status))
        a.row(0).findViewById<View>(R.id.tv_status).performClick()
        // The toggle goes to the server, and the row text flips to the unfollowed label.
        waitFor { a.row(0).text(R.id.tv_status) == "加关注" }
        // A fresh list confirms that the server now holds no follows.
        m.list(R.id.tv_my_follow, 0)
        stale.row(0).findViewById<View>(R.id.tv_status).performClick()
        // Toggling in the stale list is refused as not followed, and that list reloads to empty.
        waitFor { toast() == "您还未关注" && stale.n(R.id.rv_list) == 0 }
    }

    @Test // profile from 我的关注: his articles as plain text, unfollow/follow with his fan count; his fans list leads to my own profile without follow button
    fun profile() {
        mine().list(R.id.tv_my_follow, 1).row(0).performClick()
        val p = next(InfoActivity::class.java)
        waitFor { p.text(R.id.tv_name) == "王医生" }
        // The profile starts with two articles and one fan, and the article text is shown as plain
        // text.
        assertEquals("已关注", p.text(R.id.tv_follow)); assertEquals(2, p.n(R.id.rv_info)); assertEquals("粉丝 1", p.text(R.id.tv_follow_he))
        assertEquals("先冰敷再就医。", p.rv(R.id.rv_info).row(0).text(R.id.tv_content))
        p.click(R.id.tv_follow)
        // Unfollowing lowers the fan count from 1 to 0 and flips the button; following again
        // restores both.
        waitFor { p.text(R.id.tv_follow_he) == "粉丝 0" && p.text(R.id.tv_follow) == "加关注" }
        p.click(R.id.tv_follow)
        waitFor { p.text(R.id.tv_follow_he) == "粉丝 1" && p.text(R.id.tv_follow) == "已关注" }
        p.click(R.id.tv_follow_he)
        // The only fan is the signed-in doctor, so the profile opened is their own and shows no
        // follow button.
        next(ListActivity::class.java).row(0).performClick()
        val me = next(InfoActivity::class.java)
        waitFor { me.text(R.id.tv_name) == "李医生" }
        assertEquals(View.GONE, me.findViewById<View>(R.id.tv_follow).visibility)
    }

    @Test // user, mine tab: no 我的用户; favourites by tab (row → article), 6 badges (earned icon), advice → its detail
    fun userMine() {
        UserInfoManager.isDoctor = false
        val m = mine(Backend.USER_PHONE)
        assertEquals(View.GONE, m.findViewById<View>(R.id.tv_my_user).visibility)
        val c = m.open(R.id.tv_collect, CollectActivity::class.java)
        assertEquals("高血压的饮食", c.rv(R.id.rv_collect_share).row(0).text(R.id.tv_title))
        c.click(R.id.tv_collect_help)
        c.rv(R.id.rv_collect_help).row(0).performClick()
        assertEquals(View.GONE, c.rv(R.id.rv_collect_share).visibility); assertEquals(1, c.n(R.id.rv_collect_help))
        // The help-tab row opened article 7, read from the next queued intent, and the share tab
        // is hidden while help is shown.
        assertEquals("7", nextIntent().also { assertEquals(ArticleDetailsActivity::class.java.name, it.component?.className) }.getStringExtra("articleId"))
        val b = m.open(R.id.tv_badge, BadgeActivity::class.java)
        waitFor { b.n(R.id.rv_badge) == 6 }
        // Reads the resource id each badge image was created from, so badges can be told apart by
        // icon.
        val icon = { i: Int -> shadowOf(b.rv(R.id.rv_badge).row(i).findViewById<ImageView>(R.id.iv_head).drawable).createdFromResId }
        assertEquals("初出茅庐", b.rv(R.id.rv_badge).row(0).text(R.id.tv_level))
        assertEquals(listOf(R.mipmap.icon_badge_1_w, R.mipmap.icon_badge_2), listOf(icon(0), icon(1)))
        val a = m.open(R.id.tv_advice, AdviceActivity::class.java)
        a.rv(R.id.rv_advice).row(0).performClick()
        val ai = next(AdviceInfoActivity::class.java)
        waitFor { ai.text(R.id.tv_content) == "多喝温水，必要时就医。" }
        assertEquals("孩子反复咳嗽怎么办", ai.text(R.id.tv_article_title)); assertEquals("李医生", ai.text(R.id.tv_user_name))
    }

    @Test // advice detail of an unknown id is refused
    fun unknownAdvice() {
        // For an id the backend lacks, only a toast appears and the content stays empty.
        val ai = launch(AdviceInfoActivity::class.java, Intent().putExtra("proposalId", "99"))
        waitFor { toast() == "建议不存在" }
        assertEquals("", ai.text(R.id.tv_content))
    }
}
