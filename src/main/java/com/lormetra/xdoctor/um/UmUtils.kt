/*
 * WeChat sign-in, API registration, sign-out and sharing through the UMeng social SDK. umWXAuth
 * passes only a non-empty openid to the caller and shows a toast for every other outcome. initWx
 * registers the app id that matches the user's role. shareWx draws a view into a bitmap and shares
 * it, and its callback ends every outcome with onShareFinish, so each onShareStar call has a
 * matching finish.
 */
package com.lormetra.xdoctor.um

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.callback.ShareListener
import com.lormetra.xdoctor.ui.activity.callback.WxLoginListener
import com.lormetra.xdoctor.utils.Toast
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

object UmUtils {

    /** WeChat sign-in; the openid goes to the listener. */
    fun umWXAuth(activity: Activity, listener: WxLoginListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>?) {
                // A missing data map or an empty openid counts as a failed authorisation.
                val openId = data?.get("openid")
                if (openId.isNullOrEmpty()) Toast.showShort("微信授权失败") else listener.onWXLogin(openId)
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable?) {
                Toast.showShort("微信授权失败")
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                Toast.showShort("已取消授权")
            }
        })
    }

    fun initWx(context: Context): IWXAPI {
        // Doctors and ordinary users use different WeChat app ids.
        val appId = if (UserInfoManager.isDoctor) Constant.WX_APPID_D else Constant.WX_APPID_U
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        // Registration with the same id must happen before the returned API is used.
        api.registerApp(appId)
        return api
    }

    fun deleteOauth(activity: Activity) {
        // The null listener means no result is reported.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null)
    }

    /** Shares a picture of the view (all of a scroll view's content) to WeChat: i = 0 a chat, 1 the timeline. */
    fun shareWx(activity: Activity, view: View, i: Int, listener: ShareListener) {
        listener.onShareStar()
        // A FrameLayout with a single child, such as a scroll container, is drawn through that
        // child, so content below the visible area is included.
        val content = if (view is FrameLayout && view.childCount == 1) view.getChildAt(0) else view
        // The width comes from the outer view and the height from the content. Both are raised to
        // at least 1 because createBitmap rejects a zero size, so a view not yet laid out gives a
        // 1×1 bitmap. At 4 bytes per pixel, a 1080×5000 capture takes about 21.6 MB.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(content.height, 1), Bitmap.Config.ARGB_8888)
        content.draw(Canvas(bitmap))
        ShareAction(activity)
            .setPlatform(if (i == 0) SHARE_MEDIA.WEIXIN else SHARE_MEDIA.WEIXIN_CIRCLE)
            .withMedia(UMImage(activity, bitmap))
            .setCallback(object : UMShareListener {
                override fun onStart(platform: SHARE_MEDIA) {}

                override fun onResult(platform: SHARE_MEDIA) {
                    Toast.showShort("分享成功")
                    listener.onShareFinish()
                }

                override fun onError(platform: SHARE_MEDIA, t: Throwable?) {
                    Toast.showShort("分享失败")
                    listener.onShareFinish()
                }

                // A cancel shows no toast but still ends the share.
                override fun onCancel(platform: SHARE_MEDIA) {
                    listener.onShareFinish()
                }
            })
            .share()
    }
}
