/*
 * Tests the article details screen through the UI. open signs in, waits for the home feed, finds
 * the row with the wanted article id, lays the RecyclerView out so that row has a view holder, and
 * taps it. It then opens the started ArticleDetailsActivity once its title has loaded. The three
 * tests tap controls and wait for the expected toast or text, using the small helpers for text,
 * visibility, selection and dialog views.
 */
package com.lormetra.xdoctor.article

import android.app.Activity
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lormetra.xdoctor.AppTest
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.adapter.DoctorTagAdapter
import com.lormetra.xdoctor.ui.adapter.HomeAdapter
import com.umeng.socialize.ShareAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ArticleDetailsTest : AppTest() {

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Strictly VISIBLE: INVISIBLE and GONE both count as not shown, and ancestors are not checked.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Selected state, which the favourite button uses for on and off.
     */
    private fun Activity.on(id: Int) = findViewById<View>(id).isSelected

    private fun open(phone: String, articleId: String): ArticleDetailsActivity {
        val rv = signIn(phone).findViewById<RecyclerView>(R.id.rv_home)
        // Feed rows arrive asynchronously, hence the wait on the adapter count.
        waitFor { rv.adapter!!.itemCount > 0 }
        // indexOfFirst gives -1 when the article is absent, and the holder lookup below then fails
        // on the null.
        val pos = (rv.adapter as HomeAdapter).data.indexOfFirst { it.articleId == articleId }
        // Measuring and laying out in a 1000×10000 box creates holders for rows within that
        // height, so the row is found without scrolling; the idle lets layout settle.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 10000); waitFor { true }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        // A non-empty title marks the details request as answered.
        return next(ArticleDetailsActivity::class.java).also { a -> waitFor { a.text(R.id.tv_article_title).isNotEmpty() } }
    }

    /**
     * Clicks, then waits until the latest toast is exactly msg; any other toast keeps it waiting
     * up to waitFor's 10-second limit.
     */
    private fun tap(a: Activity, id: Int, msg: String) { a.click(id); waitFor { toast() == msg } }

    /**
     * Waits for the fragment with this tag to be added, then returns the dialog's content view.
     */
    private fun dialog(a: ArticleDetailsActivity, tag: String): View = a.supportFragmentManager.run {
        waitFor { findFragmentByTag(tag) != null }; (findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @Test // help post from a feed row (doctor app): read, follow/unfollow, advice (empty refused)
    fun helpPostReadFollowAdvice() {
        val a = open(Backend.DOCTOR_PHONE, Backend.HELP_ARTICLE_ID)
        assertEquals("张三", a.text(R.id.tv_info_name))
        assertEquals("孩子反复咳嗽怎么办", a.text(R.id.tv_article_title))
        assertEquals(listOf("咳嗽"), (a.findViewById<RecyclerView>(R.id.flow).adapter as DoctorTagAdapter).data)
        assertEquals("4", a.text(R.id.tv_watch_num))
        assertTrue(a.text(R.id.tv_content).contains("孩子咳嗽两周了"))
        // Exactly one ImageSpan in the body text; the 0–9999 range covers the whole text.
        assertEquals(1, (a.findViewById<TextView>(R.id.tv_content).text as Spanned).getSpans(0, 9999, ImageSpan::class.java).size)
        assertEquals("1条建议", a.text(R.id.tv_advice_total))
        // In the doctor app with a help post, the bottom bar shows and the collect count does not.
        assertTrue(a.shown(R.id.ll_bottom) && !a.shown(R.id.tv_collect_num))
        assertEquals("加关注", a.text(R.id.tv_follow))
        // The toast and the new label are awaited separately, so the test does not depend on which
        // appears first.
        tap(a, R.id.tv_follow, "关注成功"); waitFor { a.text(R.id.tv_follow) == "已关注" }
        tap(a, R.id.tv_follow, "取消成功"); waitFor { a.text(R.id.tv_follow) == "加关注" }
        a.click(R.id.iv_appraise_star)
        // Tapping the star icon here opens the advice box in place of the button row.
        assertTrue(a.shown(R.id.ll_advice) && !a.shown(R.id.cl_button))
        tap(a, R.id.tv_send, "请输入建议内容")
        a.click(R.id.iv_appraise_star); a.type(R.id.et_advice, "注意保暖")
        tap(a, R.id.tv_send, "发送成功")
        // The total rises from 1 to 2, and the advice list then holds both items.
        waitFor { a.text(R.id.tv_advice_total) == "2条建议" }
        assertEquals(2, a.findViewById<RecyclerView>(R.id.rv_article_advice).adapter!!.itemCount)
    }

    @Test // doctor's article (user app): star rating (no star refused, then hidden), favourite/cancel
    fun doctorArticleStarAndFavourite() {
        // Set before open so the screen starts as the user app, since startApp sets it back to
        // true for every test.
        UserInfoManager.isDoctor = false
        val a = open(Backend.USER_PHONE, Backend.DOCTOR_ARTICLE_ID)
        // createdFromResId checks which mipmap the star ImageView was given.
        assertEquals(R.mipmap.icon_appraise_star, shadowOf(a.findViewById<ImageView>(R.id.iv_appraise_star).drawable).createdFromResId)
        assertTrue(!a.shown(R.id.ll_bottom) && a.shown(R.id.tv_collect_num))
        assertEquals("0", a.text(R.id.tv_collect_num))
        a.click(R.id.iv_appraise_star)
        // Confirming without touching the RatingBar is refused with a toast.
        dialog(a, "star").findViewById<View>(R.id.tv_star_sure).performClick()
        waitFor { toast() == "请选择评分" }
        a.click(R.id.iv_appraise_star)
        // Sets 5 stars directly on the bar and confirms, so StarDialog sends "5".
        dialog(a, "star").run { findViewById<RatingBar>(R.id.rb_star).rating = 5f; findViewById<View>(R.id.tv_star_sure).performClick() }
        waitFor { toast() == "评星成功" }
        // After rating, tv_collect_num shows the score and the star icon is no longer visible.
        waitFor { a.text(R.id.tv_collect_num) == "5" }; assertTrue(!a.shown(R.id.iv_appraise_star))
        // The like count is read first so the favourite toggle is checked relative to it: for
        // example, 7 becomes 8 and then goes back to 7.
        val likes = a.text(R.id.tv_zan_num).toInt()
        tap(a, R.id.iv_article_collect, "收藏成功")
        waitFor { a.text(R.id.tv_zan_num) == "${likes + 1}" }
        assertTrue(a.on(R.id.iv_article_collect))
        tap(a, R.id.iv_article_collect, "取消成功")
        waitFor { a.text(R.id.tv_zan_num) == "$likes" && !a.on(R.id.iv_article_collect) }
    }

    @Test // share to WeChat: fails with no WeChat, succeeds when the stand-in is set
    fun share() {
        val a = open(Backend.DOCTOR_PHONE, Backend.HELP_ARTICLE_ID)
        a.click(R.id.iv_article_share)
        // The first share runs with ShareAction's success flag false, as startApp leaves it, and
        // so reports failure.
        dialog(a, "share").findViewById<View>(R.id.tv_share_wx).performClick()
        waitFor { toast() == "分享失败" }
        // With the flag on, the next share, through the second choice (index 1), reports success.
        ShareAction.setShareSuccess(true)
        a.click(R.id.iv_article_share)
        dialog(a, "share").findViewById<View>(R.id.tv_share_circle).performClick()
        waitFor { toast() == "分享成功" }
    }
}
