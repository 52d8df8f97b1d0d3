/*
 * Text editor opened for a result: it shows the passed "rich" text and, on done, returns the
 * edited text under the same key.
 */
package com.lormetra.xdoctor.ui.activity.publish

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_edit_rich.*

@Route(path = "/publish/EditRichActivity")
class EditRichActivity : BaseActivity() {

    // Stays "" when no text is passed.
    @JvmField var rich: String? = ""

    companion object {
        @JvmStatic @JvmOverloads
        fun start(activity: Activity, code: Int, rich: String? = null) {
            // navigation(activity, code) starts it for a result with that request code.
            ARouter.getInstance().build("/publish/EditRichActivity").withString("rich", rich).navigation(activity, code)
        }
    }

    override fun getContentLayout(): Int = R.layout.activity_edit_rich

    override fun initView() {
        et_rich.setText(rich)
    }

    override fun initListener() {
        tv_rich_done.setOnClickListener {
            // Leaving by back sets no result, so the caller gets RESULT_CANCELED and no text.
            setResult(Activity.RESULT_OK, Intent().putExtra("rich", et_rich.text.toString()))
            finish()
        }
    }
}
