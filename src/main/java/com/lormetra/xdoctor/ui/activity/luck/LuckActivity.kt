/*
 * Runs a prize wheel. It loads the prizes and recent winners, spins the wheel, draws a prize by
 * weighted random, records the draw and shows the result in a dialog. luckData fills both the
 * wheel labels and the winner list. When the wheel's animation ends, the callback reads every
 * prize's winningRate, and getLuckNumber turns those rates into an index. The prize is chosen from
 * the rates alone, not from the name or pos passed to the callback. showDialog reports the prize
 * id through addLuckRecord and opens WinDialog. Either button reloads the data, and confirming
 * also opens the article named by articleId.
 */
package com.lormetra.xdoctor.ui.activity.luck

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseActivity
import com.lormetra.xdoctor.bean.response.LuckDrawl
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.adapter.WinnerAdapter
import com.lormetra.xdoctor.utils.StatusBarUtil
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.widget.dialog.WinDialog
import com.lormetra.xdoctor.widget.dialog.callback.CancelListener
import com.lormetra.xdoctor.widget.dialog.callback.SureListener
import com.lormetra.xdoctor.widget.luck.LuckPanAnimEndCallBack

import kotlinx.android.synthetic.main.activity_luck.*

import java.util.Random

@Route(path = "/luck/LuckActivity")
class LuckActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance()
                .build("/luck/LuckActivity")
                .navigation()
        }

        @JvmStatic
        fun start(articleId: String) {
            ARouter.getInstance()
                .build("/luck/LuckActivity")
                .withString("articleId", articleId)
                .navigation()
        }
    }

    private val mViewModel by lazy {
        initViewModel(LuckViewModel::class, LuckRepository::class)
    }
    private val mAdapter by lazy { WinnerAdapter() }

    @JvmField
    @Autowired(name = "articleId")
    var articleId: String = ""
    override fun getContentLayout(): Int = R.layout.activity_luck


    override fun initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        rv_luck.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv_luck)
    }

    override fun initLoad() {
        mViewModel.loadLuck()
    }

    override fun initData() {
        mViewModel.luckData.observe(this) {
            // Builds one label per prize. An amount of "0" shows the prize's content text, and any
            // other amount gets 元 appended, so "5" becomes "5元".
            val newData = it.luckDrawlList.map { bean ->
                when(bean.amount){
                    "0"->{
                        bean.content
                    }
                    else ->{
                        "${bean.amount}元"
                    }
                }
            }
            // Labels and prizes are passed in the same order, so a label's index is also its
            // prize's index.
            pan.setItems(newData.toTypedArray(), it.luckDrawlList)
            mAdapter.setNewData(it.luckUserList)
        }
        mViewModel.dataFail.observe(this) {
            Toast.showShort(it.msg)
        }
        mViewModel.addLuckData.observe(this) { }
    }

    override fun initListener() {
        iv_back_luck.setOnClickListener { finish() }
        // Tapping only starts the animation; the prize is drawn in the end callback.
        img_start.setOnClickListener { pan.startAnim() }
        pan.setLuckPanAnimEndCallBack(object : LuckPanAnimEndCallBack {
            override fun onAnimEnd(
                name: String?,
                pos: Int,
                luckDrawls: MutableList<LuckDrawl>
            ) {
                // Only indexes 0 to 5 are read, so the list needs at least six prizes. Any prize
                // after the sixth is never drawn.
                val data = luckDrawls.map { bean -> bean.winningRate.toInt() }
                val luckNumber = getLuckNumber(data[0], data[1], data[2], data[3], data[4],data[5])
                // luckNumber is always between 0 and 5, so it indexes the same list whose rates
                // produced it.
                val luckDrawl = luckDrawls[luckNumber]
                showDialog(luckDrawl)
            }

        })
    }

    // Picks a prize index from a 0..99 roll against the cumulative winning rates.
    private fun getLuckNumber(
        first: Int,
        second: Int,
        three: Int,
        four: Int,
        five: Int,
        six: Int
    ): Int {
        // The roll is uniform over 0 to 99, so each rate works as a percentage. For example, rates
        // 10, 20, 30, 20, 10, 10 give index 0 for rolls 0 to 9, 1 for 10 to 29, 2 for 30 to 59, 3
        // for 60 to 79, 4 for 80 to 89 and 5 for 90 to 99.
        val random = Random().nextInt(100)
        // A zero rate makes its range empty, so that prize is never picked. Whatever the first
        // five rates leave short of 100 falls to index 5 through else.
        return when {
            random < first -> {
                0
            }
            random < first+second -> {
                1
            }
            random < first+second+three -> {
                2
            }
            random < first+second+three+four -> {
                3
            }
            random < first+second+three+four+five -> {
                4
            }
            else -> {
                5
            }
        }
    }

    private fun showDialog(luckDrawl: LuckDrawl) {
        // The record is sent as soon as the dialog opens, before the user answers, so a draw is
        // recorded whether they confirm or cancel.
        mViewModel.addLuckRecord(luckDrawl.luckDrawId)
        WinDialog.newInstance()
            .setContent(luckDrawl)
            .setSureListener(object : SureListener {
                override fun onWin() {
                    // Reloads so the wheel and the winner list are fetched again after the draw.
                    initLoad()
                    ArticleDetailsActivity.start(articleId)
                }

            })
            .setCancelListener(object : CancelListener {
                override fun onCancel() {
                    initLoad()
                }

            }).show(supportFragmentManager, "win")
    }


}
