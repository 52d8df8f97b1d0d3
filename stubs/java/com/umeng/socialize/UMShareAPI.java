// Stand-in for UMeng share's UMShareAPI (WeChat sign-in): there is no WeChat app here, so authorisation fails
// ("not installed") unless a test's own call set the openid WeChat would answer (setWeixinOpenId).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static volatile String sWeixinOpenId;

    /** The openid WeChat answers with; null (the default) means no WeChat app. */
    public static void setWeixinOpenId(String openId) {
        sWeixinOpenId = openId;
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String openId = sWeixinOpenId;
        if (openId == null) {
            listener.onError(platform, 2, new IllegalStateException("没有安装微信"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("uid", openId);
        listener.onComplete(platform, 2, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
