// Stand-in for UMeng share's SHARE_MEDIA: the WeChat platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
