/*
 * Exercises the main screen's tabs for both roles: the home feed and its favourite counter, the
 * topic tab, search and article entries, re-entry by new intent, and double back to exit. It also
 * covers the message tab fed by a RongIM message, and the mine tab's entries and logout. Each test
 * signs in first; row lays a RecyclerView out so view holders exist, and opens pops the next
 * started intent and checks its target class. Server-side state is proved by leaving a tab and
 * seeing the reloaded data keep the change.
 */
package com.lormetra.xdoctor.main

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.Backend
import com.blankj.utilcode.util.SPUtils
import com.lormetra.xdoctor.AppTest
import com.lormetra.xdoctor.MainActivity
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.activity.chat.ChatActivity
import com.lormetra.xdoctor.ui.activity.home.search.SearchActivity
import com.lormetra.xdoctor.ui.activity.login.login.LoginActivity
import com.lormetra.xdoctor.ui.activity.mine.advice.AdviceActivity
import com.lormetra.xdoctor.ui.activity.mine.badge.BadgeActivity
import com.lormetra.xdoctor.ui.activity.mine.collect.CollectActivity
import com.lormetra.xdoctor.ui.activity.mine.list.ListActivity
import com.lormetra.xdoctor.ui.activity.mine.safe.account.AccountSafeActivity
import com.lormetra.xdoctor.ui.activity.mine.share.ShareActivity
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletActivity
import com.lormetra.xdoctor.ui.activity.publish.PublishActivity
import com.lormetra.xdoctor.ui.adapter.HomeAdapter
import com.lormetra.xdoctor.ui.fragment.topic.TopicFragment
import io.rong.imkit.RongIM
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.Permission

