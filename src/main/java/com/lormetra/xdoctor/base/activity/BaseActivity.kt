/*
 * Serves as the base for every screen. It fixes the order of the setup hooks in onCreate, offers
 * one reusable blocking progress dialog and a one-minute countdown for code buttons, and releases
 * both in onDestroy. Subclasses supply a layout and override only the hooks they need. The private
 * loading and countdown fields are the state that the show, hide and dispose methods share.
 */
package com.lormetra.xdoctor.base.activity

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.utils.StatusBarUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.yokeyword.fragmentation.SupportActivity
import java.util.concurrent.TimeUnit

/**
 * onCreate runs: layout, route extras, status bar, initView, bindView, initLoad, initData,
 * initListener.
 */
abstract class BaseActivity : SupportActivity() {

    private var loading: Dialog? = null
    private var countDown: Disposable? = null

    abstract fun getContentLayout(): Int

    open fun initView() {}

    open fun bindView(savedInstanceState: Bundle?) {}

    open fun initLoad() {}

    open fun initData() {}

    open fun initListener() {}

    open fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentLayout())
        // Runs after setContentView and before the hooks, so @Autowired fields already hold the
        // route extras when initView reads them.
        ARouter.getInstance().inject(this)
        setStatusBar()
        initView()
        bindView(savedInstanceState)
        initLoad()
        initData()
        initListener()
    }

    fun showLoading() {
        // The dialog is built on first use and then kept. It is not cancelable, so only
        // hideLoading closes it.
        val dialog = loading ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
        }.also { loading = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    /**
     * Starts the 60 s wait before another code may be asked for.
     */
    fun sendCode(view: TextView) {
        // Stops any running countdown first, so two timers never write to the same label.
        handDispose()
        view.isClickable = false
        // interval emits 0, 1, 2 and so on, starting at once, and take(61) stops after tick 60.
        // The text therefore goes "60s", "59s" down to "0s", and then onComplete restores the
        // label and makes the view clickable again. Disposing earlier skips onComplete and leaves
        // the view unclickable.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(61)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.text = "${60 - it}s" }, {}, {
                view.text = "获取验证码"
                view.isClickable = true
            })
    }

    fun handDispose() {
        countDown?.dispose()
    }

    /**
     * Stops the timer and closes the dialog before the window goes away.
     */
    override fun onDestroy() {
        handDispose()
        hideLoading()
        super.onDestroy()
    }
}
