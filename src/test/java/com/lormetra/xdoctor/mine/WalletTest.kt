/*
 * Walks the wallet screens reached from the mine tab: balance, monthly bills and their details,
 * bank cards, and receipts with per-day records and counts. It also covers the user's shares and
 * cashback count, and rebinding the account phone. mine signs in and waits for the balance so the
 * tab has loaded, and rows waits for a non-empty list and lays it out so holders exist. open
 * clicks an entry and takes the next activity of the given class. Expected counts and sums are
 * receipts for today and for fixed day offsets from it.
 */
package com.lormetra.xdoctor.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lormetra.xdoctor.AppTest
import com.lormetra.xdoctor.MainActivity
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.mine.bankCard.bankList.BankCardActivity
import com.lormetra.xdoctor.ui.activity.mine.bill.BillActivity
import com.lormetra.xdoctor.ui.activity.mine.bill.BillDetailsActivity
import com.lormetra.xdoctor.ui.activity.mine.record.rcount.ReceiveCountActivity
import com.lormetra.xdoctor.ui.activity.mine.record.receive.ReceiveActivity
import com.lormetra.xdoctor.ui.activity.mine.record.record.ReceiveRecordActivity
import com.lormetra.xdoctor.ui.activity.mine.safe.account.AccountSafeActivity
import com.lormetra.xdoctor.ui.activity.mine.share.ShareActivity
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletActivity
import com.lormetra.xdoctor.ui.activity.publish.PublishActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

