package com.lormetra.xdoctor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.Backend
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.SPUtils
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.login.login.LoginActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import io.rong.imlib.RongIMServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Base of the job tests: the backend stand-in in this process, a fresh app state, and the moves
 * a user makes (type, click, follow the screen that opens).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startApp() {
        RetrofitManager.baseUrl = Backend.start()
        Backend.reset()
        UserInfoManager.isDoctor = true
        SPUtils.getInstance().clear()
        RongIMServer.clear()
        PayTask.setResultStatus(null)
        UMShareAPI.setWeixinOpenId(null)
        ShareAction.setShareSuccess(false)
        // ARouter keeps the first test's Application in statics; point it at this test's.
        val app = RuntimeEnvironment.getApplication()
        listOf(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), LogisticsCenter::class.java).forEach {
            it.getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        }
    }

    /** Runs the main thread until cond holds, while background requests answer. */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The intent of the next screen the app started (from anywhere, or for a result from [from]). */
    fun nextIntent(from: Activity? = null): Intent {
        var intent: Intent? = null
        waitFor {
            intent = if (from != null) shadowOf(from).nextStartedActivityForResult?.intent
            else shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /** Opens the next screen the app started, which must be [cls]. */
    fun <T : Activity> next(cls: Class<T>, from: Activity? = null): T {
        val intent = nextIntent(from)
        assertEquals(cls.name, intent.component?.className)
        return launch(cls, intent)
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Signs in from the launcher with a seeded account and opens the main screen. */
    fun signIn(phone: String = Backend.DOCTOR_PHONE): MainActivity {
        val login = launch(LoginActivity::class.java)
        login.type(R.id.et_phone, phone)
        login.type(R.id.et_password, Backend.PASSWORD)
        login.click(R.id.tv_btn)
        return next(MainActivity::class.java)
    }
}
