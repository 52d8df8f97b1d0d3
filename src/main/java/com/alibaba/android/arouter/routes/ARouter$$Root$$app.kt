package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

// The app's route tables, in the form ARouter's compiler generates; App registers the root by name.
class `ARouter$$Root$$app` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["home"] = `ARouter$$Group$$home`::class.java
        routes["chat"] = `ARouter$$Group$$chat`::class.java
        routes["login"] = `ARouter$$Group$$login`::class.java
        routes["help"] = `ARouter$$Group$$help`::class.java
        routes["html"] = `ARouter$$Group$$html`::class.java
        routes["article"] = `ARouter$$Group$$article`::class.java
        routes["info"] = `ARouter$$Group$$info`::class.java
        routes["pay"] = `ARouter$$Group$$pay`::class.java
        routes["publish"] = `ARouter$$Group$$publish`::class.java
        routes["luck"] = `ARouter$$Group$$luck`::class.java
        routes["safe"] = `ARouter$$Group$$safe`::class.java
        routes["mine"] = `ARouter$$Group$$mine`::class.java
    }
}

private fun activity(path: String, group: String, cls: Class<*>): RouteMeta =
    RouteMeta.build(RouteType.ACTIVITY, cls, path.lowercase(), group, null, -1, Int.MIN_VALUE)

class `ARouter$$Group$$home` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/home/MainActivity"] = activity("/home/MainActivity", "home", com.lormetra.xdoctor.MainActivity::class.java)
        atlas["/home/PublishActivity"] = activity("/home/PublishActivity", "home", com.lormetra.xdoctor.ui.activity.publish.PublishActivity::class.java)
        atlas["/home/SearchActivity"] = activity("/home/SearchActivity", "home", com.lormetra.xdoctor.ui.activity.home.search.SearchActivity::class.java)
    }
}

class `ARouter$$Group$$chat` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/chat/ChatActivity"] = activity("/chat/ChatActivity", "chat", com.lormetra.xdoctor.ui.activity.chat.ChatActivity::class.java)
    }
}

class `ARouter$$Group$$login` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/login/LoginActivity"] = activity("/login/LoginActivity", "login", com.lormetra.xdoctor.ui.activity.login.login.LoginActivity::class.java)
        atlas["/login/LogonActivity"] = activity("/login/LogonActivity", "login", com.lormetra.xdoctor.ui.activity.login.logon.LogonActivity::class.java)
        atlas["/login/SelectActivity"] = activity("/login/SelectActivity", "login", com.lormetra.xdoctor.ui.activity.login.select.SelectActivity::class.java)
        atlas["/login/WalletActivity"] = activity("/login/WalletActivity", "login", com.lormetra.xdoctor.ui.activity.login.LinkActivity::class.java)
        atlas["/login/ForgetActivity"] = activity("/login/ForgetActivity", "login", com.lormetra.xdoctor.ui.activity.login.forget.ForgetActivity::class.java)
    }
}

class `ARouter$$Group$$help` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/help/UserSelectActivity"] = activity("/help/UserSelectActivity", "help", com.lormetra.xdoctor.ui.activity.login.select.UserSelectActivity::class.java)
    }
}

class `ARouter$$Group$$html` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/html/HtmlActivity"] = activity("/html/HtmlActivity", "html", com.lormetra.xdoctor.ui.activity.web.HtmlActivity::class.java)
    }
}

class `ARouter$$Group$$article` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/article/ArticleDetailsActivity"] = activity("/article/ArticleDetailsActivity", "article", com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity::class.java)
    }
}

class `ARouter$$Group$$info` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/info/InfoActivity"] = activity("/info/InfoActivity", "info", com.lormetra.xdoctor.ui.activity.info.InfoActivity::class.java)
    }
}

class `ARouter$$Group$$pay` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/pay/PayActivity"] = activity("/pay/PayActivity", "pay", com.lormetra.xdoctor.ui.activity.pay.PayActivity::class.java)
    }
}

class `ARouter$$Group$$publish` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/publish/EditRichActivity"] = activity("/publish/EditRichActivity", "publish", com.lormetra.xdoctor.ui.activity.publish.EditRichActivity::class.java)
    }
}

class `ARouter$$Group$$luck` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/luck/LuckActivity"] = activity("/luck/LuckActivity", "luck", com.lormetra.xdoctor.ui.activity.luck.LuckActivity::class.java)
    }
}

class `ARouter$$Group$$safe` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/safe/AccountSafeActivity"] = activity("/safe/AccountSafeActivity", "safe", com.lormetra.xdoctor.ui.activity.mine.safe.account.AccountSafeActivity::class.java)
    }
}

class `ARouter$$Group$$mine` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/mine/ShareActivity"] = activity("/mine/ShareActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.share.ShareActivity::class.java)
        atlas["/mine/WalletActivity"] = activity("/mine/WalletActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.wallet.WalletActivity::class.java)
        atlas["/mine/BankCardActivity"] = activity("/mine/BankCardActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.bankCard.bankList.BankCardActivity::class.java)
        atlas["/mine/BillActivity"] = activity("/mine/BillActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.bill.BillActivity::class.java)
        atlas["/mine/BillDetailsActivity"] = activity("/mine/BillDetailsActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.bill.BillDetailsActivity::class.java)
        atlas["/mine/ReceiveActivity"] = activity("/mine/ReceiveActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.record.receive.ReceiveActivity::class.java)
        atlas["/mine/SetMoneyActivity"] = activity("/mine/SetMoneyActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.record.rcount.ReceiveCountActivity::class.java)
        atlas["/mine/ReceiveRecordActivity"] = activity("/mine/ReceiveRecordActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.record.record.ReceiveRecordActivity::class.java)
        atlas["/mine/ListActivity"] = activity("/mine/ListActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.list.ListActivity::class.java)
        atlas["/mine/CollectActivity"] = activity("/mine/CollectActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.collect.CollectActivity::class.java)
        atlas["/mine/BadgeActivity"] = activity("/mine/BadgeActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.badge.BadgeActivity::class.java)
        atlas["/mine/AdviceActivity"] = activity("/mine/AdviceActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.advice.AdviceActivity::class.java)
        atlas["/mine/AdviceInfoActivity"] = activity("/mine/AdviceInfoActivity", "mine", com.lormetra.xdoctor.ui.activity.mine.advice.info.AdviceInfoActivity::class.java)
    }
}
