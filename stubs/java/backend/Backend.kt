// Stand-in for the app's backend server (com.lormetra.xdoctor.apis.Apis): in memory, on loopback; `main` serves port 8080.
package backend

import com.google.gson.Gson
import com.lormetra.xdoctor.bean.response.*
import com.lormetra.xdoctor.constant.Constant
import com.sun.net.httpserver.*
import java.math.*
import java.net.*
import java.time.LocalDateTime
import kotlin.text.Charsets.ISO_8859_1
import java.util.Base64

object Backend {
    const val PASSWORD = "abc123"
    const val DOCTOR_ID = "1"
    const val DOCTOR_PHONE = "13800000001"
    const val DOCTOR2_ID = "2"
    const val DOCTOR2_PHONE = "13800000002"
    const val USER_ID = "3"
    const val USER_PHONE = "13900000001"
    const val USER_OPENID = "openid-user-1"
    const val USER2_ID = "4"
    const val USER2_PHONE = "13900000002"
    const val REG_CODE = "880001"
    const val WALLET_PHONE = "13700000001"
    const val WALLET_PASSWORD = "abc123"
    const val DOCTOR_ARTICLE_ID = "1"
    const val HELP_ARTICLE_ID = "5"
    const val DRAFT_ID = "8"

    private val gson = Gson()
    internal var url = ""
    internal var db = Store()

    @JvmStatic @JvmOverloads
    fun start(port: Int = 0) = synchronized(this) {
        if (url == "") {
            val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            s.createContext("/") { handle(it) }
            Thread { s.start() }.apply { isDaemon = true; start(); join() } // the server's thread inherits daemon
            url = "http://127.0.0.1:${s.address.port}/"
            db = Store()
        }
        url
    }

    @JvmStatic fun reset() = synchronized(this) { db = Store() }
    @JvmStatic fun lastCode(phone: String) = synchronized(this) { db.lastCode[phone] }
    @JvmStatic fun lastOrderId() = synchronized(this) { db.orders.lastOrNull()?.id }
    @JvmStatic fun lastArticleId() = synchronized(this) { db.articles.last().id }
    @JvmStatic fun payOrder(orderId: String) = synchronized(this) { db.pay(orderId) }
    @JvmStatic fun main(args: Array<String>) {
        println(start(args.firstOrNull()?.toInt() ?: 8080))
        Thread.currentThread().join()
    }

    private fun handle(ex: HttpExchange) = try {
        val p = ex.requestURI.path.trimStart('/')
        val r = routes["${ex.requestMethod} $p"]
        val f = if (p.startsWith("files/")) synchronized(this) { db.files[p.drop(6)] } else null
        val (code, type, b) = when {
            r != null -> Triple(200, "application/json;charset=utf-8", gson.toJson(answer(ex, r)).toByteArray())
            f == null -> Triple(404, "text/plain", "not found".toByteArray())
            else -> Triple(200, if (p.endsWith(".png")) "image/png" else "image/jpeg", f)
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, b.size.toLong())
        ex.responseBody.write(b)
    } finally {
        ex.close()
    }

    private fun answer(ex: HttpExchange, route: Store.() -> Any?) = try {
        val m = HashMap<String, String>()
        fun d(s: String) = URLDecoder.decode(s, "UTF-8")
        ex.requestURI.rawQuery?.split("&")?.filter { "=" in it }?.forEach { m[d(it.substringBefore("="))] = d(it.substringAfter("=")) }
        val body = ex.requestBody.readBytes()
        val t = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if ("json" in t) gson.fromJson(String(body), Map::class.java)?.forEach { (k, v) ->
            if (v != null) m["$k"] = if (v is Double && v % 1 == 0.0) "${v.toLong()}" else "$v"
        }
        val parts = if (t.startsWith("multipart/")) multipart(body, "--" + t.substringAfter("boundary=").trim('"')) else emptyList()
        mapOf("code" to 200, "msg" to "success", "data" to synchronized(this) { db.params = m; db.parts = parts; db.route() })
    } catch (e: Fail) {
        mapOf("code" to e.code, "msg" to e.message)
    } catch (e: Exception) {
        e.printStackTrace()
        mapOf("code" to 500, "msg" to "服务器错误")
    }

    private fun multipart(body: ByteArray, mark: String): List<Part> {
        val b = String(body, ISO_8859_1)
        val parts = ArrayList<Part>()
        var at = b.indexOf(mark)
        while (at >= 0) {
            val n = b.indexOf(mark, at + mark.length + 2)
            if (n < 0) break
            val c = b.substring(at + mark.length + 2, n - 2)
            val e = c.indexOf("\r\n\r\n")
            val h = String(c.substring(0, e).toByteArray(ISO_8859_1))
            fun g(k: String) = Regex("$k=\"([^\"]*)\"").find(h)?.groupValues?.get(1)
            g("filename")?.let { parts += Part(g("\\bname"), it, c.substring(e + 4).toByteArray(ISO_8859_1)) }
            at = n
        }
        return parts
    }
}

