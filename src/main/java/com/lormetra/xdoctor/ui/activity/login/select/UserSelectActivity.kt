/*
 * Shows the doctor specialties in a three-column grid and hands the adapter's current selection
 * back to whoever opened the screen. Data is requested in initLoad, and each specialtyData
 * emission from the view model refills the adapter in initData. The confirm button writes selectId
 * and selectKey into the extras and finishes with RESULT_OK.
 */
package com.lormetra.xdoctor.ui.activity.login.select

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.ui.adapter.UserSelectAdapter
import com.lormetra.xdoctor.utils.DisplayUtils
import com.lormetra.xdoctor.widget.decoration.GridSpacingDecoration

import kotlinx.android.synthetic.main.activity_user_select.*

@Route(path = "/help/UserSelectActivity")
class UserSelectActivity : BaseBarActivity(), View.OnClickListener {


    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            // Passing an Activity and a request code makes ARouter start this screen for a result,
            // so the caller must check Constant.REQUEST_USER_HELP.
            ARouter.getInstance().build("/help/UserSelectActivity")
                .navigation(activity, Constant.REQUEST_USER_HELP)
        }
    }

    private val mViewModel by lazy {
        initViewModel(SelectViewModel::class, SelectRepository::class)
    }
    private val mAdapter by lazy { UserSelectAdapter() }

    override fun getContentLayout(): Int = R.layout.activity_user_select

    override fun initView() {
        rv_select.layoutManager = GridLayoutManager(this, 3)
        rv_select.addItemDecoration(
            GridSpacingDecoration(
                spacing = DisplayUtils.dp2px(12f),
                topHas = false
            )
        )
        mAdapter.bindToRecyclerView(rv_select)

    }

    override fun initLoad() {
        mViewModel.getDoctorSpecialty()
    }

    override fun initData() {
        // setNewData replaces the whole list, so a repeated load shows each specialty once rather
        // than appending it again.
        mViewModel.specialtyData.observe(this) {
            mAdapter.setNewData(it.specialtyList)
        }
    }

    override fun initListener() {
        tv_btn.setOnClickListener(this)
        // Finishing without setResult returns RESULT_CANCELED to the caller, with no selection
        // extras.
        iv_back.setOnClickListener { finish() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn -> {
                // Reuses the launching intent as the result, so the caller reads the extras under
                // "keyId" and "selectKey".
                intent.putExtra("keyId", mAdapter.selectId)
                intent.putExtra("selectKey", mAdapter.selectKey)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

}
