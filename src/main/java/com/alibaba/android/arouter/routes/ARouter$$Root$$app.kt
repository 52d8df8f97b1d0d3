/*
 * Registers the app's 30 screen paths with ARouter. ROUTES pairs each path with its Activity
 * class. The root lists every group name found in those paths, and the single group class turns
 * every pair into route metadata. A path's group is the text between its first and second slash,
 * so "/mine/BillActivity" belongs to group "mine", and the 30 paths yield 12 groups. ARouter reads
 * the root to learn which class serves a group, then calls that class's loadInto to fill its atlas
 * of paths. A new screen needs only a new ROUTES entry whose path starts with a slash and has a
 * group segment.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.lormetra.xdoctor.MainActivity
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.activity.chat.ChatActivity
import com.lormetra.xdoctor.ui.activity.home.search.SearchActivity
import com.lormetra.xdoctor.ui.activity.info.InfoActivity
import com.lormetra.xdoctor.ui.activity.login.LinkActivity
import com.lormetra.xdoctor.ui.activity.login.forget.ForgetActivity
import com.lormetra.xdoctor.ui.activity.login.login.LoginActivity
import com.lormetra.xdoctor.ui.activity.login.logon.LogonActivity
import com.lormetra.xdoctor.ui.activity.login.select.SelectActivity
import com.lormetra.xdoctor.ui.activity.login.select.UserSelectActivity
import com.lormetra.xdoctor.ui.activity.luck.LuckActivity
import com.lormetra.xdoctor.ui.activity.mine.advice.AdviceActivity
import com.lormetra.xdoctor.ui.activity.mine.advice.info.AdviceInfoActivity
import com.lormetra.xdoctor.ui.activity.mine.badge.BadgeActivity
import com.lormetra.xdoctor.ui.activity.mine.bankCard.bankList.BankCardActivity
import com.lormetra.xdoctor.ui.activity.mine.bill.BillActivity
import com.lormetra.xdoctor.ui.activity.mine.bill.BillDetailsActivity
import com.lormetra.xdoctor.ui.activity.mine.collect.CollectActivity
import com.lormetra.xdoctor.ui.activity.mine.list.ListActivity
import com.lormetra.xdoctor.ui.activity.mine.record.rcount.ReceiveCountActivity
import com.lormetra.xdoctor.ui.activity.mine.record.receive.ReceiveActivity
import com.lormetra.xdoctor.ui.activity.mine.record.record.ReceiveRecordActivity
import com.lormetra.xdoctor.ui.activity.mine.safe.account.AccountSafeActivity
import com.lormetra.xdoctor.ui.activity.mine.share.ShareActivity
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletActivity
import com.lormetra.xdoctor.ui.activity.pay.PayActivity
import com.lormetra.xdoctor.ui.activity.publish.EditRichActivity
import com.lormetra.xdoctor.ui.activity.publish.PublishActivity
import com.lormetra.xdoctor.ui.activity.web.HtmlActivity

/**
 * Maps each path to an Activity. mapOf keeps this order, and a duplicate key would keep only its
 * last entry. A path's last segment need not name its class: "/login/WalletActivity" opens
 * LinkActivity and "/mine/SetMoneyActivity" opens ReceiveCountActivity, so callers must use each
 * path exactly as written here.
 */
private val ROUTES = mapOf(
    "/home/MainActivity" to MainActivity::class.java,
    "/home/PublishActivity" to PublishActivity::class.java,
    "/home/SearchActivity" to SearchActivity::class.java,
    "/chat/ChatActivity" to ChatActivity::class.java,
    "/login/LoginActivity" to LoginActivity::class.java,
    "/login/LogonActivity" to LogonActivity::class.java,
    "/login/SelectActivity" to SelectActivity::class.java,
    "/login/WalletActivity" to LinkActivity::class.java,
    "/login/ForgetActivity" to ForgetActivity::class.java,
    "/help/UserSelectActivity" to UserSelectActivity::class.java,
    "/html/HtmlActivity" to HtmlActivity::class.java,
    "/article/ArticleDetailsActivity" to ArticleDetailsActivity::class.java,
    "/info/InfoActivity" to InfoActivity::class.java,
    "/pay/PayActivity" to PayActivity::class.java,
    "/publish/EditRichActivity" to EditRichActivity::class.java,
    "/luck/LuckActivity" to LuckActivity::class.java,
    "/safe/AccountSafeActivity" to AccountSafeActivity::class.java,
    "/mine/ShareActivity" to ShareActivity::class.java,
    "/mine/WalletActivity" to WalletActivity::class.java,
    "/mine/BankCardActivity" to BankCardActivity::class.java,
    "/mine/BillActivity" to BillActivity::class.java,
    "/mine/BillDetailsActivity" to BillDetailsActivity::class.java,
    "/mine/ReceiveActivity" to ReceiveActivity::class.java,
    "/mine/SetMoneyActivity" to ReceiveCountActivity::class.java,
    "/mine/ReceiveRecordActivity" to ReceiveRecordActivity::class.java,
    "/mine/ListActivity" to ListActivity::class.java,
    "/mine/CollectActivity" to CollectActivity::class.java,
    "/mine/BadgeActivity" to BadgeActivity::class.java,
    "/mine/AdviceActivity" to AdviceActivity::class.java,
    "/mine/AdviceInfoActivity" to AdviceInfoActivity::class.java
)

// The app's route tables in the form ARouter's compiler generates; App registers the root by name.
// Every group maps to one table, which loads all routes the first time any group is asked for.
class `ARouter$$Root$$app` : IRouteRoot {
    // Each path is split on "/". Because it begins with a slash, "/home/MainActivity" gives ["",
    // "home", "MainActivity"], and index 1 is the group. Repeated groups, such as the thirteen
    // "mine" paths, overwrite the same entry with the same class.
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        ROUTES.keys.forEach { routes[it.split("/")[1]] = `ARouter$$Group$$app`::class.java }
    }
}

class `ARouter$$Group$$app` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // The atlas key keeps the path's case, while the meta records it lowercased. For example,
        // the key "/pay/PayActivity" gets the meta path "/pay/payactivity". The group is the same
        // segment the root used, no parameter types are declared, priority is -1 and extra is
        // Int.MIN_VALUE.
        ROUTES.forEach { (path, cls) ->
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path.lowercase(), path.split("/")[1], null, -1, Int.MIN_VALUE)
        }
    }
}
