/*
 * Central holder of constants shared across the app: route path strings for screens, each shaped
 * "/group/Name" with the group matching the constant's prefix, third-party login credentials for
 * two modules, a password rule, a runtime permissions list, request codes for result-returning
 * screens, and small integer codes for agreement pages and follow lists. Nothing here holds state.
 * Callers compare or pass these values, so changing a value changes every place that uses it.
 */
package com.lormetra.xdoctor.constant;

import android.Manifest;

public class Constant {

    /**
     * Each route is its full path string, so the same class name under different groups gives
     * different values: "/home/SetMoneyActivity" here and "/mine/SetMoneyActivity" further down
     * are two distinct routes.
     */
    public static final String HOME_MAINACTIVITY = "/home/MainActivity";//首页
    public static final String HOME_SEARCHACTIVITY = "/home/SearchActivity";//搜索页
    public static final String HOME_SETMONEYACTIVITY = "/home/SetMoneyActivity";//接单设置
    public static final String HOME_RECEIVECODEACTIVITY = "/home/ReceiveCodeActivity";//接单二维码
    public static final String HOME_RECEIVEBILLACTIVITY = "/home/ReceiveBillActivity";//接单账单
    public static final String HOME_PUBLISHACTIVITY = "/home/PublishActivity";//首页-发布弹窗

    public static final String CHAT_CHATACTIVITY = "/chat/ChatActivity";//聊天页

    public static final String TEXT_TEXTACTIVITY = "/text/TextActivity";//文字回复页

    public static final String SCAN_SCANACTIVITY = "/scan/ScanActivity";//扫一扫

    public static final String PAY_PAYACTIVITY = "/pay/PayActivity";//支付

    public static final String SAFE_SAFEACTIVITY = "/safe/SafeActivity";//安全中心
    public static final String SAFE_PAYPASSWORDACTIVITY = "/safe/PayPassWordActivity";//安全-支付密码
    public static final String SAFE_EDITPASSWORDACTIVITY = "/safe/EditPassWordActivity";//安全-修改登录密码
    public static final String SAFE_ACCOUNTSAFEACTIVITY = "/safe/AccountSafeActivity";//安全-账号注销

    public static final String LOGIN_SELECTACTIVITY = "/login/SelectActivity";//先选择用户类型-普通用户or医生
    public static final String LOGIN_LOGONACTIVITY = "/login/LogonActivity";//登录页
    public static final String LOGIN_LOGINACTIVITY = "/login/LoginActivity";//完善信息
    public static final String LOGIN_BINDINGACTIVITY = "/login/BindingActivity";//绑定手机号
    /**
     * The path ends in WalletActivity under the login group, so it is a different value from the
     * "/mine/WalletActivity" route below.
     */
    public static final String LOGIN_LINKACTIVITY = "/login/WalletActivity";//关联钱包
    public static final String LOGIN_FORGETACTIVITY = "/login/ForgetActivity";//忘记密码

    public static final String INFO_INFOACTIVITY = "/info/InfoActivity";//信息流

    public static final String WEB_WEBACTIVITY = "/web/WebActivity";//通用网页跳转

    public static final String ARTICLE_ARTICLEDETAILSACTIVITY = "/article/ArticleDetailsActivity";
    public static final String MINE_SHAREACTIVITY = "/mine/ShareActivity";//我的-分享
    public static final String MINE_FEEDBACKACTIVITY = "/mine/FeedBackActivity";//我的-意见反馈
    public static final String MINE_DRAFTACTIVITY = "/mine/DraftActivity";//我的-草稿
    public static final String MINE_DRAFTEDITACTIVITY = "/mine/DraftEditActivity";//我的-草稿编辑
    public static final String MINE_USERINFOACTIVITY = "/mine/UserInfoActivity";//个人信息
    public static final String MINE_STARACTIVITY = "/mine/StarActivity";//我的-星级
    public static final String MINE_COLLECTACTIVITY = "/mine/CollectActivity";//我的-收藏
    public static final String MINE_LISTRACTIVITY = "/mine/ListActivity";//标签
    public static final String MINE_RECEIVERECORDACTIVITY = "/mine/ReceiveRecordActivity";//收款记录
    public static final String MINE_SEARCHRECORDACTIVITY = "/mine/SearchRecordActivity";//查看余额
    public static final String MINE_RECEIVEACTIVITY = "/mine/ReceiveActivity";//收款二维码
    public static final String MINE_RECEIVECOUNTACTIVITY = "/mine/SetMoneyActivity";//触发接单
    public static final String MINE_BADGEACTIVITY = "/mine/BadgeActivity";//勋章
    public static final String MINE_BILLACTIVITY = "/mine/BillActivity";//账单
    public static final String MINE_BILLDETAILSACTIVITY = "/mine/BillDetailsActivity";//账单详情
    public static final String MINE_ADDCARDACTIVITY = "/mine/AddCardActivity";//添加银行卡
    public static final String MINE_ADVICEACTIVITY = "/mine/AdviceActivity";//客服中心
    public static final String MINE_ADVICEINFOACTIVITY = "/mine/AdviceInfoActivity";//客服中心
    public static final String MINE_BANKCARDACTIVITY = "/mine/BankCardActivity";//我的-银行卡
    public static final String MINE_WALLETACTIVITY = "/mine/WalletActivity";//我的-钱包
    public static final String MINE_WITHDRAWACTIVITY = "/mine/WithdrawActivity";//我的-提现
    public static final String MINE_SETTINGACTIVITY = "/mine/SettingActivity";//我的-设置

