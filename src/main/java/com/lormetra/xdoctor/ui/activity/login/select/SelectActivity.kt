/*
 * Lets a doctor pick specialties from a three-column grid and save them. The route injector fills
 * uid, speciality and isLogon from the launch extras. initLoad asks the view model for the
 * specialty list, and the specialtyData observer pre-checks the items named in speciality before
 * filling the adapter. The main button sends the checked names through updateDoctor. A true
 * infoData then opens MainActivity when isLogon is set, or otherwise returns RESULT_OK to the
 * activity that started this one.
 */
package com.lormetra.xdoctor.ui.activity.login.select

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.MainActivity
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.ui.adapter.SelectAdapter
import com.lormetra.xdoctor.utils.DisplayUtils
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.widget.decoration.GridSpacingDecoration

@Route(path = "/login/SelectActivity")
class SelectActivity : BaseBarActivity(), View.OnClickListener {
    private val mViewModel: SelectViewModel by lazy { initViewModel(SelectViewModel::class, SelectRepository::class) }

    @JvmField
    var uid = ""

    @JvmField
    var specialtyList = ""

    @JvmField
    var speciality = ""

    @JvmField
    var isLogon = false

    /**
     * The first overload navigates without a request code. The other two pass one, so the caller
     * receives the result in onActivityResult.
     */
    companion object {
        @JvmStatic
        fun start(uid: String, isLogon: Boolean) {
            ARouter.getInstance().build("/login/SelectActivity")
                .withString("uid", uid)
                .withBoolean("isLogon", isLogon)
                .navigation()
        }

        @JvmStatic
        fun start(activity: Activity, speciality: String, uid: String, isLogon: Boolean, requestCode: Int) {
            ARouter.getInstance().build("/login/SelectActivity")
                .withString("uid", uid)
                .withString("speciality", speciality)
                .withBoolean("isLogon", isLogon)
                .navigation(activity, requestCode)
        }

        /**
         * No uid extra is sent here, so uid stays empty. With isLogon false, the button then calls
         * updateDoctor with an empty id.
         */
        @JvmStatic
        fun start(activity: Activity, isLogon: Boolean, requestCode: Int) {
            ARouter.getInstance().build("/login/SelectActivity")
                .withBoolean("isLogon", isLogon)
                .navigation(activity, requestCode)
        }
    }

    private val mAdapter: SelectAdapter by lazy { SelectAdapter(null) }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title_right).text = ResUtils.getString(R.string.jump)

        findViewById<RecyclerView>(R.id.rv_select).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_select).addItemDecoration(
            GridSpacingDecoration(
                DisplayUtils.dp2px(12f), false
            )
        )
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_select))
        // The skip link is shown only when isLogon is set, and it goes straight to MainActivity
        // without saving anything.
        findViewById<TextView>(R.id.tv_title_right).visibility = if (isLogon) View.VISIBLE else View.GONE
    }

    override fun initLoad() {
        mViewModel.getDoctorSpecialty()
    }

    override fun initData() {
        mViewModel.infoData.observe(this, Observer {
            if (it) {
                if (isLogon) {
                    // MainActivity is started but this activity is not finished, so it stays on
                    // the back stack.
                    MainActivity.start()
                } else {
                    // Returns the launching intent as it came in; the selected names are not added
                    // to it.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })

        mViewModel.specialtyData.observe(this, Observer { selectData ->
            if (!TextUtils.isEmpty(speciality)) {
                // The match needs the exact ", " separator. "A, B" splits into [A, B] and checks
                // both items, while "A,B" is treated as one name.
                if (speciality.contains(", ")) {
                    val list = speciality.split(", ").toTypedArray()
                    selectData.specialtyList.forEach {
                        it.isCheck = it.name in list
                    }

                    mAdapter.setNewData(selectData.specialtyList)
                } else {
                    selectData.specialtyList.forEach {
                        // A single stored name checks only the item whose name equals it exactly.
                        it.isCheck = it.name == speciality
                    }

                    mAdapter.setNewData(selectData.specialtyList)
                }
            } else {
                mAdapter.setNewData(selectData.specialtyList)
            }
        })
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn -> {
                if (isLogon) {
                    // An empty uid skips saving and goes straight to MainActivity.
                    if (uid.isEmpty()) {
                        MainActivity.start()
                    } else {
                        // With a uid present, at least one specialty must be checked; otherwise a
                        // short toast is shown and no request is sent.
                        if (mAdapter.countSelect() == 0) {
                            Toast.showShort("至少选择一项特长")
                            return
                        }
                        mViewModel.updateDoctor(uid, mAdapter.getSelectString())
                    }
                } else {
                    // No minimum is enforced here, so an empty selection is sent, and the view
                    // model then leaves out the speciality key.
                    mViewModel.updateDoctor(uid, mAdapter.getSelectString())
                }
            }
            R.id.tv_title_right -> {
                MainActivity.start()
            }
        }
    }


    override fun getContentLayout(): Int = R.layout.activity_select
}
