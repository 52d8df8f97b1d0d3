// Stand-in for the app's backend server: an in-memory HTTP server on loopback serving exactly the endpoints of
// com.lormetra.xdoctor.apis.Apis (envelope {code, msg, data}), each answer computed from what it holds: users,
// SMS codes, articles, favourites, follows, ratings, advice, prizes, orders, cards, bills and receipts.
// Tests start it in-process (Backend.start()); `main` serves it on port 8080, the app's default base URL.
package backend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetra.xdoctor.bean.response.BankBean
import com.lormetra.xdoctor.bean.response.LuckDrawl
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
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
    private val lock = Any()
    private var server: HttpServer? = null
    internal var url = ""
    internal var db = Store()

    /** Starts the server once (port 0: a free one); answers its base URL, ending with "/". */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int = 0): String = synchronized(lock) {
        if (server != null) return url
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { handle(it) }
        // from a daemon thread, so that the server's own thread is a daemon too
        Thread { s.start() }.apply { isDaemon = true; start(); join() }
        server = s
        url = "http://127.0.0.1:${s.address.port}/"
        db = Store()
        url
    }

    /** Forgets everything and seeds again. */
    @JvmStatic
    fun reset() = synchronized(lock) { db = Store() }

    /** The last SMS code sent to the phone. */
    @JvmStatic
    fun lastCode(phone: String): String? = synchronized(lock) { db.lastCode[phone] }

    @JvmStatic
    fun lastOrderId(): String? = synchronized(lock) { db.orders.lastOrNull()?.id }

    @JvmStatic
    fun lastArticleId(): String? = synchronized(lock) { db.articles.last().id }

    /** The payment provider's notice that an order was paid (the pay stand-ins do not reach this server). */
    @JvmStatic
    fun payOrder(orderId: String) = synchronized(lock) { db.pay(orderId) }

    @JvmStatic
    fun main(args: Array<String>) {
        println(start(args.firstOrNull()?.toInt() ?: 8080))
        Thread.currentThread().join()
    }

    private fun handle(ex: HttpExchange) = try {
        val path = ex.requestURI.path.trimStart('/')
        val route = routes["${ex.requestMethod} $path"]
        val file = synchronized(lock) { db.files[path.removePrefix("files/")] }?.takeIf { path.startsWith("files/") }
        if (route == null) {
            if (file == null) reply(ex, 404, "text/plain", "not found".toByteArray())
            else reply(ex, 200, if (path.endsWith(".png")) "image/png" else "image/jpeg", file)
        } else reply(ex, 200, "application/json;charset=utf-8", gson.toJson(answer(ex, route)).toByteArray())
    } finally {
        ex.close()
    }

    private fun answer(ex: HttpExchange, route: Store.(Req) -> Any?) = try {
        val req = request(ex)
        mapOf("code" to 200, "msg" to "success", "data" to synchronized(lock) { db.route(req) })
    } catch (e: Fail) {
        mapOf("code" to e.code, "msg" to e.message)
    } catch (e: Exception) {
        e.printStackTrace()
        mapOf("code" to 500, "msg" to "服务器错误")
    }

    private fun reply(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun request(ex: HttpExchange): Req {
        val params = HashMap<String, String>()
        ex.requestURI.rawQuery?.split("&")?.filter { it.contains("=") }?.forEach {
            params[URLDecoder.decode(it.substringBefore("="), "UTF-8")] = URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (type.contains("json")) {
            val map: Map<String, Any?>? = gson.fromJson(String(body), object : TypeToken<Map<String, Any?>>() {}.type)
            map?.forEach { (k, v) -> if (v != null) params[k] = if (v is Double && v % 1 == 0.0) v.toLong().toString() else v.toString() }
        }
        return Req(params, if (type.startsWith("multipart/")) multipart(body, "--" + type.substringAfter("boundary=").trim('"')) else emptyList())
    }

    private fun multipart(body: ByteArray, boundary: String): List<Part> {
        val mark = boundary.toByteArray()
        val parts = ArrayList<Part>()
        var at = find(body, mark, 0)
        while (at >= 0) {
            val start = at + mark.size + 2
            val next = find(body, mark, start)
            if (next < 0) break
            val chunk = body.copyOfRange(start, next - 2)
            val split = find(chunk, "\r\n\r\n".toByteArray(), 0)
            val headers = String(chunk, 0, split)
            val name = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            if (name != null) parts += Part(Regex("\\bname=\"([^\"]*)\"").find(headers)?.groupValues?.get(1), name, chunk.copyOfRange(split + 4, chunk.size))
            at = next
        }
        return parts
    }

    private fun find(bytes: ByteArray, what: ByteArray, from: Int): Int =
        (from..bytes.size - what.size).firstOrNull { i -> what.indices.all { bytes[i + it] == what[it] } } ?: -1
}

internal class Fail(val code: Int, msg: String) : RuntimeException(msg)

internal fun fail(msg: String, code: Int = 500): Nothing = throw Fail(code, msg)

internal class Part(val name: String?, val filename: String, val bytes: ByteArray)

internal class Req(val params: Map<String, String>, val files: List<Part>) {
    fun s(key: String): String? = params[key]?.takeIf { it.isNotBlank() }
    fun need(key: String, msg: String): String = s(key) ?: fail(msg)
    fun <T> page(list: List<T>): List<T> {
        val limit = (s("limit")?.toIntOrNull() ?: 10).coerceAtLeast(1)
        return list.drop(((s("offset")?.toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * limit).take(limit)
    }
}

internal class User(
    val id: String, var phone: String, var password: String, val type: String, val nickName: String, var speciality: String = "",
    val introduce: String = "", var balance: BigDecimal = BigDecimal.ZERO, var openid: String? = null, val returnRatio: String = ""
)

internal class Article(
    val id: String, val userId: String, val userType: String, var title: String, var simpleDescribe: String, var content: String,
    var img: String, var mainSymptoms: String, var isAnonymous: String, var isDraft: Boolean, var time: LocalDateTime, var readNumber: Int = 0
)

internal class Proposal(val id: String, val articleId: String, val userId: String, val content: String, val time: LocalDateTime)

internal class Order(val id: String, val userId: String, val targetId: String?, val orderType: String, val amount: BigDecimal, val returnRatio: BigDecimal) {
    var paid = false
    var claimed = false
}

/** A payment by receipt code: payAmount to the receiver, amount (cashback) to the payer. */
internal class Receipt(val payerId: String, val receiverId: String, val payAmount: BigDecimal, val amount: BigDecimal, val time: LocalDateTime)

/** status "1" income, "2" expense; type "1" gratuity, "2" cashback, "3" prize, "6" receipt. */
internal class Bill(val userId: String, val traderId: String?, val type: String, val status: String, val amount: BigDecimal, val time: LocalDateTime)

internal class Store {
    val users = ArrayList<User>()
    val articles = ArrayList<Article>()
    val proposals = ArrayList<Proposal>()
    val orders = ArrayList<Order>()
    val receipts = ArrayList<Receipt>()
    val bills = ArrayList<Bill>()
    val cards = ArrayList<Pair<String, BankBean>>()
    val winners = ArrayList<Pair<String, LuckDrawl>>()
    val collects = HashSet<Pair<String, String>>() // userId to articleId
    val follows = HashSet<Pair<String, String>>() // follower to followed
    val stars = HashMap<Pair<String, String>, Int>() // (userId, articleId) to score
    val codes = HashMap<Pair<String, String>, String>() // (phone, purpose) to code
    val lastCode = HashMap<String, String>()
    val regCodes = hashSetOf(Backend.REG_CODE, "880002", "880003")
    val files = HashMap<String, ByteArray>()
    val hot = linkedMapOf("感冒" to 5, "头痛" to 3, "失眠" to 2)
    val specialties = listOf("内科", "外科", "儿科", "妇产科", "皮肤科", "眼科", "口腔科", "中医科", "心理科", "骨科")
    val prizes = listOf(
        LuckDrawl("1", "0", "谢谢参与", "40"), LuckDrawl("2", "1", "1元红包", "25"), LuckDrawl("3", "0", "再接再厉", "20"),
        LuckDrawl("4", "5", "5元红包", "10"), LuckDrawl("5", "10", "10元红包", "4"), LuckDrawl("6", "50", "50元红包", "1")
    )
    private var seq = 100

    fun nextId() = (++seq).toString()
    fun user(id: String?): User = users.find { it.id == id } ?: fail("用户不存在")
    fun byPhone(phone: String?): User? = users.find { it.phone == phone }
    fun article(id: String?): Article = articles.find { it.id == id } ?: fail("文章不存在")

    fun bill(userId: String, traderId: String?, type: String, status: String, amount: BigDecimal, time: LocalDateTime = LocalDateTime.now()) {
        bills += Bill(userId, traderId, type, status, amount, time)
    }

    fun receipt(payerId: String, receiverId: String, payAmount: BigDecimal, ratio: BigDecimal, time: LocalDateTime = LocalDateTime.now()): BigDecimal {
        val back = payAmount.multiply(ratio).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
        receipts += Receipt(payerId, receiverId, payAmount, back, time)
        bill(payerId, receiverId, "6", "2", payAmount, time)
        bill(receiverId, payerId, "6", "1", payAmount, time)
        if (back.signum() > 0) bill(payerId, null, "2", "1", back, time)
        return back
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

    init {
        val now = LocalDateTime.now()
        val picture = Backend.url + "files/seed.png"
        files["seed.png"] = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
        users += User("1", Backend.DOCTOR_PHONE, Backend.PASSWORD, "1", "李医生", "内科, 儿科", "内科医生", BigDecimal("100.00"), returnRatio = "5")
        users += User("2", Backend.DOCTOR2_PHONE, Backend.PASSWORD, "1", "王医生", "骨科", "骨科医生", BigDecimal("20.00"), returnRatio = "3")
        users += User("3", Backend.USER_PHONE, Backend.PASSWORD, "2", "张三", balance = BigDecimal("8.50"), openid = Backend.USER_OPENID)
        users += User("4", Backend.USER2_PHONE, Backend.PASSWORD, "2", "李四")
        fun art(user: String, type: String, title: String, text: String, symptom: String, hours: Long, read: Int, anonymous: String = "2", img: String = "") {
            articles += Article((articles.size + 1).toString(), user, type, title, text, "<p>$text</p>" + if (img.isEmpty()) "" else "<img src=\"$img\">",
                img, symptom, anonymous, false, now.minusHours(hours), read)
        }
        art("1", "1", "冬季感冒的预防", "多喝水，勤洗手。", "感冒", 24, 12)
        art("1", "1", "高血压的饮食", "少盐少油。", "高血压", 48, 30)
        art("2", "1", "运动损伤的处理", "先冰敷再就医。", "扭伤", 72, 5)
        art("2", "1", "失眠的调理", "固定作息。", "失眠", 96, 8)
        art("3", "2", "孩子反复咳嗽怎么办", "孩子咳嗽两周了。", "咳嗽", 5, 3, img = picture)
        art("3", "2", "经常头痛", "晚上头痛更明显。", "头痛", 26, 2, anonymous = "1")
        art("4", "2", "胃痛怎么调理", "饭后胃痛。", "胃痛", 50, 4)
        art("3", "2", "皮肤过敏", "手臂起红疹。", "", 1, 0)
        articles.last().isDraft = true
        proposals += Proposal("1", "5", "1", "多喝温水，必要时就医。", now.minusHours(4))
        proposals += Proposal("2", "7", "2", "饮食清淡。", now.minusHours(40))
        follows += listOf("3" to "1", "4" to "1", "1" to "2")
        collects += listOf("3" to "2", "3" to "7")
        stars["4" to "2"] = 4
        cards += listOf("1" to BankBean("6222020200001234", "工商银行", "", "1"), "1" to BankBean("6217000010005678", "建设银行", "", "2"),
            "3" to BankBean("6228480010009012", "农业银行", "", "1"))
        receipt("3", "1", BigDecimal("50.00"), BigDecimal(5), now.minusSeconds(20))
        receipt("4", "1", BigDecimal("20.00"), BigDecimal(5), now.minusSeconds(10))
        receipt("4", "1", BigDecimal("100.00"), BigDecimal(5), now.minusDays(1))
        receipt("3", "1", BigDecimal("30.00"), BigDecimal(5), now.minusDays(3))
        receipt("4", "1", BigDecimal("80.00"), BigDecimal(5), now.minusDays(40))
        bill("3", "1", "1", "2", BigDecimal("10.00"), now.minusDays(10))
        bill("1", "3", "1", "1", BigDecimal("10.00"), now.minusDays(10))
        winners += "4" to prizes[3]
        bill("4", null, "3", "1", BigDecimal("5.00"), now.minusDays(1))
    }
}

internal fun money(b: BigDecimal): String = b.setScale(2, RoundingMode.HALF_UP).toPlainString()

internal fun fmt(t: LocalDateTime): String = t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