    public static final String HELP_USERSELECTACTIVITY = "/help/UserSelectActivity";//设置-用户帮助选择

    public static final String PUBLISH_EDITPUBLISHACTIVITY = "/publish/EditRichActivity";//编辑

    public static final String LUCK_LUCKACTIVITY = "/luck/LuckActivity";//转运
    public static final String COMMON_IMAGEGALLERYACTIVITY = "/common/ImageGalleryActivity";
    public static final String HTML_HTMLACTIVITY = "/html/HtmlActivity";

    public static final String SPLASH_SPLASHACTIVITY = "/splash/SplashActivity";//广告页

    /**
     * Each module, U and D, has its own app ID and secret pair, and code working with one module
     * takes both values from the same pair.
     */
    public static final String WX_APPID_U = "YOUR_WX_APP_ID_U";//App_ID U模块
    public static final String WX_APPSECRET_U = "YOUR_WX_APP_SECRET_U";//App_Secret U模块

    public static final String WX_APPID_D = "YOUR_WX_APP_ID_D";//App_ID D模块
    public static final String WX_APPSECRET_D = "YOUR_WX_APP_SECRET_D";//App_Secret D模块

    /**
     * Two negative lookaheads reject strings made only of digits or only of letters, and the body
     * then allows 6 to 14 ASCII letters or digits. So "abc123" matches, "123456" and "abcdef"
     * fail, "ab1" fails on length, and "abc_123" fails because the underscore is outside the set.
     */
    public static final String PASSREGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,14}$"; // 匹配大小写字母和数字六到十四位

    /**
     * Camera, storage-write and phone-state permissions, in that order, for code that requests
     * them together as one array.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * A request code is matched against the code an activity result returns, so each one must stay
     * unique among the codes a single screen uses; the current values are all distinct.
     */
    public static final int REQUEST_SPECIALTY = 101;//专长标签选择
    public static final int REQUEST_EDITRICH = 201;
    public static final int REQUEST_USER_HELP = 301;//新手帮助
    public static final int REQUEST_UPDATE_RICH = 401;//更新
    public static final int REQUEST_ADD_CARD = 601;//添加银行卡
    public static final int REQUEST_SET_AMOUNT = 701;//收款
    public static final int REQUEST_REGARD_PAY = 801;//收款
    public static final int REQUEST_CHOOSE_PICTURES = 1001;//从相册选取图片
    public static final int REQUEST_EDIT_PHOTO = 1003;//图片编辑
    public static final int REQUEST_CODE_CHOOSE = 520;//照片选择


    //使用协议枚举
    public static final int USER_AGREEMENT = 0X01;//用户协议
    public static final int APP_INTRODUCE = 0X02;//软件介绍
    public static final int USER_POLICY = 0X03;//隐私政策
    /**
     * The list codes below reuse the agreement values 0x01 to 0x03: SEARCH_USER equals
     * APP_INTRODUCE, FOLLOW_ME equals USER_POLICY, and MY_USER equals USER_AGREEMENT. A code
     * therefore only has meaning together with the kind of screen that receives it.
     */
    public static final int SEARCH_USER = 0X02;//搜索用户
    public static final int FOLLOW_ME = 0X03;//我关注的
    public static final int FOLLOW_TA = 0X04;//关注我的
    public static final int TA_FOLLOW = 0X05;//TA关注的
    public static final int MY_FOLLOW = 0X06;//我的关注
    public static final int MY_USER = 0X01;//我的用户

}
