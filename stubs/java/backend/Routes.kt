// Stand-in for the app's backend server: the endpoints of com.lormetra.xdoctor.apis.Apis, by method and path.
package backend

import com.lormetra.xdoctor.bean.BadgeBean
import com.lormetra.xdoctor.bean.response.*
import com.lormetra.xdoctor.constant.Constant
import io.rong.imlib.RongIMServer
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import kotlin.random.Random

private const val DOCTOR = "1"
private const val USER = "2"
private val PHONE = Regex("^1\\d{10}$")
private val PASS = Regex(Constant.PASSREGEX)

internal val routes = HashMap<String, Store.(Req) -> Any?>().apply {
    fun get(path: String, f: Store.(Req) -> Any?) = put("GET $path", f)
    fun post(path: String, f: Store.(Req) -> Any?) = put("POST $path", f)

    // 登录注册
    post("login/doctorLogin") { login(it, DOCTOR) }
    post("login/userLogin") { login(it, USER) }
    post("login/userWxLogin") { r -> userBean(users.find { it.openid == r.need("openid", "授权失败") } ?: fail("该用户还未注册")) }
    get("user/getUserInfo") {
        val u = user(it.s("userId"))
        UserInfoBean("", u.introduce, u.nickName, u.phone, "2", "", "", "", u.returnRatio, u.speciality, money(u.balance))
    }
    post("user/getToken") {
        val u = user(it.s("userId"))
        TokenBean(RongIMServer.getToken(u.id, it.s("userName") ?: u.nickName, it.s("userHead")))
    }
    post("login/userRegister") { r ->
        val phone = phone(r)
        val openid = r.s("openid")
        val old = byPhone(phone)
        if (old != null && (openid == null || old.type != USER || old.openid != null)) fail("该手机号已注册", 13)
        if (openid != null && users.any { it.openid == openid }) fail("该微信已绑定其他账号")
        if (old == null) password(r.s("password"))
        useCode(phone, "reg", r.s("code"))
        if (old != null) old.openid = openid
        else users += User(nextId(), phone, r.s("password")!!, USER, "用户" + phone.takeLast(4), openid = openid)
        null
    }
    post("login/doctorRegister") { r ->
        val phone = phone(r)
        if (byPhone(phone) != null) fail("该手机号已注册", 13)
        val regCode = r.need("regCode", "请输入注册码")
        if (regCode !in regCodes) fail("注册码无效")
        val password = password(r.s("password"))
        regCodes -= regCode
        userBean(User(nextId(), phone, password, DOCTOR, "医生" + phone.takeLast(4)).also { users += it })
    }
    get("code/sendCodeReg") { sendCode(it, "reg") }
    get("code/sendCodeForget") { sendCode(it, "forget") }
    get("code/sendCodeDoctor") { sendCode(it, "doctor") }
    get("code/sendCodeBinding") { sendCode(it, "binding") }
    get("login/isBinding") { BindingBean(if (byPhone(phone(it)) != null) "1" else "0") }
    post("login/forgetPassword") { r ->
        val u = byPhone(phone(r)) ?: fail("该手机号未注册")
        if (r.s("userType") != null && r.s("userType") != u.type) fail("账号类型不符")
        val password = password(r.s("password"))
        useCode(u.phone, "forget", r.s("code"))
        u.password = password
        null
    }
    post("login/linkWallet") {
        if (it.s("phone") != Backend.WALLET_PHONE || it.s("password") != Backend.WALLET_PASSWORD) fail("账号或密码错误")
        null
    }
    get("common/getAgreement") {
        when (it.s("type")) {
            "1" -> AgreementBean("<h3>用户协议</h3><p>医生的建议仅供参考，不能代替面诊。</p>")
            "2" -> AgreementBean("<h3>软件介绍</h3><p>患者发布求助，医生分享经验、给出建议。</p>")
            "3" -> AgreementBean("<h3>隐私政策</h3><p>我们不会向第三方提供您的个人信息。</p>")
            else -> fail("协议类型错误")
        }
    }
    get("common/getDoctorSpecialty") { SpecialtyBean(specialties.mapIndexed { i, name -> SpecialtyList((i + 1).toString(), false, name) }) }
    post("user/updateDoctor") { r ->
        val u = user(r.s("id"))
        if (u.type != DOCTOR) fail("该账号不是医生账号")
        r.s("speciality")?.let { u.speciality = it }
        null
    }
    post("user/bindingPhone") { r ->
        val u = user(r.s("userId"))
        val phone = phone(r)
        if (byPhone(phone) != null) fail("该手机号已被绑定")
        useCode(phone, "binding", r.s("code"))
        u.phone = phone
        null
    }

    // 首页、话题
    post("article/selArticleList") { r -> feed(r, published(r.s("type")).sortedByDescending { it.time }) }
    post("article/selTopicList") { r -> feed(r, published(r.s("type")).sortedWith(compareByDescending<Article> { it.readNumber }.thenByDescending { it.time })) }
    post("article/selMyArticle") { r ->
        val u = user(r.s("userId"))
        feed(r, articles.filter { it.userId == u.id && it.isDraft == (r.s("isDraft") == "1") }.sortedByDescending { it.time })
    }
    post("article/selArticleDetail") { r ->
        val viewer = r.s("userId")
        val a = article(r.s("articleId"))
        if (a.isDraft && a.userId != viewer) fail("文章不存在")
        a.readNumber++
        val anonymous = a.isAnonymous == "1"
        ArticleDetailBean(a.id, a.userId, a.userType, "", if (anonymous) "匿名" else user(a.userId).nickName,
            a.isAnonymous, if (viewer == a.userId || anonymous) "3" else flag(viewer to a.userId in follows), a.title,
            a.mainSymptoms, stars(a), fmt(a.time), a.readNumber.toString(), collectCount(a), flag(stars.containsKey(viewer to a.id)),
            flag(viewer to a.id in collects), a.content,
            if (a.userType == USER) proposals.filter { it.articleId == a.id }.sortedByDescending { it.time }.map { p ->
                val pu = user(p.userId)
                ProposalItemBean(p.id, p.content, fmt(p.time), userStars(pu.id), pu.nickName, "")
            } else null)
    }
    post("article/addCollect") { r ->
        val key = user(r.s("userId")).id to publishedArticle(r.s("articleId")).id
        if (!collects.add(key)) fail("已收藏")
        null
    }
    post("article/cancelCollect") { r ->
        if (!collects.remove(user(r.s("userId")).id to article(r.s("articleId")).id)) fail("未收藏")
        null
    }
    post("article/addStarRating") { r ->
        val u = user(r.s("userId"))
        val a = publishedArticle(r.s("articleId"))
        val score = r.s("score")?.toIntOrNull()?.takeIf { it in 1..5 } ?: fail("请选择评分")
        if (a.userType != DOCTOR) fail("只能评价医生的分享")
        if (a.userId == u.id) fail("不能评价自己的文章")
        if (stars.containsKey(u.id to a.id)) fail("您已评价过")
        stars[u.id to a.id] = score
        null
    }
    post("article/addProposal") { r ->
        val u = user(r.s("userId"))
        val a = publishedArticle(r.s("articleId"))
        val content = r.need("content", "请输入建议内容")
        if (a.userType != USER) fail("只能对求助提建议")
        proposals += Proposal(nextId(), a.id, u.id, content, LocalDateTime.now())
        null
    }

    // 搜索
    post("search/selSearch") { r ->
        val word = r.need("content", "请输入搜索内容").trim()
        hot[word] = (hot[word] ?: 0) + 1
        val viewer = r.s("userId")
        SearchBean(users.filter { it.nickName.contains(word) && it.id != viewer }.map {
            SearchUserBean(it.id, "", it.introduce, flag(viewer to it.id in follows), it.nickName)
        }, r.page(published(null).filter { a ->
            listOf(a.title, a.simpleDescribe, a.mainSymptoms).any { it.contains(word) }
        }.sortedByDescending { it.time }).map { item(it, viewer) })
    }
    get("search/selHotSearch") { hot.entries.sortedByDescending { it.value }.take(10).map { it.key } }
    post("search/selSearching") { r ->
        val word = r.s("content")?.trim() ?: return@post emptyList<ArticleItemBean>()
        published(null).filter { it.title.contains(word) }.take(10).map { item(it, r.s("userId")) }
    }

    // 用户、关注
    post("user/selUserDetail") { r ->
        val viewer = r.s("userId")
        val u = user(other(r) ?: viewer)
        UserDetailBean("", u.nickName, userStars(u.id), u.speciality, u.introduce, follows.count { it.second == u.id }.toString(),
            if (viewer == u.id) "3" else flag(viewer to u.id in follows), follows.count { it.first == u.id }.toString(), u.type,
            articles.filter { it.userId == u.id && !it.isDraft && it.isAnonymous != "1" }.sortedByDescending { it.time }.map { item(it, viewer) })
    }
    post("user/addFollow") { r ->
        val pair = user(r.s("userId")).id to user(other(r)).id
        if (pair.first == pair.second) fail("不能关注自己")
        if (!follows.add(pair)) fail("您已关注")
        null
    }
    post("user/cancelFollow") { r ->
        if (!follows.remove(user(r.s("userId")).id to user(other(r)).id)) fail("您还未关注")
        null
    }
    post("user/selFollowList") { r ->
        val viewer = r.s("userId")
        val whose = user(other(r) ?: viewer).id
        val followers = follows.filter { it.second == whose }.map { user(it.first) }
        val list = when (r.s("type")?.toIntOrNull()) {
            Constant.MY_USER -> followers.filter { it.type == USER }
            Constant.SEARCH_USER -> {
                val word = r.need("content", "请输入搜索内容").trim()
                users.filter { it.nickName.contains(word) && it.id != viewer }
            }
            Constant.FOLLOW_ME, Constant.FOLLOW_TA -> followers
            Constant.TA_FOLLOW, Constant.MY_FOLLOW -> follows.filter { it.first == whose }.map { user(it.second) }
            else -> fail("列表类型错误")
        }
        r.page(list).map { FollowItemBean(it.id, it.type, it.nickName, "", it.introduce, flag(viewer to it.id in follows)) }
    }

    // 我的
    post("mine/selCollectList") { r ->
        val u = user(r.s("userId"))
        r.page(articles.filter { u.id to it.id in collects && !it.isDraft && (r.s("type") == null || it.userType == r.s("type")) }
            .sortedByDescending { it.time }).map { a ->
            val author = user(a.userId)
            val doctor = a.userType == DOCTOR
            CollectItemBean(a.id, a.title, a.simpleDescribe, a.img, fmt(a.time), a.readNumber.toString(), stars(a), collectCount(a),
                if (a.isAnonymous == "1") null else author.nickName, if (doctor) "" else null, a.mainSymptoms.ifEmpty { null })
        }
    }
    get("mine/selBadge") { r ->
        val count = articles.count { it.userId == user(r.s("userId")).id && !it.isDraft }
        listOf(1, 3, 5, 10, 20, 50).map { BadgeBean(count >= it) }
    }
    get("mine/selAdviceList") { r ->
        val u = user(r.s("userId"))
        proposals.filter { it.userId == u.id || article(it.articleId).userId == u.id }.sortedByDescending { it.time }.map { advice(it) }
    }
    get("mine/selAdviceInfo") { r -> advice(proposals.find { it.id == r.s("proposalId") } ?: fail("建议不存在")) }

    // 发布
    post("file/updateFile") { r -> UploadFileBean(save((r.files.find { it.name == "file" } ?: r.files.firstOrNull() ?: fail("请选择文件")))) }
    post("file/updateFiles") { r -> FilesBean(r.files.ifEmpty { fail("请选择文件") }.joinToString(",") { save(it) }) }
    post("article/publishArticle") { r ->
        val u = user(r.s("userId"))
        val a = Article(nextId(), u.id, u.type, "", "", "", "", "", "2", true, LocalDateTime.now())
        edit(a, r, r.s("isDraft") == "1")
        articles += a
        PublishBean(if (a.isDraft) "" else a.id)
    }
    post("article/loadDraftInfo") { r ->
        val a = draft(r.s("articleId"))
        DraftEditBean(a.id, a.title, a.img, a.mainSymptoms, a.isAnonymous, a.simpleDescribe, a.content)
    }
    post("article/updateDraft") { r ->
        edit(draft(r.s("id")), r, r.s("isDraft") != "2")
        null
    }
    post("article/draftPublish") { r ->
        val a = draft(r.s("id"))
        if (a.userId != r.s("userId")) fail("无权操作")
        edit(a, Req(emptyMap(), emptyList()), false)
        PublishBean(a.id)
    }
    post("luck/selLuckDraw") {
        LuckBean(prizes, winners.takeLast(10).reversed().map { LuckUserBean(user(it.first).nickName, it.second.content) })
    }
    post("luck/addLuckRecord") { r ->
        val u = user(r.s("userId"))
        val prize = prizes.find { it.luckDrawId == r.s("luckDrawId") } ?: fail("奖品不存在")
        winners += u.id to prize
        val amount = BigDecimal(prize.amount ?: "0")
        if (amount.signum() > 0) {
            u.balance += amount
            bill(u.id, null, "3", "1", amount)
        }
        userBean(u)
    }

    // 聊天、支付
    post("chat/receiveRedPackage") { r ->
        val u = user(r.s("userId"))
        val o = orders.find { it.id == r.s("orderId") && it.orderType == "1" } ?: fail("红包不存在")
        if (o.targetId != u.id) fail("这不是发给您的红包")
        if (!o.paid) fail("红包未支付")
        if (o.claimed) fail("红包已领取")
        o.claimed = true
        u.balance += o.amount
        bill(u.id, o.userId, "1", "1", o.amount)
        null
    }
    post("chat/sendRegardHint") { r ->
        if (user(r.s("userId")) == user(r.s("targetId"))) fail("不能提醒自己")
        null
    }
    post("pay/createAliOrder") { r ->
        val o = order(r)
        val body = "out_trade_no=${o.id}&total_amount=${money(o.amount)}&subject=${if (o.orderType == "1") "随喜" else "付款"}"
        AliOrderBean(o.id, "$body&sign=${sign(body)}")
    }
    post("pay/createWxOrder") { r ->
        val o = order(r)
        val appId = if (user(o.userId).type == DOCTOR) Constant.WX_APPID_D else Constant.WX_APPID_U
        val nonce = Random.nextLong(1L shl 40).toString(16)
        val time = (System.currentTimeMillis() / 1000).toString()
        WxOrderBean(o.id, WxPayParams(appId, "1900000109", "wx" + o.id, "Sign=WXPay", nonce, time, sign("${o.id}$nonce$time")))
    }

    // 钱包
    get("wallet/selBankCard") { r -> user(r.s("userId")).let { u -> cards.filter { it.first == u.id }.map { it.second } } }
    post("wallet/selBill") { r ->
        val u = user(r.s("userId"))
        val months = bills.filter { it.userId == u.id }.sortedByDescending { it.time }.groupBy { it.time.toString().take(7) }
        r.page(months.entries.toList()).map { (month, list) ->
            BillHeadBean(month, money(list.filter { it.status == "1" }.sumOf { it.amount }), money(list.filter { it.status == "2" }.sumOf { it.amount }),
                list.map { b ->
                    val t = b.traderId?.let { user(it) }
                    BillItem(t?.nickName, null, fmt(b.time), money(b.amount), b.status, b.type)
                })
        }
    }
    post("wallet/selAccountBook") { r ->
        val u = user(r.s("userId"))
        val today = receipts(u).filter { it.time.toLocalDate() == LocalDate.now() }
        ReceiveBean(today.size.toString(), money(today.sumOf { amount(u, it) }), r.page(today).map {
            val t = trader(u, it)
            RecordBean(t.nickName, "", fmt(it.time), money(it.payAmount), money(it.amount))
        })
    }
    post("wallet/selReceiveRecord") { r ->
        val u = user(r.s("userId"))
        r.page(receipts(u).groupBy { it.time.toLocalDate() }.entries.toList()).map { (day, list) ->
            RecordHeadBean(day.toString(), list.size.toString(), money(list.sumOf { amount(u, it) }), list.map {
                val t = trader(u, it)
                RecordItemItemBean(t.nickName, "", fmt(it.time), money(it.payAmount), money(it.amount))
            })
        }
    }
    post("wallet/selRecordsCount") { r ->
        val u = user(r.s("userId"))
        val (begin, end) = try {
            LocalDate.parse(r.need("beginTime", "请选择开始时间")) to LocalDate.parse(r.need("endTime", "请选择结束时间"))
        } catch (e: DateTimeParseException) {
            fail("时间格式错误")
        }
        if (begin.isAfter(end)) fail("开始时间不能晚于结束时间")
        val list = receipts(u).filter { it.time.toLocalDate() in begin..end }
        CountBean(list.size.toString(), money(list.sumOf { amount(u, it) }))
    }
}