class MainTabsTest : AppTest() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * measure(0, 0) and a large layout box create view holders for the visible rows; without them
     * the holder lookup is null and the !! throws.
     */
    private fun row(rv: RecyclerView, i: Int): View {
        rv.measure(0, 0); rv.layout(0, 0, 1000, 10000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }
    /**
     * Returns the intent so callers can check its extras as well as its component.
     */
    private fun opens(cls: Class<out Activity>) = nextIntent().also { assertEquals(cls.name, it.component?.className) }

    @Test // doctor: home feed, favourite kept by the server, topic rows, row/search entries, new intent, back twice exits
    fun doctorTabs() {
        val m = signIn()
        assertEquals(View.GONE, m.findViewById<View>(R.id.tv_publish).visibility)
        val rv = m.findViewById<RecyclerView>(R.id.rv_home)
        waitFor { rv.adapter!!.itemCount > 0 }
        val old = (rv.adapter as HomeAdapter).data[0]
        val n = old.collectNumber!!.toInt()
        // The counter updates right on click, so the next line asserts without waiting; for
        // example, a count of 3 reads 4.
        row(rv, 0).findViewById<View>(R.id.tv_collect_number).performClick()
        assertEquals("${n + 1}", row(rv, 0).text(R.id.tv_collect_number))
        m.click(R.id.rb_topic)
        val rt = m.findViewById<RecyclerView>(R.id.rv_topic)
        waitFor { rt.adapter!!.itemCount > 0 }
        assertFalse(m.supportFragmentManager.findFragmentByTag(TopicFragment::class.java.name)!!.isHidden)
        Thread.sleep(300); m.click(R.id.rb_home)
        // Returning home reloads the feed. A new first-item object, not the same reference, shows
        // the reload happened, so the kept count and selected state below come from the server.
        waitFor { (rv.adapter as HomeAdapter).data[0] !== old }
        assertEquals("${n + 1}", row(rv, 0).text(R.id.tv_collect_number))
        assertTrue(row(rv, 0).findViewById<View>(R.id.tv_collect_number).isSelected)
        row(rv, 0).performClick()
        assertEquals(old.articleId, opens(ArticleDetailsActivity::class.java).getStringExtra("articleId"))
        m.click(R.id.tv_search); opens(SearchActivity::class.java)
        m.click(R.id.rb_mine)
        // A new intent sent while the mine tab is showing switches the main screen back to home.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(m, Intent())
        assertEquals(R.id.rb_home, m.findViewById<RadioGroup>(R.id.rg_main).checkedRadioButtonId)
        // The first back press only warns; the second one, below, finishes the activity.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertEquals("再按一次退出程序", toast()); assertFalse(m.isFinishing)
        // Allows every permission check but throws on any exit check, so nothing run during the
        // second back press can end the test JVM; finally removes it before the assertions.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException()
        })
        try { m.onKeyDown(KeyEvent.KEYCODE_BACK, null) } finally { System.setSecurityManager(null) }
        assertTrue(m.isFinishing)
    }

    @Test // user app: publish shown and opens, no my-users entry; a chat message shows in the doctor's message tab and opens ChatActivity
    fun publishAndMessages() {
        UserInfoManager.isDoctor = false
        val u = signIn(Backend.USER_PHONE)
        assertEquals(View.GONE, u.findViewById<View>(R.id.tv_my_user).visibility)
        u.click(R.id.tv_publish); opens(PublishActivity::class.java)
        // The message is sent as the signed-in user, so the doctor's conversation list shows this
        // user's name and text.
        RongIM.getInstance().sendMessage(Backend.DOCTOR_ID, TextMessage.obtain("医生您好"))
        UserInfoManager.isDoctor = true
        val m = signIn()
        m.click(R.id.rb_message)
        // Child 0 of a conversation row is the peer's name and child 1 is the last message.
        val c = m.findViewById<LinearLayout>(R.id.rc_conversation_list).getChildAt(0) as LinearLayout
        assertEquals("张三", (c.getChildAt(0) as TextView).text.toString())
        assertEquals("医生您好", (c.getChildAt(1) as TextView).text.toString())
        c.performClick()
        val i = nextIntent()
        // The chat intent names a URI rather than a class, so the package manager resolves it to
        // the activity that handles it.
        assertEquals(ChatActivity::class.java.name, m.packageManager.resolveActivity(i, 0)!!.activityInfo.name)
        assertEquals(Backend.USER_ID, i.data!!.getQueryParameter("targetId"))
        assertEquals("张三", i.data!!.getQueryParameter("title"))
    }

    @Test // mine tab: profile and balance, every entry, log out clears the stored user
    fun mineEntriesAndLogout() {
        val m = signIn()
        m.click(R.id.rb_mine)
        // The balance comes from the server, so the tab is awaited before anything else is read.
        waitFor { m.text(R.id.tv_mine_balance) == "100.00" }
        assertEquals("李医生", m.text(R.id.tv_mine_name))
        m.click(R.id.tv_wallet)
        assertEquals("100.00", opens(WalletActivity::class.java).getStringExtra("balance"))
        // Each entry is clicked in turn and must start exactly its mapped activity, checked
        // through the next queued intent.
        mapOf(R.id.tv_my_share to ShareActivity::class.java, R.id.tv_collect to CollectActivity::class.java,
            R.id.tv_badge to BadgeActivity::class.java, R.id.tv_advice to AdviceActivity::class.java,
            R.id.tv_account_safe to AccountSafeActivity::class.java).forEach { (id, cls) -> m.click(id); opens(cls) }
        // Followed, followers and my-users all open ListActivity and differ only by the page
        // title.
        m.click(R.id.tv_my_follow)
        assertEquals("我的关注", next(ListActivity::class.java).text(R.id.tv_page_title))
        m.click(R.id.tv_follow_me)
        assertEquals("粉丝", next(ListActivity::class.java).text(R.id.tv_page_title))
        m.click(R.id.tv_my_user)
        assertEquals("我的用户", next(ListActivity::class.java).text(R.id.tv_page_title))
        m.click(R.id.tv_logout)
        opens(LoginActivity::class.java)
        assertTrue(m.isFinishing)
        // Logout leaves the stored user id empty.
        assertEquals("", SPUtils.getInstance().getString("user_id"))
    }
}
