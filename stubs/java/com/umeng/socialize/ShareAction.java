// Stand-in for UMeng share's ShareAction: there is no WeChat app here, so a share fails unless a test's own call
// set a success answer (setShareSuccess(true)).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private static volatile boolean sShareSuccess;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public static void setShareSuccess(boolean success) {
        sShareSuccess = success;
    }

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (sShareSuccess) listener.onResult(platform);
        else listener.onError(platform, new IllegalStateException("没有安装微信"));
    }
}