class WalletTest : AppTest() {

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.gone(id: Int) = findViewById<View>(id).visibility == View.GONE
    /**
     * Waits for at least one item, then measures and lays out in a large box so row() finds bound
     * holders.
     */
    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).also { rv ->
        waitFor { rv.adapter!!.itemCount > 0 }; rv.measure(0, 0); rv.layout(0, 0, 1000, 10000)
    }
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    private fun mine(phone: String): MainActivity = signIn(phone).also { m ->
        m.click(R.id.rb_mine); waitFor { m.text(R.id.tv_mine_balance).isNotEmpty() }
    }
    /**
     * Works on any Activity, so wallet screens can open their own children and not only
     * MainActivity.
     */
    private fun <T : Activity> Activity.open(id: Int, cls: Class<T>) = click(id).let { next(cls) }

    @Test // doctor: wallet balance, bills by month (row → details), bank cards, today's receipts, records by day, counts (today, picked days, week)
    fun walletBillsReceipts() {
        val w = mine(Backend.DOCTOR_PHONE).open(R.id.tv_wallet, WalletActivity::class.java)
        // The bank card section stays hidden in this wallet.
        assertEquals("100.00", w.text(R.id.tv_balance)); assertTrue(w.gone(R.id.cl_bank_card))
        val b = rows(w.open(R.id.cl_bill, BillActivity::class.java), R.id.rv_bill)
        // Row 0 is the current month header in YearMonth's yyyy-MM form, and row 1 is the first
        // bill under it.
        assertEquals(YearMonth.now().toString(), b.row(0).text(R.id.tv_time))
        b.row(1).performClick(); next(BillDetailsActivity::class.java)
        BankCardActivity.start()
        assertEquals(2, rows(next(BankCardActivity::class.java), R.id.rv_bank_card).adapter!!.itemCount)
        val r = w.open(R.id.cl_receive, ReceiveActivity::class.java)
        waitFor { r.findViewById<RecyclerView>(R.id.rv_receive).adapter!!.itemCount == 3 }
        val top = rows(r, R.id.rv_receive).row(0)
        // Today holds two receipts summing to 70.00.
        assertEquals("今日收款2笔 共计", top.text(R.id.tv_bill_hint)); assertEquals("70.00", top.text(R.id.tv_bill_account))
        top.findViewById<View>(R.id.ll_receive_record).performClick()
        val d = rows(next(ReceiveRecordActivity::class.java), R.id.rv_receive_record)
        assertEquals("收款2笔 共计70.00", d.row(0).text(R.id.tv_total_price))
        top.findViewById<View>(R.id.ll_receive_count).performClick()
        val c = next(ReceiveCountActivity::class.java)
        waitFor { c.text(R.id.tv_doctor_count) == "2笔 共计70.00元" }
        assertTrue(c.gone(R.id.ll_user))
        // Each pass picks a day in the dialog and then searches. The day 40 days ago expects one
        // receipt of 80.00, and the fixed past day expects none.
        for ((day, count) in listOf(LocalDate.now().minusDays(40) to "1笔 共计80.00元", LocalDate.of(2024, 3, 5) to "0笔 共计0.00元")) {
            c.click(R.id.tv_select_text); waitFor { c.supportFragmentManager.findFragmentByTag("timePicker") != null }
            ((c.supportFragmentManager.findFragmentByTag("timePicker") as DialogFragment).dialog as AlertDialog).run {
                (findViewById<FrameLayout>(android.R.id.custom).getChildAt(0) as DatePicker).updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // The picker echoes the chosen date as a yyyy-MM-dd toast, which confirms it was taken
            // before searching.
            waitFor { toast() == "$day" }
            c.click(R.id.tv_receive_search); waitFor { c.text(R.id.tv_doctor_count) == count }
        }
        // with(DayOfWeek.MONDAY) gives the Monday of the current ISO week, which is today itself
        // on a Monday.
        val mon = LocalDate.now().with(DayOfWeek.MONDAY)
        // Each receipt entry, given by days ago with a count and a sum, is kept only if it falls
        // on or after that Monday. On a Tuesday the entry 3 days back belongs to the week before,
        // leaving 3 receipts and 170. On a Thursday it falls on Monday, so 4 receipts and 200
        // count.
        val week = listOf(Triple(0L, 2, 70), Triple(1L, 1, 100), Triple(3L, 1, 30)).filter { !LocalDate.now().minusDays(it.first).isBefore(mon) }
        c.click(R.id.rb_week); c.click(R.id.tv_receive_search)
        // Sums the kept entries into the shown text, for example 3笔 共计170.00元 in the Tuesday case.
        waitFor { c.text(R.id.tv_doctor_count) == "${week.sumOf { it.second }}笔 共计${week.sumOf { it.third }}.00元" }
    }

    @Test // user app: my shares (create → publish), the user's cashback count in the user section
    fun userSharesAndCount() {
        UserInfoManager.isDoctor = false
        val m = mine(Backend.USER_PHONE)
        val s = m.open(R.id.tv_my_share, ShareActivity::class.java)
        assertEquals(2, rows(s, R.id.rv_share_list).adapter!!.itemCount)
        // Creating a share goes through the publish screen.
        assertEquals("新建", s.text(R.id.tv_title_right)); s.open(R.id.tv_title_right, PublishActivity::class.java)
        val r = m.open(R.id.tv_wallet, WalletActivity::class.java).open(R.id.cl_receive, ReceiveActivity::class.java)
        rows(r, R.id.rv_receive).row(0).findViewById<View>(R.id.ll_receive_count).performClick()
        val c = next(ReceiveCountActivity::class.java)
        // The user's cashback shows in the user section while the doctor section stays hidden.
        waitFor { c.text(R.id.tv_user_count) == "1笔 共计2.50元" }
        assertTrue(c.gone(R.id.ll_doctor))
    }

    @Test // account safety: masked phone, code to it, next step, a wrong code keeps the phone, the right one binds the new phone
    fun accountSafety() {
        val a = mine(Backend.DOCTOR_PHONE).open(R.id.tv_account_safe, AccountSafeActivity::class.java)
        // The current phone is shown masked, with its middle four digits hidden.
        waitFor { a.text(R.id.et_phone) == "138****0001" }
        a.click(R.id.tv_account_code); waitFor { toast() == "发送成功" }
        a.click(R.id.tv_btn_safe)
        // After the first step the button turns into submit, and the phone field is cleared for
        // the new number.
        assertEquals("提交", a.text(R.id.tv_btn_safe)); assertEquals("", a.text(R.id.et_phone))
        val phone = "13800000099"
        a.type(R.id.et_phone, phone); a.click(R.id.tv_account_code)
        waitFor { Backend.lastCode(phone) != null }
        a.type(R.id.et_code, "000000"); a.click(R.id.tv_btn_safe)
        // Gives the submit time to complete before a fresh screen reads the phone.
        Thread.sleep(300); waitFor { true }
        val b = launch(AccountSafeActivity::class.java)
        // A wrong code leaves the bound phone unchanged.
        waitFor { b.text(R.id.et_phone) == "138****0001" }
        a.type(R.id.et_code, Backend.lastCode(phone)!!); a.click(R.id.tv_btn_safe)
        Thread.sleep(300); waitFor { true }
        val c = launch(AccountSafeActivity::class.java)
        // With the right code the new number is bound, as the fresh screen's masked phone shows.
        waitFor { c.text(R.id.et_phone) == "138****0099" }
    }
}