private fun Store.login(r: Req, type: String): UserBean {
    val u = byPhone(phone(r)) ?: fail("该手机号未注册")
    val password = r.need("password", "请输入密码")
    if (u.type != type) fail(if (type == DOCTOR) "该账号不是医生账号" else "该账号不是用户账号")
    if (u.password != password) fail("密码错误")
    return userBean(u)
}

private fun Store.userBean(u: User) = UserBean(u.id, u.type, ArrayList(specialties.mapIndexedNotNull { i, name ->
    if (name in u.speciality.split(", ")) SpecialtyList((i + 1).toString(), true, name) else null
}))

private fun phone(r: Req): String = r.s("phone")?.trim()?.takeIf { PHONE.matches(it) } ?: fail("请输入正确的手机号")

private fun password(p: String?): String = when {
    p == null -> fail("请设置密码")
    !PASS.matches(p) -> fail("密码为6-14位字母数字组合")
    else -> p
}

private fun Store.sendCode(r: Req, purpose: String): Any? {
    val phone = phone(r)
    if (purpose in listOf("forget", "doctor") && byPhone(phone) == null) fail("该手机号未注册")
    if (purpose == "binding" && byPhone(phone) != null) fail("该手机号已被绑定")
    val code = Random.nextInt(100000, 1000000).toString()
    codes[phone to purpose] = code
    lastCode[phone] = code
    return null
}

