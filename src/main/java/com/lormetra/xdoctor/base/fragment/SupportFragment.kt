/*
 * Serves as the base for tab pages. It follows BaseActivity's hook order, but has no route
 * injection, no status bar handling and no saved-state hook.
 */
package com.lormetra.xdoctor.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A tab page: its layout, then initView, initLoad, initData, initListener as in BaseActivity.
 */
abstract class SupportFragment : me.yokeyword.fragmentation.SupportFragment() {

    abstract fun getContentLayout(): Int

    open fun initView() {}

    open fun initLoad() {}

    open fun initData() {}

    open fun initListener() {}

    /**
     * attachToRoot is false because the fragment manager adds the view to container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getContentLayout(), container, false)

    /**
     * The hooks run here, once the view exists, so initView can look up views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initLoad()
        initData()
        initListener()
    }
}
