/*
 * Shows how many payments were received, and their total, over a date range, with one layout for
 * doctors and another for other users. initLoad sets the shared beginTime and endTime fields to
 * today and runs the first query. The date picker and the radio group only change those fields,
 * and the search button sends the query again. Results come back through the view model's
 * countData, which initData observes and writes into the text view that matches the user's role.
 */
package com.lormetra.xdoctor.ui.activity.mine.record.rcount

import android.view.View
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseActivity
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.utils.DateUtils
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.widget.dialog.TimePickerDialog
import kotlinx.android.synthetic.main.activity_receive_count.*

import java.text.SimpleDateFormat
import java.util.Locale

@Route(path = "/mine/SetMoneyActivity")
class ReceiveCountActivity : BaseActivity() {
    /**
     * Built lazily on first use, in initLoad or initData, and tied to its repository class through
     * initViewModel.
     */
    private val mViewModel: CountRecordViewModel by lazy { initViewModel(CountRecordViewModel::class, CountRecordRepository::class) }
    /**
     * beginTime and endTime are the query bounds as date strings, and they are empty until
     * initLoad sets them.
     */
    private var beginTime = ""
    private var endTime = ""
    override fun initView() {
        tv_page_title.text = ResUtils.getString(R.string.receive_count)
        // Only one of the two sections is visible, and initData uses the same isDoctor check to
        // pick its text view, so the two checks must agree.
        ll_doctor.visibility = if (UserInfoManager.isDoctor) View.VISIBLE else View.GONE
        ll_user.visibility = if (UserInfoManager.isDoctor) View.GONE else View.VISIBLE
    }

    override fun initLoad() {
        // Both bounds get the same yyyy-MM-dd string, so the first query covers a single day.
        val nowString = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
        beginTime = nowString
        endTime = nowString
        mViewModel.loadRecordsCount(beginTime, endTime)
    }

    override fun initData() {
        mViewModel.countData.observe(this, Observer {
            (if (UserInfoManager.isDoctor) tv_doctor_count else tv_user_count).text = "${it.recordNumber}笔 共计${it.totalAmount}元"
        })
    }
    override fun initListener() {
        iv_back.setOnClickListener { finish() }
        tv_select_text.setOnClickListener {
            TimePickerDialog
                    .newInstance()
                    .setIClickCallback(object : TimePickerDialog.IClickCallback {
                        override fun onSure(nowDate: String?) {
                            Toast.showShort(nowDate)
                            // A null date leaves the old bounds in place, while a picked date
                            // collapses the range to that one day, and nothing is queried until
                            // search is tapped.
                            nowDate?.let { beginTime = it; endTime = it }
                        }
                    })
                    .show(supportFragmentManager, "timePicker")
        }
        // Only rb_date and rb_week change the bounds, so any other checked id keeps the previous
        // range.
        rg_receive.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_date -> {
                    val nowString = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                    beginTime = nowString
                    endTime = nowString
                }
                R.id.rb_week -> {
                    // The first two entries of the returned array become the begin and end bounds.
                    val week = DateUtils.convertWeekByDate(TimeUtils.getNowDate())
                    beginTime = week[0]
                    endTime = week[1]
                }
            }
        }

        // Queries with whatever bounds were last set, by initLoad, the picked day or the date option.
        tv_receive_search.setOnClickListener {
            mViewModel.loadRecordsCount(beginTime, endTime)
        }
    }

    companion object {

        @JvmStatic
        fun start() {
            ARouter.getInstance()
                    .build("/mine/SetMoneyActivity").navigation()
        }
    }


    override fun getContentLayout(): Int = R.layout.activity_receive_count
}
