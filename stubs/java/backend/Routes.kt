// The backend stand-in's endpoints, by method and path (see com.lormetra.xdoctor.apis.Apis).
package backend

import com.lormetra.xdoctor.bean.BadgeBean
import com.lormetra.xdoctor.bean.response.*
import com.lormetra.xdoctor.constant.Constant.*
import io.rong.imlib.RongIMServer
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Builds one lookup table from a key made of the HTTP method, a space and the path (such as "POST
 * login/userLogin") to a handler that runs with a Store as its receiver. The local helpers get and
 * post put entries into this HashMap, so a second entry for the same key replaces the first.
 * Handlers added through act run only for their side effects and answer null. The handlers reject
 * bad input by calling fail, which can stand in any branch of an elvis or when expression, so it
 * never returns normally.
 */
internal val routes = HashMap<String, Store.() -> Any?>().apply {
    fun get(p: String, f: Store.() -> Any?) = put("GET $p", f)
    fun post(p: String, f: Store.() -> Any?) = put("POST $p", f)
    fun act(p: String, f: Store.() -> Unit) = post(p) { f(); null }

    post("login/doctorLogin") { login("1") }
    post("login/userLogin") { login("2") }
    post("login/userWxLogin") { userBean(users.find { it.openid == need("openid", "授权失败") } ?: fail("该用户还未注册")) }
    get("user/getUserInfo") { me().run { UserInfoBean("", introduce, nickName, phone, "2", "", "", "", returnRatio, speciality, money(balance)) } }
    post("user/getToken") { me().run { TokenBean(RongIMServer.getToken(id, s("userName") ?: nickName, s("userHead"))) } }
    act("login/userRegister") {
        val ph = phone(); val oid = s("openid"); val old = byPhone(ph)
        if (old != null && (oid == null || old.doc || old.openid != null)) fail("该手机号已注册", 13)
        if (oid != null && users.any { it.openid == oid }) fail("该微信已绑定其他账号")
        val pw = if (old == null) password() else ""
        useCode(ph, "Reg")
        if (old != null) old.openid = oid else add(ph, pw, "2", oid)
    }
    post("login/doctorRegister") {
        val ph = phone()
        if (byPhone(ph) != null) fail("该手机号已注册", 13)
        val rc = need("regCode", "请输入注册码")
        if (rc !in regCodes) fail("注册码无效")
        val pw = password()
        regCodes -= rc
        userBean(add(ph, pw, "1", null))
    }
    for (k in listOf("Reg", "Forget", "Doctor", "Binding")) get("code/sendCode$k") {
        val ph = phone()
        if (k == "Binding") free(ph) else if (k != "Reg") known()
        "${(100000..999999).random()}".let { codes[ph to k] = it; lastCode[ph] = it }
        null
    }
    get("login/isBinding") { BindingBean(if (byPhone(phone()) != null) "1" else "0") }
    act("login/forgetPassword") {
        val u = known()
        if (s("userType").let { it != null && it != u.type }) fail("账号类型不符")
        val pw = password()
        useCode(u.phone, "Forget")
        u.password = pw
    }
    act("login/linkWallet") { if (s("phone") != Backend.WALLET_PHONE || s("password") != Backend.WALLET_PASSWORD) fail("账号或密码错误") }
    get("common/getAgreement") {
        val (t, b) = when (s("type")) {
            "1" -> "用户协议" to "医生的建议仅供参考，不能代替面诊。"
            "2" -> "软件介绍" to "患者发布求助，医生分享经验、给出建议。"
            "3" -> "隐私政策" to "我们不会向第三方提供您的个人信息。"
            else -> fail("协议类型错误")
        }
        AgreementBean("<h3>$t</h3><p>$b</p>")
    }
    get("common/getDoctorSpecialty") { SpecialtyBean(specs(null)) }
    act("user/updateDoctor") { val u = user(s("id")); if (!u.doc) fail("该账号不是医生账号"); s("speciality")?.let { u.speciality = it } }
    act("user/bindingPhone") { val u = me(); val ph = free(phone()); useCode(ph, "Binding"); u.phone = ph }

    post("article/selArticleList") { feed(pub(s("type"))) }
    post("article/selTopicList") { feed(pub(s("type")).sortedByDescending { it.readNumber }) }
    post("article/selMyArticle") { val u = me(); feed(articles.filter { it.userId == u.id && it.isDraft == (s("isDraft") == "1") }.sortedByDescending { it.time }) }
    post("article/selArticleDetail") {
        val v = s("userId")
        val a = article(s("articleId"))
        if (a.isDraft && a.userId != v) fail("文章不存在")
        a.readNumber++
        ArticleDetailBean(a.id, a.userId, a.userType, "", nick(a) ?: "匿名", a.isAnonymous, if (a.anon) "3" else isFollow(a.userId), a.title,
            a.mainSymptoms, stars(a), fmt(a.time), "${a.readNumber}", collectCount(a), flag(stars.containsKey(v to a.id)), flag(v to a.id in collects), a.content,
            if (a.doc) null else proposals.filter { it.articleId == a.id }.sortedByDescending { it.time }.map { p ->
                user(p.userId).let { ProposalItemBean(p.id, p.content, fmt(p.time), userStars(it.id), it.nickName, "") }
            })
    }
    act("article/addCollect") { if (!collects.add(me().id to pubArticle().id)) fail("已收藏") }
    act("article/cancelCollect") { if (!collects.remove(me().id to article(s("articleId")).id)) fail("未收藏") }
    act("article/addStarRating") {
        val u = me(); val a = pubArticle()
        val n = s("score")?.toIntOrNull()?.takeIf { it in 1..5 } ?: fail("请选择评分")
        if (!a.doc) fail("只能评价医生的分享")
        if (a.userId == u.id) fail("不能评价自己的文章")
        if (stars.putIfAbsent(u.id to a.id, n) != null) fail("您已评价过")
    }
    act("article/addProposal") {
        val u = me(); val a = pubArticle(); val c = need("content", "请输入建议内容")
        if (a.doc) fail("只能对求助提建议")
        proposals += Proposal(nextId(), a.id, u.id, c, now())
    }

    post("search/selSearch") {
        val w = word()
        hot[w] = (hot[w] ?: 0) + 1
        SearchBean(named(w).map { SearchUserBean(it.id, "", it.introduce, fol(it.id), it.nickName) },
            page(pub(null).filter { a -> listOf(a.title, a.simpleDescribe, a.mainSymptoms).any { w in it } }).map { item(it) })
    }
    get("search/selHotSearch") { hot.entries.sortedByDescending { it.value }.take(10).map { it.key } }
    post("search/selSearching") { s("content")?.trim()?.let { w -> articles.filter { !it.isDraft && w in it.title }.take(10).map { item(it) } } ?: emptyList<Any>() }

    post("user/selUserDetail") {
        val u = user(other() ?: s("userId"))
        UserDetailBean("", u.nickName, userStars(u.id), u.speciality, u.introduce, "${follows.count { it.second == u.id }}", isFollow(u.id),
            "${follows.count { it.first == u.id }}", u.type,
            pub(null).filter { it.userId == u.id && !it.anon }.map { item(it) })
    }
    act("user/addFollow") { val k = me().id to user(other()).id; if (k.first == k.second) fail("不能关注自己"); if (!follows.add(k)) fail("您已关注") }
    act("user/cancelFollow") { if (!follows.remove(me().id to user(other()).id)) fail("您还未关注") }
    post("user/selFollowList") {
        val w = user(other() ?: s("userId")).id
        val fans = follows.filter { it.second == w }.map { user(it.first) }
        page(when (s("type")?.toIntOrNull()) {
            MY_USER -> fans.filter { !it.doc }
            SEARCH_USER -> named(word())
            FOLLOW_ME, FOLLOW_TA -> fans
            TA_FOLLOW, MY_FOLLOW -> follows.filter { it.first == w }.map { user(it.second) }
            else -> fail("列表类型错误")
        }).map { FollowItemBean(it.id, it.type, it.nickName, "", it.introduce, fol(it.id)) }
    }

    post("mine/selCollectList") {
        val u = me()
        page(pub(s("type")).filter { u.id to it.id in collects }).map { a ->
            CollectItemBean(a.id, a.title, a.simpleDescribe, a.img, fmt(a.time), "${a.readNumber}", stars(a), collectCount(a), nick(a), if (a.doc) "" else null, a.mainSymptoms.ifEmpty { null })
        }
    }
    get("mine/selBadge") { val u = me(); val n = articles.count { it.userId == u.id && !it.isDraft }; listOf(1, 3, 5, 10, 20, 50).map { BadgeBean(n >= it) } }
    get("mine/selAdviceList") {
        val u = me()
        proposals.filter { it.userId == u.id || article(it.articleId).userId == u.id }.sortedByDescending { it.time }.map { advice(it) }
    }
    get("mine/selAdviceInfo") { advice(proposals.find { it.id == s("proposalId") } ?: fail("建议不存在")) }

    post("file/updateFile") { UploadFileBean(save(parts.find { it.name == "file" } ?: parts.firstOrNull() ?: fail("请选择文件"))) }
    post("file/updateFiles") { FilesBean(parts.ifEmpty { fail("请选择文件") }.joinToString(",") { save(it) }) }
    post("article/publishArticle") {
        val u = me()
        val a = Article(nextId(), u.id, u.type, "", "", "", "", "", "2", true, now())
        edit(a, s("isDraft") == "1")
        articles += a
        PublishBean(if (a.isDraft) "" else a.id)
    }
    post("article/loadDraftInfo") { draft(s("articleId")).run { DraftEditBean(id, title, img, mainSymptoms, isAnonymous, simpleDescribe, content) } }
    act("article/updateDraft") { edit(draft(s("id")), s("isDraft") != "2") }
    post("article/draftPublish") {
        val a = draft(s("id"))
        if (a.userId != s("userId")) fail("无权操作")
        edit(a, false, emptyMap())
        PublishBean(a.id)
    }
    post("luck/selLuckDraw") { LuckBean(prizes, winners.takeLast(10).reversed().map { LuckUserBean(user(it.first).nickName, it.second.content) }) }
    post("luck/addLuckRecord") {
        val u = me()
        val p = prizes.find { it.luckDrawId == s("luckDrawId") } ?: fail("奖品不存在")
        winners += u.id to p
        val m = BigDecimal(p.amount ?: "0")
        if (m.signum() > 0) { u.balance += m; bill(u.id, null, "3", "1", m) }
        userBean(u)
    }

    act("chat/receiveRedPackage") {
        val u = me()
        val o = orders.find { it.id == s("orderId") && it.orderType == "1" } ?: fail("红包不存在")
        if (o.targetId != u.id) fail("这不是发给您的红包")
        if (!o.paid) fail("红包未支付")
        if (o.claimed) fail("红包已领取")
        o.claimed = true
        u.balance += o.amount
        bill(u.id, o.userId, "1", "1", o.amount)
    }
    act("chat/sendRegardHint") { if (me() == user(s("targetId"))) fail("不能提醒自己") }
    post("pay/createAliOrder") {
        val o = order()
        val b = "out_trade_no=${o.id}&total_amount=${money(o.amount)}&subject=${if (o.orderType == "1") "随喜" else "付款"}"
        AliOrderBean(o.id, "$b&sign=${sign(b)}")
    }
    post("pay/createWxOrder") {
        val o = order()
        val app = if (user(o.userId).doc) WX_APPID_D else WX_APPID_U
        val n = (0 until (1L shl 40)).random().toString(16)
        val t = "${System.currentTimeMillis() / 1000}"
        WxOrderBean(o.id, WxPayParams(app, "1900000109", "wx" + o.id, "Sign=WXPay", n, t, sign(o.id + n + t)))
    }

    get("wallet/selBankCard") { val u = me(); cards.filter { it.first == u.id }.map { it.second } }
    post("wallet/selBill") {
        val u = me()
        page(bills.filter { it.userId == u.id }.sortedByDescending { it.time }.groupBy { "${it.time}".take(7) }.entries.toList()).map { (m, l) ->
            fun sum(st: String) = money(l.filter { it.status == st }.sumOf { it.amount })
            BillHeadBean(m, sum("1"), sum("2"), l.map { BillItem(it.traderId?.let { t -> user(t).nickName }, null, fmt(it.time), money(it.amount), it.status, it.type) })
        }
    }
    post("wallet/selAccountBook") {
        val u = me()
        val l = receipts(u).filter { it.time.toLocalDate() == LocalDate.now() }
        ReceiveBean("${l.size}", total(u, l), page(l).map { record(u, it, ::RecordBean) })
    }
    post("wallet/selReceiveRecord") {
        val u = me()
        page(receipts(u).groupBy { it.time.toLocalDate() }.entries.toList()).map { (d, l) ->
            RecordHeadBean("$d", "${l.size}", total(u, l), l.map { record(u, it, ::RecordItemItemBean) })
        }
    }
    post("wallet/selRecordsCount") {
        val u = me()
        fun day(k: String, msg: String) = need(k, msg).let { runCatching { LocalDate.parse(it) }.getOrNull() ?: fail("时间格式错误") }
        val b = day("beginTime", "请选择开始时间")
        val e = day("endTime", "请选择结束时间")
        if (b > e) fail("开始时间不能晚于结束时间")
        val l = receipts(u).filter { it.time.toLocalDate() in b..e }
        CountBean("${l.size}", total(u, l))
    }
}

private fun sign(s: String) = "%08x".format(s.hashCode())