internal class Fail(val code: Int, msg: String) : RuntimeException(msg)

internal fun fail(msg: String, code: Int = 500): Nothing = throw Fail(code, msg)

internal fun money(b: BigDecimal) = b.setScale(2, RoundingMode.HALF_UP).toPlainString()

internal fun fmt(t: LocalDateTime) = "$t".take(16).replace('T', ' ')

internal class Part(val name: String?, val filename: String, val bytes: ByteArray)

internal class User(
    val id: String, var phone: String, var password: String, val type: String, val nickName: String, var speciality: String = "",
    val introduce: String = "", var balance: BigDecimal = BigDecimal.ZERO, var openid: String? = null, val returnRatio: String = ""
) {
    val doc get() = type == "1"
}

internal class Article(
    val id: String, val userId: String, val userType: String, var title: String, var simpleDescribe: String, var content: String,
    var img: String, var mainSymptoms: String, var isAnonymous: String, var isDraft: Boolean, var time: LocalDateTime, var readNumber: Int = 0
) {
    val doc get() = userType == "1"
    val anon get() = isAnonymous == "1"
}

internal class Proposal(val id: String, val articleId: String, val userId: String, val content: String, val time: LocalDateTime)

internal class Order(
    val id: String, val userId: String, val targetId: String?, val orderType: String, val amount: BigDecimal, val returnRatio: BigDecimal
) {
    var paid = false
    var claimed = false
}

// A receipt-code payment: payAmount to the receiver, amount (cashback) to the payer; a doctor's receipts are those he got.
internal class Receipt(val payerId: String, val receiverId: String, val payAmount: BigDecimal, val amount: BigDecimal, val time: LocalDateTime)

// status "1" income, "2" expense; type "1" gratuity, "2" cashback, "3" prize, "6" receipt
internal class Bill(val userId: String, val traderId: String?, val type: String, val status: String, val amount: BigDecimal, val time: LocalDateTime)

