/*
 * Hosts the main screen's four tab fragments, which bindView creates on first launch or looks up
 * again after recreation. Tapping a tab calls selectPage, which shows the new fragment, hides the
 * current one and sets the status bar mode. The topic, mine and home tabs also post a refresh
 * event on RxBus. The back key needs two presses within two seconds to exit, and a new intent
 * switches back to the home tab.
 */
package com.lormetra.xdoctor

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.lormetra.xdoctor.base.activity.BaseActivity
import com.lormetra.xdoctor.base.fragment.SupportFragment
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.publish.PublishActivity
import com.lormetra.xdoctor.ui.fragment.home.HomeFragment
import com.lormetra.xdoctor.ui.fragment.message.MessageFragment
import com.lormetra.xdoctor.ui.fragment.mine.MineFragment
import com.lormetra.xdoctor.ui.fragment.topic.TopicFragment
import com.lormetra.xdoctor.utils.RxBus
import com.lormetra.xdoctor.utils.StatusBarUtil
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.event.HomeRefresh
import com.lormetra.xdoctor.utils.event.MineRefresh
import com.lormetra.xdoctor.utils.event.TopicRefresh
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    // Time of the last back press that showed the exit hint; starting at 0 means the first press
    // always shows the hint.
    private var mExitTime: Long = 0
    // Index into mFragments of the tab now shown; it starts at 0 because loadMultipleRootFragment
    // shows index 0 first.
    private var mCurrentPosition = 0
    // Slots in tab order (0 home, 1 message, 2 topic, 3 mine), which selectPage indexes directly.
    private val mFragments = arrayOfNulls<SupportFragment>(4)

    private val mHomeFragment: HomeFragment by lazy { HomeFragment() }
    private val mMessageFragment: MessageFragment by lazy { MessageFragment() }
    private val mTopicFragment: TopicFragment by lazy { TopicFragment() }
    private val mMineFragment: MineFragment by lazy { MineFragment() }

    override fun getContentLayout(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun bindView(savedInstanceState: Bundle?) {
        // The publish button shows only for users who are not doctors.
        tv_publish.visibility = if (UserInfoManager.isDoctor) View.GONE else View.VISIBLE

        // On first creation the fragments are new and are loaded with index 0 visible. After
        // recreation the fragment manager already holds them, so they are found by class instead
        // of being added twice.
        if (savedInstanceState == null) {
            mFragments[0] = mHomeFragment
            mFragments[1] = mMessageFragment
            mFragments[2] = mTopicFragment
            mFragments[3] = mMineFragment

            supportDelegate.loadMultipleRootFragment(
                R.id.contentContainer,
                0,
                mFragments[0],
                mFragments[1],
                mFragments[2],
                mFragments[3]
            )

        } else {
            mFragments[0] = findFragment(HomeFragment::class.java)
            mFragments[1] = findFragment(MessageFragment::class.java)
            mFragments[2] = findFragment(TopicFragment::class.java)
            mFragments[3] = findFragment(MineFragment::class.java)
        }

        rg_main.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // The message tab posts no refresh event, unlike the other three tabs.
                R.id.rb_message -> selectPage(1)
                R.id.rb_topic -> {
                    selectPage(2)
                    RxBus.getInstance().post(TopicRefresh())
                }
                R.id.rb_mine -> {
                    selectPage(3)
                    RxBus.getInstance().post(MineRefresh())
                }
                R.id.rb_home -> {
                    selectPage(0)
                    RxBus.getInstance().post(HomeRefresh())
                }
            }
        }
    }

    private fun selectPage(index: Int) {
        // Picking the tab already shown skips the show/hide call, but the status bar mode below is
        // still set.
        if (mCurrentPosition != index) {
            supportDelegate.showHideFragment(
                mFragments[index],
                mFragments[mCurrentPosition]
            )
            mCurrentPosition = index
        }

        // Only the mine tab uses dark status bar mode, so going from tab 3 to tab 1 sets light
        // mode again.
        if (index == 3) {
            StatusBarUtil.StatusBarDarkMode(this)
        } else {
            StatusBarUtil.StatusBarLightMode(this)
        }
    }

    override fun initListener() {
        tv_publish.setOnClickListener {
            PublishActivity.start()
        }
    }

    /**
     * 处理返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at 10,000 ms and 11,500 ms are 1,500 apart, under 2000, so the second one
            // exits. A gap of 2,500 only shows the hint again and restarts the timer.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.showShort(R.string.exit_system)
                mExitTime = System.currentTimeMillis()
            } else {
                try {
                    AppUtils.exitApp()
                    android.os.Process.killProcess(android.os.Process.myPid())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Checking rb_home goes through the listener above, which selects page 0 and posts
        // HomeRefresh.
        rg_main.check(R.id.rb_home)
    }

    companion object {

        /**
         *  启动
         */
        @JvmStatic
        fun start() {
            // The activity is opened through its ARouter route path rather than a direct Intent,
            // so it must be registered under this path.
            ARouter.getInstance().build("/home/MainActivity").navigation()
        }
    }
}