private fun Store.useCode(phone: String, purpose: String, code: String?) {
    if (code == null || codes[phone to purpose] != code) fail("验证码错误")
    codes.remove(phone to purpose)
}

private fun flag(b: Boolean) = if (b) "1" else "2"

private fun other(r: Req) = r.s("followId") ?: r.s("targetId")

private fun Store.published(type: String?) = articles.filter { !it.isDraft && (type == null || it.userType == type) }

private fun Store.publishedArticle(id: String?): Article = article(id).takeIf { !it.isDraft } ?: fail("文章不存在")

private fun Store.draft(id: String?): Article = article(id).takeIf { it.isDraft } ?: fail("草稿不存在")

private fun Store.collectCount(a: Article) = collects.count { it.second == a.id }.toString()

private fun Store.stars(a: Article): String = stars.filterKeys { it.second == a.id }.values.let { if (it.isEmpty()) "0" else Math.round(it.average()).toString() }

private fun Store.userStars(userId: String): String =
    stars.filterKeys { k -> articles.any { it.id == k.second && it.userId == userId } }.values.let { if (it.isEmpty()) "0" else Math.round(it.average()).toString() }

private fun Store.item(a: Article, viewer: String?): ArticleItemBean {
    val u = user(a.userId)
    val doctor = a.userType == DOCTOR
    return ArticleItemBean(a.id, a.title, a.simpleDescribe, a.content, a.img, fmt(a.time), a.readNumber.toString(), collectCount(a),
        flag(viewer to a.id in collects), if (a.isAnonymous == "1") null else u.nickName, if (doctor) "" else null,
        a.mainSymptoms.ifEmpty { null }, if (doctor) stars(a) else null, if (doctor) null else proposals.count { it.articleId == a.id }.toString())
}

