/*
 * Robolectric tests that drive the publish screen in doctor and user mode against the in-memory
 * Backend, then check both the screens and the articles stored in Backend.db. Before each test,
 * the nested Media provider is registered under the "media" authority, so the image picker finds
 * three rows, each backed by a small PNG. The helpers nest: pick and rich call answer, which takes
 * the next started intent, launches that activity, runs the given steps on it and passes its
 * result intent back to the parent as RESULT_OK. drain empties the queue of started activities, so
 * that a later nextIntent or next sees only what the following click starts.
 */
package com.lormetra.xdoctor.publish

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lormetra.xdoctor.AppTest
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.activity.login.select.UserSelectActivity
import com.lormetra.xdoctor.ui.activity.luck.LuckActivity
import com.lormetra.xdoctor.ui.activity.mine.share.ShareActivity
import com.lormetra.xdoctor.ui.activity.publish.EditRichActivity
import com.lormetra.xdoctor.ui.activity.publish.PublishActivity
import com.lormetra.xdoctor.ui.adapter.WinnerAdapter
import com.lormetra.xdoctor.ui.adapter.image.ImageAdapter
import com.lormetra.xdoctor.widget.picker.ImageSelectActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Native graphics mode lets Media create and encode real PNG pixels with Bitmap.compress.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PublishTest : AppTest() {

    /**
     * Media answers every query with the same three rows, _id 1 to 3, whatever uri, projection,
     * selection or sort order is passed.
     */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id")).apply { (1..3).forEach { addRow(arrayOf(it.toLong())) } }
        /**
         * The file name comes from the uri's last segment, so a uri ending in 2 is written to
         * m2.png in the cache dir; the file is rewritten on each open and handed out read-only.
         */
        override fun openFile(u: Uri, m: String): ParcelFileDescriptor {
            val f = File(context!!.cacheDir, "m${u.lastPathSegment}.png")
            f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun getType(u: Uri) = "image/png"
        /**
         * Writes are refused: insert gives no uri and delete or update report zero rows, because
         * the tests only read images.
         */
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun media() {
        // Content uris with the "media" authority now reach Media for the rest of the test.
        Robolectric.setupContentProvider(Media::class.java, "media")
        // Granting these permissions up front lets the app's permission checks for camera, storage
        // and phone state pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun grid(p: Activity) = rows(p, R.id.rcv_images, 1)
    /**
     * imageCount counts only pictures, while the adapter's itemCount can be one higher. With three
     * pictures both are 3; after one is removed they are 2 and 3.
     */
    private fun images(p: Activity) = (grid(p).adapter as ImageAdapter).imageCount
    /**
     * Each read of nextStartedActivity removes one intent, so the empty loop body consumes the
     * queue until it is empty.
     */
    private fun drain() { while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit }

    /**
     * Fails unless the next started intent targets cls. The same intent is used both to launch the
     * child and as the request passed to receiveResult, so the parent sees a normal
     * activity-result return.
     */
    private fun <T : Activity> answer(p: Activity, cls: Class<T>, act: T.() -> Unit) {
        val i = nextIntent(p)
        assertEquals(cls.name, i.component?.className)
        val a = launch(cls, i).apply(act)
        shadowOf(p).receiveResult(i, Activity.RESULT_OK, shadowOf(a).resultIntent)
    }

    /**
     * Returns the list only once at least n children are laid out, so getChildAt on indices below
     * n does not return null.
     */
    private fun rows(a: Activity, id: Int, n: Int) = a.findViewById<RecyclerView>(id).also { r -> waitFor { r.childCount >= n } }
    private fun pick(p: Activity, vararg at: Int) {
        // The last cell of the grid is the one that opens the picker, so pictures are always added
        // from there.
        grid(p).run { getChildAt(childCount - 1).performClick() }
        // Waits for four picker rows. The given indices are child positions clicked in order
        // before confirming with tv_picker_done.
        answer(p, ImageSelectActivity::class.java) { rows(this, R.id.rv_picker, 4).run { at.forEach { getChildAt(it).performClick() } }; click(R.id.tv_picker_done) }
    }

    /**
     * When old is given, it checks that the editor opens prefilled with that body before the body
     * is replaced.
     */
    private fun rich(p: Activity, body: String, old: String? = null) {
        p.click(R.id.tv_edit_text)
        answer(p, EditRichActivity::class.java) { old?.let { assertEquals(it, text(R.id.et_rich)) }; type(R.id.et_rich, body); click(R.id.tv_rich_done) }
    }

    /**
     * isDoctor is set to false before signing in with the user phone. The form comes back with
     * title "草稿" and short text "简要" already typed.
     */
    private fun userForm(): PublishActivity {
        UserInfoManager.isDoctor = false
        signIn(Backend.USER_PHONE).click(R.id.tv_publish)
        return next(PublishActivity::class.java).apply { type(R.id.et_title, "草稿"); type(R.id.et_text, "简要") }
    }

    /**
     * The doctor reaches the publish screen from the mine tab, through my shares, then the title
     * bar's right button.
     */
    private fun doctorForm(): PublishActivity {
        signIn().run { click(R.id.rb_mine); click(R.id.tv_my_share) }
        next(ShareActivity::class.java).click(R.id.tv_title_right)
        return next(PublishActivity::class.java)
    }

    private fun completeUser(p: PublishActivity) {
        p.click(R.id.tv_select_symptoms)
        // Takes the first symptom row, which later assertions expect to be stored as "内科".
        answer(p, UserSelectActivity::class.java) { rows(this, R.id.rv_select, 1).getChildAt(0).performClick(); click(R.id.tv_btn) }
        p.findViewById<CheckBox>(R.id.cb_anonymous).isChecked = true
        // One picture (child 1) and a body "<p>x</p>" complete the user form. drain drops any
        // intents still queued.
        rich(p, "<p>x</p>"); pick(p, 1); drain()
    }

    @Test // doctor app: mine → my shares → create; refused until complete; body, 3 pictures, one removed; publish → lucky draw, server keeps it
    fun publishDoctor() {
        val p = doctorForm()
        p.type(R.id.et_title, "标题"); p.type(R.id.et_symptoms, "发热"); p.type(R.id.et_text, "简要")
        // Title, symptoms and short text alone are not enough: without a body and pictures,
        // publishing only shows this toast.
        p.click(R.id.tv_title_right); assertEquals("请完善发布内容", toast())
        rich(p, "<p>正文</p>"); pick(p, 1, 2); pick(p, 3)
        // Two picks add three pictures, and with three the grid shows no extra cell.
        assertEquals(3 to 3, images(p) to grid(p).adapter!!.itemCount)
        grid(p).getChildAt(0).findViewById<View>(R.id.iv_remove).performClick()
        assertEquals(2 to 3, images(p) to grid(p).adapter!!.itemCount)
        // Twenty-two characters are typed, but the stored symptoms are expected to be ten repeats,
        // 20 characters. drain clears queued intents before publishing.
        p.type(R.id.et_symptoms, "发热".repeat(11)); drain(); p.click(R.id.tv_title_right)
        val l = next(LuckActivity::class.java)
        // The lucky-draw screen receives the id of the newest article on the server.
        assertEquals(Backend.lastArticleId(), l.articleId)
        val a = Backend.db.article(l.articleId)
        // userType "1" marks the article as written by a doctor.
        assertEquals(listOf("标题", "发热".repeat(10), "<p>正文</p>", "1"), listOf(a.title, a.mainSymptoms, a.content, a.userType))
        assertFalse(a.isDraft)
        // Each stored picture URL must end in the name of a non-empty file kept by the server;
        // exactly two remain after the removal.
        assertEquals(2, a.img.split(",").count { Backend.db.files[it.substringAfterLast('/')]!!.isNotEmpty() })
    }

    @Test // user app: draft refused until complete, saved (closes), opened from the publish screen's panel, edited (picture kept + added, body), retitled and published → lucky draw
    fun draftUser() {
        val p = userForm()
        p.click(R.id.tv_draft); assertEquals("请完善草稿内容", toast())
        // Saving a complete draft closes the screen and shows the saved-to-drafts toast.
        completeUser(p); p.click(R.id.tv_draft); waitFor { p.isFinishing && toast() == "已存入草稿箱" }
        // d is the Article object held in Backend.db, so later assertions read the server's edits
        // without fetching again; old keeps the first picture URL.
        val id = Backend.lastArticleId()!!; val d = Backend.db.article(id); val old = d.img
        // isAnonymous "1" comes from the ticked checkbox.
        assertTrue(d.isDraft); assertEquals(listOf("内科", "1"), listOf(d.mainSymptoms, d.isAnonymous))
        PublishActivity.start()
        val n = next(PublishActivity::class.java)
        // The panel lists two drafts, the seeded one and the new one. Row 0 is the one just saved,
        // as the title check confirms.
        rows(n, R.id.rv, 2).getChildAt(0).performClick()
        val e = next(PublishActivity::class.java)
        // Opening a draft closes the panel screen and starts a fresh PublishActivity for editing.
        assertTrue(n.isFinishing)
        // The draft's fields are filled in asynchronously, so the title is awaited before the
        // other fields are checked.
        waitFor { e.text(R.id.et_title) == "草稿" }
        assertEquals("内科", e.text(R.id.tv_select_symptoms)); assertTrue(e.findViewById<CheckBox>(R.id.cb_anonymous).isChecked)
        assertEquals(1, images(e))
        // The editor must open with the old body "<p>x</p>" before "<p>y</p>" replaces it; child 2
        // adds a second picture.
        rich(e, "<p>y</p>", "<p>x</p>"); pick(e, 2); drain()
        e.click(R.id.tv_draft); waitFor { toast() == "修改成功" }
        // The first picture URL is unchanged and the new one is appended after it.
        assertEquals(listOf(old, "<p>y</p>"), listOf(d.img.split(",")[0], d.content)); assertEquals(2, d.img.split(",").size)
        e.type(R.id.et_title, "草稿二"); e.click(R.id.tv_title_right)
        // Publishing the edited draft keeps its id rather than creating a new article.
        assertEquals(id, next(LuckActivity::class.java).articleId)
        assertEquals(listOf(false, "草稿二"), listOf(d.isDraft, d.title))
    }

    @Test // doctor app: saved draft reopened from the panel keeps its short text and publishes as loaded, both pictures intact
    fun draftDoctor() {
        val p = doctorForm().apply { type(R.id.et_title, "秋季腹泻"); type(R.id.et_symptoms, "腹泻"); type(R.id.et_text, "注意补液") }
        rich(p, "<p>x</p>"); pick(p, 1, 2); drain(); p.click(R.id.tv_draft); waitFor { p.isFinishing }
        PublishActivity.start()
        // The doctor has only the draft just saved, so one row is enough to wait for.
        rows(next(PublishActivity::class.java), R.id.rv, 1).getChildAt(0).performClick()
        val e = next(PublishActivity::class.java)
        waitFor { e.text(R.id.et_text) == "注意补液" }
        e.click(R.id.tv_title_right)
        val l = next(LuckActivity::class.java)
        assertEquals(Backend.lastArticleId(), l.articleId)
        // Both picture entries are still URLs starting with http after publishing the loaded
        // draft.
        assertEquals(2, Backend.db.article(l.articleId).img.split(",").count { it.startsWith("http") })
    }

    @Test // user app: publish → lucky draw: winners, spin, prize shown and recorded; cancel reloads the winners, sure opens the article
    fun luckyDraw() {
        val p = userForm(); completeUser(p); p.click(R.id.tv_title_right)
        val l = next(LuckActivity::class.java)
        Backend.db.article(l.articleId).run { assertEquals(listOf("内科", "1", false), listOf(mainSymptoms, isAnonymous, isDraft)) }
        // The winner list starts with the seeded winner, nickname "李四".
        val w = rows(l, R.id.rv_luck, 1).adapter as WinnerAdapter
        assertEquals("李四", w.data[0].nickName)
        for (n in 1..2) {
            // Advancing the main looper by four seconds lets the spin run to its end.
            l.click(R.id.img_start); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            val f = { l.supportFragmentManager.findFragmentByTag("win") as DialogFragment? }
            // The server starts with one seeded winner, so after spin n it must hold n+1 entries,
            // and the "win" dialog must have a view.
            waitFor { Backend.db.winners.size == n + 1 && f()?.view != null }
            val v = f()!!.requireView()
            val (who, prize) = Backend.db.winners.last()
            assertEquals(Backend.USER_ID, who)
            // A prize with amount "0" shows its content. Otherwise the dialog shows the amount
            // plus 元, so amount "5" shows "5元".
            assertEquals(if (prize.amount == "0") prize.content else "${prize.amount}元", v.findViewById<TextView>(R.id.tv_win_content).text)
            // The first round is closed with cancel and the second with sure.
            v.findViewById<View>(if (n == 1) R.id.tv_win_cancel else R.id.tv_win_sure).performClick()
            // After cancel the list reloads with two entries, newest first: "张三" with the prize
            // just won.
            if (n == 1) waitFor { w.data.size == 2 && w.data[0].nickName == "张三" && w.data[0].content == prize.content }
        }
        // Sure on the second round opens the article that was just published.
        assertEquals(l.articleId, next(ArticleDetailsActivity::class.java).intent.getStringExtra("articleId"))
    }
}