internal class Store {
    private val t0 = now()
    val users = with(Backend) {
        arrayListOf(
            User("1", DOCTOR_PHONE, PASSWORD, "1", "李医生", "内科, 儿科", "内科医生", BigDecimal("100.00"), returnRatio = "5"),
            User("2", DOCTOR2_PHONE, PASSWORD, "1", "王医生", "骨科", "骨科医生", BigDecimal("20.00"), returnRatio = "3"),
            User("3", USER_PHONE, PASSWORD, "2", "张三", balance = BigDecimal("8.50"), openid = USER_OPENID),
            User("4", USER2_PHONE, PASSWORD, "2", "李四")
        )
    }
    val articles = ArrayList<Article>()
    val proposals = arrayListOf(Proposal("1", "5", "1", "多喝温水，必要时就医。", t0.minusHours(4)), Proposal("2", "7", "2", "饮食清淡。", t0.minusHours(40)))
    val orders = ArrayList<Order>()
    val receipts = ArrayList<Receipt>()
    val bills = ArrayList<Bill>()
    val cards = arrayListOf("1" to BankBean("6222020200001234", "工商银行", "", "1"), "1" to BankBean("6217000010005678", "建设银行", "", "2"),
        "3" to BankBean("6228480010009012", "农业银行", "", "1"))
    val collects = HashSet(listOf("3" to "2", "3" to "7"))
    val follows = HashSet(listOf("3" to "1", "4" to "1", "1" to "2"))
    val stars = HashMap(mapOf(("4" to "2") to 4))
    val codes = HashMap<Pair<String, String>, String>()
    val lastCode = HashMap<String, String>()
    val regCodes = hashSetOf(Backend.REG_CODE, "880002", "880003")
    val files = hashMapOf("seed.png" to Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="))
    val hot = linkedMapOf("感冒" to 5, "头痛" to 3, "失眠" to 2)
    val specialties = "内科 外科 儿科 妇产科 皮肤科 眼科 口腔科 中医科 心理科 骨科".split(" ")
    val prizes = listOf("0 谢谢参与 40", "1 1元红包 25", "0 再接再厉 20", "5 5元红包 10", "10 10元红包 4", "50 50元红包 1")
        .mapIndexed { i, s -> s.split(" ").let { LuckDrawl("${i + 1}", it[0], it[1], it[2]) } }
    val winners = arrayListOf("4" to prizes[3])
    private var seq = 100
    var params = emptyMap<String, String>()
    var parts = emptyList<Part>()

    init {
        fun art(u: String, title: String, text: String, sym: String, hours: Long, read: Int, anon: String = "2", img: String = "") {
            articles += Article("${articles.size + 1}", u, user(u).type, title, text, "<p>$text</p>" + if (img == "") "" else "<img src=\"$img\">",
                img, sym, anon, false, t0.minusHours(hours), read)
        }
        art("1", "冬季感冒的预防", "多喝水，勤洗手。", "感冒", 24, 12)
        art("1", "高血压的饮食", "少盐少油。", "高血压", 48, 30)
        art("2", "运动损伤的处理", "先冰敷再就医。", "扭伤", 72, 5)
        art("2", "失眠的调理", "固定作息。", "失眠", 96, 8)
        art("3", "孩子反复咳嗽怎么办", "孩子咳嗽两周了。", "咳嗽", 5, 3, img = Backend.url + "files/seed.png")
        art("3", "经常头痛", "晚上头痛更明显。", "头痛", 26, 2, "1")
        art("4", "胃痛怎么调理", "饭后胃痛。", "胃痛", 50, 4)
        art("3", "皮肤过敏", "手臂起红疹。", "", 1, 0)
        articles.last().isDraft = true
        fun paid(payer: String, m: String, secs: Long) = receipt(payer, "1", BigDecimal(m), BigDecimal(5), t0.minusSeconds(secs))
        paid("3", "50.00", 20)
        paid("4", "20.00", 10)
        paid("4", "100.00", 86400)
        paid("3", "30.00", 3 * 86400)
        paid("4", "80.00", 40 * 86400)
        bill("3", "1", "1", "2", BigDecimal("10.00"), t0.minusDays(10))
        bill("1", "3", "1", "1", BigDecimal("10.00"), t0.minusDays(10))
        bill("4", null, "3", "1", BigDecimal("5.00"), t0.minusDays(1))
    }

    fun now() = LocalDateTime.now()
    fun flag(b: Boolean) = if (b) "1" else "2"
    fun nextId() = "${++seq}"
    fun user(id: String?) = users.find { it.id == id } ?: fail("用户不存在")
    fun byPhone(phone: String?) = users.find { it.phone == phone }
    fun article(id: String?) = articles.find { it.id == id } ?: fail("文章不存在")
    fun bill(u: String, t: String?, type: String, status: String, m: BigDecimal, time: LocalDateTime = now()) {
        bills += Bill(u, t, type, status, m, time)
    }
    fun receipt(payer: String, to: String, m: BigDecimal, ratio: BigDecimal, t: LocalDateTime = now()) =
        m.multiply(ratio).divide(BigDecimal(100), 2, RoundingMode.HALF_UP).also {
            receipts += Receipt(payer, to, m, it, t)
            bill(payer, to, "6", "2", m, t)
            bill(to, payer, "6", "1", m, t)
            if (it.signum() > 0) bill(payer, null, "2", "1", it, t)
        }

    fun pay(orderId: String) {
        val o = orders.first { it.id == orderId }
        if (o.paid) return
        o.paid = true
        if (o.orderType == "4") {
            user(o.userId).balance += receipt(o.userId, o.targetId!!, o.amount, o.returnRatio)
            user(o.targetId).balance += o.amount
        } else bill(o.userId, o.targetId, "1", "2", o.amount)
    }

    fun s(k: String) = params[k]?.takeIf { it.isNotBlank() }
    fun need(k: String, msg: String) = s(k) ?: fail(msg)
    fun <T> page(l: List<T>) = if (s("offset") == null && s("limit") == null) l else (s("limit")?.toIntOrNull() ?: 10).coerceAtLeast(1).let { n ->
        l.drop(((s("offset")?.toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * n).take(n)
    }
    fun me() = user(s("userId"))
    fun other() = s("followId") ?: s("targetId")
    fun phone() = s("phone")?.trim()?.takeIf { it.matches(Regex("^1\\d{10}$")) } ?: fail("请输入正确的手机号")
    fun known() = byPhone(phone()) ?: fail("该手机号未注册")
    fun free(ph: String) = ph.also { if (byPhone(it) != null) fail("该手机号已被绑定") }
    fun password() = s("password")?.also { if (!it.matches(Regex(Constant.PASSREGEX))) fail("密码为6-14位字母数字组合") } ?: fail("请设置密码")
    fun useCode(ph: String, purpose: String) {
        if (s("code")?.equals(codes[ph to purpose]) != true) fail("验证码错误")
        codes -= ph to purpose
    }
    fun word() = need("content", "请输入搜索内容").trim()
    fun pubArticle() = article(s("articleId")).takeIf { !it.isDraft } ?: fail("文章不存在")
    fun login(t: String): UserBean {
        val u = known()
        val pw = need("password", "请输入密码")
        if (u.type != t) fail(if (t == "1") "该账号不是医生账号" else "该账号不是用户账号")
        if (u.password != pw) fail("密码错误")
        return userBean(u)
    }
    fun add(ph: String, pw: String, t: String, oid: String?) =
        User(nextId(), ph, pw, t, (if (t == "1") "医生" else "用户") + ph.takeLast(4), openid = oid).also { users += it }
    fun specs(sel: String?) =
        ArrayList(specialties.mapIndexed { i, n -> SpecialtyList("${i + 1}", sel != null, n) }.filter { sel == null || it.name in sel.split(", ") })
    fun userBean(u: User) = UserBean(u.id, u.type, specs(u.speciality))
    fun named(w: String) = users.filter { w in it.nickName && it.id != s("userId") }
    fun fol(id: String) = flag(s("userId") to id in follows)
    fun isFollow(id: String) = if (s("userId") == id) "3" else fol(id)
    fun pub(type: String?) = articles.filter { !it.isDraft && (type == null || it.userType == type) }.sortedByDescending { it.time }
    fun draft(id: String?) = article(id).takeIf { it.isDraft } ?: fail("草稿不存在")
    fun collectCount(a: Article) = "${collects.count { it.second == a.id }}"
    fun avg(c: Collection<Int>) = if (c.isEmpty()) "0" else "${Math.round(c.average())}"
    fun stars(a: Article) = avg(stars.filterKeys { it.second == a.id }.values)
    fun userStars(id: String) = avg(stars.filterKeys { k -> articles.any { it.id == k.second && it.userId == id } }.values)
    fun nick(a: Article) = user(a.userId).nickName.takeIf { !a.anon }
    fun item(a: Article) = ArticleItemBean(a.id, a.title, a.simpleDescribe, a.content.replace(Regex("<[^>]*>"), ""), a.img, fmt(a.time), "${a.readNumber}", collectCount(a),
        flag(s("userId") to a.id in collects), nick(a), if (a.doc) "" else null, a.mainSymptoms.ifEmpty { null }, if (a.doc) stars(a) else null,
        if (a.doc) null else "${proposals.count { it.articleId == a.id }}")
    fun feed(l: List<Article>) = PageResponse(l.size, page(l).map { item(it) })
    fun advice(p: Proposal) = article(p.articleId).let { a ->
        user(p.userId).let { AdviceItemBean(p.id, a.title, a.simpleDescribe, p.content, fmt(p.time), userStars(it.id), it.nickName, "") }
    }

    fun edit(a: Article, draft: Boolean, m: Map<String, String> = params) {
        fun v(k: String, old: String) = m[k] ?: old
        val (t, d, c, i) = listOf(v("title", a.title), v("simpleDescribe", a.simpleDescribe), v("content", a.content), v("img", a.img))
        if (!draft && listOf(t, d, i).any { it.isBlank() }) fail("请完善发布内容")
        if (draft && "$t$d$c$i".isBlank()) fail("草稿内容为空")
        a.title = t; a.simpleDescribe = d; a.content = c; a.img = i
        a.mainSymptoms = v("mainSymptoms", a.mainSymptoms)
        if (!a.doc) m["isAnonymous"]?.takeIf { it.isNotBlank() }?.let { a.isAnonymous = if (it == "1") "1" else "2" }
        if (a.isDraft && !draft) a.time = now()
        a.isDraft = draft
    }

    fun save(p: Part): String {
        if (p.bytes.isEmpty()) fail("文件为空")
        val name = nextId() + "." + p.filename.substringAfterLast('.', "jpg")
        files[name] = p.bytes
        return Backend.url + "files/" + name
    }

    fun order(): Order {
        val u = me()
        val m = s("payAmount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && it.scale() <= 2 } ?: fail("请输入正确的金额")
        val type = need("orderType", "订单类型错误")
        val to = (s("targetId") ?: s("receiptId"))?.let { user(it).id }
        if (type in listOf("1", "4") && to == null) fail("收款人不存在")
        if (to == u.id) fail("不能向自己付款")
        if (type == "1" && s("remark") == null) fail("请输入心意评语")
        val ratio = if (type == "4") s("returnRatio")?.toBigDecimalOrNull()?.takeIf { it.signum() >= 0 && it <= BigDecimal(100) }
            ?: fail("请先去设置返现比例") else BigDecimal.ZERO
        return Order(nextId(), u.id, to, type, m, ratio).also { orders += it }
    }

    fun receipts(u: User) = receipts.filter { if (u.doc) it.receiverId == u.id else it.payerId == u.id }.sortedByDescending { it.time }
    fun total(u: User, l: List<Receipt>) = money(l.sumOf { if (u.doc) it.payAmount else it.amount })
    fun <T> record(u: User, x: Receipt, f: (String, String, String, String, String) -> T) =
        f(user(if (u.doc) x.payerId else x.receiverId).nickName, "", fmt(x.time), money(x.payAmount), money(x.amount))
}