private fun Store.feed(r: Req, list: List<Article>) = PageResponse(list.size, r.page(list).map { item(it, r.s("userId")) })

private fun Store.advice(p: Proposal): AdviceItemBean {
    val a = article(p.articleId)
    val u = user(p.userId)
    return AdviceItemBean(p.id, a.title, a.simpleDescribe, p.content, fmt(p.time), userStars(u.id), u.nickName, "")
}

private fun edit(a: Article, r: Req, draft: Boolean) {
    fun v(key: String, old: String) = r.params[key] ?: old
    val texts = listOf(v("title", a.title), v("simpleDescribe", a.simpleDescribe), v("content", a.content), v("img", a.img))
    if (!draft && (texts[0].isBlank() || texts[1].isBlank() || texts[3].isBlank())) fail("请完善发布内容")
    if (draft && texts.all { it.isBlank() }) fail("草稿内容为空")
    a.title = texts[0]
    a.simpleDescribe = texts[1]
    a.content = texts[2]
    a.img = texts[3]
    a.mainSymptoms = v("mainSymptoms", a.mainSymptoms)
    if (a.userType == USER) r.s("isAnonymous")?.let { a.isAnonymous = if (it == "1") "1" else "2" }
    if (a.isDraft && !draft) a.time = LocalDateTime.now()
    a.isDraft = draft
}

private fun Store.save(p: Part): String {
    if (p.bytes.isEmpty()) fail("文件为空")
    val name = nextId() + "." + p.filename.substringAfterLast('.', "jpg")
    files[name] = p.bytes
    return Backend.url + "files/" + name
}

private fun Store.order(r: Req): Order {
    val u = user(r.s("userId"))
    val amount = r.s("payAmount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && it.scale() <= 2 } ?: fail("请输入正确的金额")
    val type = r.need("orderType", "订单类型错误")
    val target = (r.s("targetId") ?: r.s("receiptId"))?.let { user(it).id }
    if (type in listOf("1", "4") && target == null) fail("收款人不存在")
    if (target == u.id) fail("不能向自己付款")
    if (type == "1" && r.s("remark") == null) fail("请输入心意评语")
    val ratio = if (type == "4") r.s("returnRatio")?.toBigDecimalOrNull()?.takeIf { it.signum() >= 0 && it <= BigDecimal(100) }
        ?: fail("请先去设置返现比例") else BigDecimal.ZERO
    return Order(nextId(), u.id, target, type, amount, ratio).also { orders += it }
}

private fun sign(s: String) = "%08x".format(s.hashCode())

private fun Store.receipts(u: User) = receipts.filter { if (u.type == DOCTOR) it.receiverId == u.id else it.payerId == u.id }.sortedByDescending { it.time }

private fun amount(u: User, it: Receipt): BigDecimal = if (u.type == DOCTOR) it.payAmount else it.amount

private fun Store.trader(u: User, it: Receipt) = user(if (u.type == DOCTOR) it.payerId else it.receiverId)
