/*
 * Stand-in for the app's backend (the server HostartsApiService talks to), which can't be had
 * here. A small HTTP server on this machine that keeps everything in memory and does the work the
 * app expects of each endpoint it calls: accounts with passwords and bearer tokens, e-mail codes
 * (written to this stand-in's log, since no mail goes out), shared listings with their owners and
 * reports, deals and their commission, AI quotas, map presence and partners, admin statistics.
 * Payments are never marked paid here: a checkout URL is handed out and the payment stays pending.
 * Admin accounts are the e-mails given in adminEmails (the start passes -Dstandin.admins).
 */
package stubs.backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class BackendStandIn(private val adminEmails: Set<String> = emptySet()) {
    private class HttpError(val code: Int, val detail: String) : Exception(detail)

    class User(
        val id: String, val email: String, var password: String, val fullName: String, val role: String,
        val wilayaCode: Int, val wilayaName: String, val phone: String?, val createdAt: Long,
    ) {
        var verified = false
        var code = ""
        var resetCode = ""
        var map: Map<String, Any?> = mapOf("visible" to false, "show_phone" to false, "note" to "")
        val aiUsed = mutableMapOf<String, Int>()
        var aiDay = ""
    }

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val random = SecureRandom()
    private var server: HttpServer? = null
    private var nextId = 1L

    // The lists and users below are read by the tests while a request is being served, so they
    // take concurrent reads.
    val log = CopyOnWriteArrayList<String>()
    val users: MutableMap<String, User> = Collections.synchronizedMap(LinkedHashMap())
    private val tokens = mutableMapOf<String, String>()
    /** Listings by kind ("market", "transport", "job"); each row holds its JSON fields and owner. */
    val listings = mapOf("market" to CopyOnWriteArrayList<MutableMap<String, Any?>>(), "transport" to CopyOnWriteArrayList(), "job" to CopyOnWriteArrayList())
    /** Payments: ref, kind, plan_id, name_ar, amount_dzd, status ("pending" here), owner, created_at, paid_at. */
    val payments = CopyOnWriteArrayList<MutableMap<String, Any?>>()
    private val deals = mutableListOf<Map<String, Any?>>()
    val farmingLogs = CopyOnWriteArrayList<Map<String, Any?>>()
    val adRentals = mutableListOf<Map<String, Any?>>()
    val aiReports = CopyOnWriteArrayList<Map<String, Any?>>()
    val partners = CopyOnWriteArrayList<MutableMap<String, Any?>>()
    private val aiCalls = mutableListOf<Triple<Long, String, Int>>()
    private val mails = mutableListOf<Long>()

    val url: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(port: Int = 0): BackendStandIn {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> synchronized(this@BackendStandIn) { handle(ex) } }
            start()
        }
        return this
    }

    fun stop() = server?.stop(0)

    private fun say(line: String) {
        log += line
        println("[backend stand-in] $line")
    }

    private fun now(offsetMs: Long = 0): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + offsetMs))

    private fun code6() = (100000 + random.nextInt(900000)).toString()

    private fun handle(ex: HttpExchange) {
        val (status, body) = try {
            val path = ex.requestURI.path.removePrefix("/api/v1/").trimEnd('/')
            val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val text = ex.requestBody.bufferedReader().readText()
            @Suppress("UNCHECKED_CAST")
            val input = (if (text.isBlank()) emptyMap<String, Any?>() else json.fromJson(text) as Map<String, Any?>)
            val caller = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }?.let { users[it] }
            200 to route(ex.requestMethod, path.split("/"), query, input, caller)
        } catch (e: HttpError) {
            e.code to mapOf("detail" to e.detail)
        } catch (e: Exception) {
            422 to mapOf("detail" to "طلب غير صالح: ${e.message}")
        }
        val bytes = json.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun Map<String, Any?>.str(key: String): String =
        (this[key] ?: throw HttpError(422, "الحقل $key مطلوب")).let { if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString() }

    private fun Map<String, Any?>.num(key: String): Double = when (val v = this[key]) {
        is Number -> v.toDouble()
        is String -> v.toDoubleOrNull() ?: throw HttpError(422, "الحقل $key غير صالح")
        else -> throw HttpError(422, "الحقل $key مطلوب")
    }

    private fun Map<String, Any?>.bool(key: String): Boolean = this[key] as? Boolean ?: throw HttpError(422, "الحقل $key مطلوب")

    private fun need(caller: User?): User = caller ?: throw HttpError(401, "سجّل الدخول أولاً.")

    private fun route(method: String, p: List<String>, q: Map<String, String>, b: Map<String, Any?>, caller: User?): Any? = when {
        p == listOf("health") -> mapOf("status" to "ok", "service" to "backend stand-in", "timestamp" to now())
        p[0] == "auth" -> auth(p[1], b, caller)
        p == listOf("ai", "query") -> aiQuery(need(caller), b)
        p == listOf("ai", "status") -> aiStatus(need(caller))
        p == listOf("ai", "report") -> { aiReports += b + ("by" to need(caller).email); mapOf("status" to "received") }
        p == listOf("subscriptions", "farmer", "activate-test") -> need(caller).let { throw HttpError(402, "لا يُفعَّل أي رصيد قبل الدفع.") }
        p[0] == "subscriptions" -> subscribe(need(caller), b.str("plan_id"))
        p == listOf("payments", "checkout") -> checkout(need(caller), "plan", b.str("plan_id"))
        p == listOf("wallet", "topup") -> checkout(need(caller), "topup", null, b.num("amount_dzd").toLong())
        p == listOf("billing", "summary") -> billing(need(caller))
        p == listOf("wallet", "history") -> need(caller).let { u ->
            mapOf("balance_dzd" to wallet(u), "items" to ledger(u))
        }
        p == listOf("payments", "history") -> mapOf("items" to payments.filter { it["owner"] == need(caller).email }.map { it - "owner" })
        p[0] == "payments" && p.getOrNull(2) == "receipt" -> receipt(need(caller), p[1])
        p == listOf("deals") -> deal(need(caller), b, pay = false)
        p == listOf("deals", "pay") -> deal(need(caller), b, pay = true)
        p == listOf("reports") -> report(need(caller), b.str("kind"), b.num("item_id").toLong())
        p[0] in setOf("market", "transport", "jobs") -> shared(method, if (p[0] == "jobs") "job" else p[0], p.getOrNull(1)?.toLong(), b, caller)
        p == listOf("farming", "logs") -> { farmingLogs += b + ("owner" to need(caller).email); mapOf("status" to "saved", "id" to farmingLogs.size.toString()) }
        p == listOf("ads", "rent") -> {
            adRentals += b
            say("ad rental request for slot ${b["slot_number"]} on ${b["screen_name"]} from ${b["company_name"]}")
            mapOf("status" to "received", "message" to "وصل طلب الحجز وسنتصل بك.", "booking_id" to "AD-${adRentals.size}")
        }
        p == listOf("pros") -> pros(need(caller), q["wilaya_code"]?.toIntOrNull() ?: 0, q["q"].orEmpty())
        p[0] == "map" -> map(method, p.getOrNull(1), q, b, need(caller))
        p[0] == "partners" -> partner(method, p.getOrNull(1), p.getOrNull(2), q, b, caller)
        p == listOf("admin", "stats") -> adminStats(need(caller))
        p == listOf("advice", "daily") -> advice(q["wilaya_code"]?.toIntOrNull() ?: 0, q["sector"].orEmpty())
        p == listOf("sync", "push") -> say("sync push of ${b["records"]}").let { mapOf("status" to "ok", "synced_count" to ((b["records"] as? List<*>)?.size ?: 0), "sync_id" to "SYNC-${nextId++}", "timestamp" to now()) }
        else -> throw HttpError(404, "غير موجود")
    }

    // ---- Accounts ----

    private fun userJson(u: User) = mapOf(
        "id" to u.id, "email" to u.email, "full_name" to u.fullName, "role" to u.role, "wilaya_code" to u.wilayaCode,
        "wilaya_name" to u.wilayaName, "phone_number" to u.phone, "subscription_plan" to "NONE",
        "subscription_expiry" to "", "is_active" to true, "is_verified" to u.verified, "is_admin" to (u.email in adminEmails),
    )

    private fun session(u: User): Map<String, Any?> {
        val access = "at-" + List(4) { random.nextLong().toULong().toString(36) }.joinToString("")
        tokens[access] = u.email
        return mapOf("tokens" to mapOf("access_token" to access, "refresh_token" to "rt-" + random.nextLong().toULong().toString(36)), "user" to userJson(u))
    }

    private fun mail(u: User, what: String, code: String) {
        mails += System.currentTimeMillis()
        say("$what code for ${u.email}: $code")
    }

    private fun auth(action: String, b: Map<String, Any?>, caller: User?): Any? = when (action) {
        "register" -> {
            val email = b.str("email").trim().lowercase()
            val password = b.str("password")
            if (!email.contains("@") || password.length < 8) throw HttpError(422, "بريد أو كلمة مرور غير صالحة.")
            if (email in users) throw HttpError(409, "هذا البريد مسجل من قبل.")
            val u = User("U${nextId++}", email, password, b.str("full_name"), b["role"] as? String ?: "FARMER",
                (b["wilaya_code"] as? Number)?.toInt() ?: 0, b["wilaya_name"] as? String ?: "", b["phone_number"] as? String, System.currentTimeMillis())
            u.code = code6()
            users[email] = u
            mail(u, "verification", u.code)
            session(u)
        }
        "login" -> {
            val u = users[b.str("email").trim().lowercase()] ?: throw HttpError(404, "لا يوجد حساب بهذا البريد.")
            if (u.password != b.str("password")) throw HttpError(401, "كلمة المرور غير صحيحة.")
            session(u)
        }
        "verify-email" -> {
            val u = need(caller)
            if (u.code.isEmpty() || b.str("code").trim() != u.code) throw HttpError(400, "الرمز غير صحيح.")
            u.verified = true
            u.code = ""
            mapOf("verified" to true)
        }
        "resend-code" -> {
            val u = need(caller)
            if (u.verified) throw HttpError(400, "الحساب موثق من قبل.")
            u.code = code6()
            mail(u, "verification", u.code)
            mapOf("status" to "sent", "message" to "أرسلنا رمزاً جديداً إلى بريدك.")
        }
        "forgot-password" -> {
            users[b.str("email").trim().lowercase()]?.let { it.resetCode = code6(); mail(it, "password reset", it.resetCode) }
            mapOf("status" to "sent", "message" to "إن كان البريد مسجلاً فسيصله رمز إعادة التعيين.")
        }
        "reset-password" -> {
            val u = users[b.str("email").trim().lowercase()]
            if (u == null || u.resetCode.isEmpty() || u.resetCode != b.str("code").trim()) throw HttpError(400, "الرمز غير صحيح أو منتهي.")
            val password = b.str("new_password")
            if (password.length < 8) throw HttpError(422, "كلمة المرور قصيرة.")
            u.password = password
            u.resetCode = ""
            mapOf("status" to "ok", "message" to "تم تغيير كلمة المرور.")
        }
        "delete-account" -> {
            val u = need(caller)
            if (b.str("password") != u.password) throw HttpError(403, "كلمة المرور غير صحيحة.")
            users.remove(u.email)
            tokens.values.removeAll { it == u.email }
            listings.values.forEach { rows -> rows.removeAll { it["owner"] == u.email } }
            partners.removeAll { it["owner_email"] == u.email }
            mapOf("status" to "deleted", "message" to "تم حذف حسابك وبياناتك.")
        }
        "me" -> userJson(need(caller))
        else -> throw HttpError(404, "غير موجود")
    }

    // ---- AI ----

    private val quotas = mapOf("easy" to 20, "difficult" to 5, "image" to 3)
    private val plans = listOf(
        listOf("FARMER_BASIC", "باقة الفلاح الأساسية", 200, 30, 6, 4),
        listOf("FARMER_PRO", "باقة الفلاح المحترف", 499, 100, 20, 15),
        listOf("FARMER_VIP", "باقة الفلاح الذهبية", 999, 300, 60, 40),
    ).map { p ->
        mapOf("id" to p[0], "name_ar" to p[1], "price_dzd" to p[2], "easy_quota" to p[3], "difficult_quota" to p[4], "image_quota" to p[5], "billing_period" to "monthly")
    }

    private fun remaining(u: User, kind: String): Int {
        val today = now().take(10)
        if (u.aiDay != today) { u.aiDay = today; u.aiUsed.clear() }
        return quotas.getValue(kind) - (u.aiUsed[kind] ?: 0)
    }

    private fun aiQuery(u: User, b: Map<String, Any?>): Any {
        val prompt = b.str("prompt").trim()
        val kind = when {
            b["image_base64"] != null -> "image"
            b["question_type"] == "difficult" -> "difficult"
            else -> "easy"
        }
        if (remaining(u, kind) <= 0) throw HttpError(402, "استهلكت حصتك اليومية من هذا النوع من الأسئلة.")
        u.aiUsed[kind] = (u.aiUsed[kind] ?: 0) + 1
        val words = prompt.split(Regex("\\s+")).filter { it.isNotBlank() }
        aiCalls += Triple(System.currentTimeMillis(), kind, words.size)
        val reply = "إجابة الخادم البديل (${if (kind == "image") "تحليل صورة" else "سؤال"}): «${prompt.take(120)}» — " +
            "${words.size} كلمة بلغة ${b["language"] ?: "AR"}. راجع مهندساً فلاحياً قبل أي علاج."
        return mapOf("reply" to reply, "model" to "stand-in", "tokens_used" to words.size, "question_type" to kind,
            "easy_remaining" to remaining(u, "easy"), "difficult_remaining" to remaining(u, "difficult"),
            "image_remaining" to remaining(u, "image"), "status" to "ok")
    }

    private fun aiStatus(u: User) = mapOf(
        "status" to "ok", "user_email" to u.email, "user_role" to u.role, "is_farmer_eligible" to (u.role == "FARMER"),
        "eligibility_message" to if (u.role == "FARMER") null else "الباقات للفلاحين فقط.",
        "current_plan" to "TRIAL", "status_label_ar" to "فترة تجريبية مجانية",
        "easy_questions_remaining" to remaining(u, "easy"), "difficult_questions_remaining" to remaining(u, "difficult"),
        "image_analyses_remaining" to remaining(u, "image"), "total_easy_used" to (u.aiUsed["easy"] ?: 0),
        "total_difficult_used" to (u.aiUsed["difficult"] ?: 0), "total_images_used" to (u.aiUsed["image"] ?: 0),
        "is_promotion_active" to false, "trial_end_utc" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(u.createdAt + 30L * 86_400_000)),
        "plans" to plans,
    )

    // ---- Payments (never marked paid here) ----

    private val planPrices = mapOf("FARMER_BASIC" to 200L, "FARMER_PRO" to 499L, "FARMER_VIP" to 999L, "WORKER_PLAN" to 500L,
        "VET_ENGINEER_PLAN" to 2000L, "TRANSPORTER_JOIN" to 2000L)

    private fun newPayment(u: User, kind: String, planId: String, amount: Long): MutableMap<String, Any?> {
        val ref = "PAY-${nextId++}"
        val payment = mutableMapOf<String, Any?>("ref" to ref, "kind" to kind, "plan_id" to planId,
            "name_ar" to (plans.find { it["id"] == planId }?.get("name_ar") ?: if (kind == "topup") "شحن المحفظة" else planId),
            "amount_dzd" to amount, "status" to "pending", "created_at" to now(), "owner" to u.email)
        payments += payment
        say("checkout $ref: $kind $planId $amount DZD for ${u.email}, pending")
        return payment
    }

    private fun checkoutUrl(ref: Any?) = "https://checkout.stand-in.invalid/pay/$ref"

    private fun checkout(u: User, kind: String, planId: String?, amount: Long? = null): Any {
        val price = amount ?: planPrices[planId] ?: throw HttpError(404, "باقة غير معروفة.")
        if (price <= 0) throw HttpError(422, "مبلغ غير صالح.")
        val payment = newPayment(u, kind, planId.orEmpty(), price)
        return mapOf("payment_id" to payment["ref"], "checkout_url" to checkoutUrl(payment["ref"]), "amount_dzd" to price)
    }

    private fun subscribe(u: User, planId: String): Any {
        val price = planPrices[planId] ?: throw HttpError(404, "باقة غير معروفة.")
        val payment = newPayment(u, "subscription", planId, price)
        return mapOf("status" to "pending", "message" to "أكمل الدفع لتفعيل الباقة.", "plan_id" to planId,
            "price_dzd" to price, "checkout_url" to checkoutUrl(payment["ref"]), "subscription_id" to payment["ref"])
    }

    private fun paid(u: User) = payments.filter { it["owner"] == u.email && it["status"] == "paid" }

    private fun ledger(u: User): List<Map<String, Any?>> =
        paid(u).filter { it["kind"] == "topup" || it["kind"] == "commission" }
            .map { mapOf("kind" to "topup", "amount_dzd" to it["amount_dzd"], "ref" to it["ref"], "created_at" to (it["paid_at"] ?: it["created_at"])) } +
            deals.filter { it["owner"] == u.email }.map { mapOf("kind" to "commission", "amount_dzd" to -(it["commission"] as Long), "ref" to it["ref"], "created_at" to it["created_at"]) }

    /** The balance: what paid top-ups brought in, less the commissions taken. */
    private fun wallet(u: User): Long = ledger(u).sumOf { (it["amount_dzd"] as Number).toLong() }

    private val tiers = listOf(0L to 1.0, 1_000_000L to 1.5, 5_000_000L to 2.0, 10_000_000L to 3.0)

    private fun billing(u: User) = mapOf(
        "role" to u.role, "wallet_dzd" to wallet(u), "payments_available" to true, "payments_mode" to "test",
        "config" to mapOf("market_tiers" to tiers.map { mapOf("from_dzd" to it.first, "pct" to it.second) },
            "commission_market_pct" to 1.0, "commission_transport_pct" to 2.0, "min_wallet_to_publish" to 0,
            "enable_role_plans" to false, "require_transporter_plan" to false),
    )

    private fun commission(kind: String, amount: Long): Long = when (kind) {
        "market" -> ceil(tiers.indices.sumOf { i ->
            val start = tiers[i].first
            val end = tiers.getOrNull(i + 1)?.first ?: Long.MAX_VALUE
            if (amount > start) (minOf(amount, end) - start) * tiers[i].second / 100.0 else 0.0
        } - 1e-9).toLong()
        "transport" -> ceil(amount * 0.02 - 1e-9).toLong()
        else -> 0L
    }

    private fun deal(u: User, b: Map<String, Any?>, pay: Boolean): Any {
        val kind = b.str("kind")
        val id = b.num("item_id").toLong()
        val amount = b.num("amount_dzd").toLong()
        val row = listings[kind]?.find { it["id"] == id } ?: throw HttpError(404, "المنشور غير موجود.")
        if (row["owner"] != u.email) throw HttpError(403, "هذا ليس منشورك.")
        if (amount <= 0) throw HttpError(422, "مبلغ غير صالح.")
        val fee = commission(kind, amount)
        val balance = wallet(u)
        if (pay) {
            if (fee <= balance) return mapOf("status" to "ok", "checkout_url" to "", "commission_dzd" to fee, "need_dzd" to 0, "wallet_dzd" to balance)
            val payment = newPayment(u, "commission", "", fee - balance)
            return mapOf("status" to "pending", "checkout_url" to checkoutUrl(payment["ref"]), "commission_dzd" to fee,
                "need_dzd" to fee - balance, "wallet_dzd" to balance)
        }
        if (fee > balance) throw HttpError(402, "رصيد المحفظة لا يكفي لعمولة هذه الصفقة ($fee دج).")
        deals += mapOf("ref" to "DEAL-${nextId++}", "owner" to u.email, "kind" to kind, "item_id" to id, "amount" to amount, "commission" to fee, "created_at" to now())
        row["status"] = "done"
        return mapOf("status" to "ok", "commission_dzd" to fee, "wallet_dzd" to wallet(u))
    }

    private fun receipt(u: User, ref: String): Any {
        val p = payments.find { it["ref"] == ref && it["owner"] == u.email } ?: throw HttpError(404, "الدفع غير موجود.")
        if (p["status"] != "paid") throw HttpError(409, "لم يُدفع هذا الطلب بعد.")
        return mapOf("receipt_no" to "R-$ref", "ref" to ref, "name_ar" to p["name_ar"], "amount_dzd" to p["amount_dzd"],
            "currency" to "DZD", "paid_at" to (p["paid_at"] ?: p["created_at"]), "method" to "CIB / EDAHABIA",
            "customer" to mapOf("name" to u.fullName, "email" to u.email, "website" to ""),
            "issuer" to mapOf("name" to "MIRAZAD", "email" to "billing@mirazad.invalid", "website" to "mirazad.invalid"),
            "note_ar" to "وصل صادر عن خادم بديل للتجربة.")
    }

    // ---- Shared listings ----

    private val fieldsIn = mapOf(
        "market" to listOf("title", "description", "price_dzd", "unit", "category", "wilaya_code", "wilaya_name", "seller_name", "seller_phone"),
        "transport" to listOf("transporter_name", "phone", "truck_type", "origin_wilaya", "dest_wilaya", "date_str", "capacity_tons", "available_space_tons", "price_dzd", "is_return_trip", "notes"),
        "job" to listOf("title", "is_offer", "role_type", "wilaya", "salary", "contact_phone", "description"),
    )

    private fun shared(method: String, kind: String, id: Long?, b: Map<String, Any?>, caller: User?): Any? {
        val rows = listings.getValue(kind)
        if (method == "GET") return mapOf("items" to rows.map { row ->
            row.filterKeys { it != "owner" && it != "reporters" && it != "location" } + ("is_mine" to (row["owner"] == caller?.email))
        })
        val u = need(caller)
        if (method == "POST" && id == null) {
            fieldsIn.getValue(kind).forEach { if (b[it] == null) throw HttpError(422, "الحقل $it مطلوب") }
            val row = mutableMapOf<String, Any?>("id" to nextId++, "created_at" to now(), "reports" to 0, "owner" to u.email, "reporters" to mutableSetOf<String>())
            row.putAll(b.filterKeys { it in fieldsIn.getValue(kind) || it == "quantity" })
            rows += row
            return mapOf("id" to row["id"], "status" to "created")
        }
        val row = rows.find { it["id"] == id } ?: throw HttpError(404, "المنشور غير موجود.")
        val isAdmin = u.email in adminEmails
        return when (method) {
            "PUT" -> {
                if (row["owner"] != u.email) throw HttpError(403, "لا يمكنك تعديل منشور غيرك.")
                row.putAll(b.filterKeys { it in fieldsIn.getValue(kind) || it == "quantity" })
                mapOf("status" to "updated")
            }
            "DELETE" -> {
                if (row["owner"] != u.email && !isAdmin) throw HttpError(403, "لا يمكنك حذف منشور غيرك.")
                rows.remove(row)
                mapOf("status" to "deleted")
            }
            else -> throw HttpError(405, "غير مسموح")
        }
    }

    private fun report(u: User, kind: String, id: Long): Any {
        val row = listings[kind]?.find { it["id"] == id } ?: throw HttpError(404, "المنشور غير موجود.")
        @Suppress("UNCHECKED_CAST")
        val reporters = row["reporters"] as MutableSet<String>
        reporters += u.email
        row["reports"] = reporters.size
        return mapOf("status" to "received", "reports" to reporters.size.toString())
    }

    // ---- Professionals, map and partners ----

    private fun pros(u: User, wilaya: Int, q: String) = users.values
        .filter { it.role == "VET_ENGINEER" && it.verified && (wilaya == 0 || it.wilayaCode == wilaya) }
        .filter { q.isBlank() || it.fullName.contains(q, true) || it.wilayaName.contains(q) }
        .map { mapOf("id" to it.id, "name" to it.fullName, "wilaya_code" to it.wilayaCode, "wilaya" to it.wilayaName,
            "phone" to it.phone.orEmpty(), "specialty" to "طبيب بيطري / مهندس فلاحي", "address" to it.wilayaName, "bio" to "") }
        .let { mapOf("items" to it, "total" to it.size) }

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = 6371.0
        val dLat = (lat2 - lat1) * PI / 180
        val dLon = (lon2 - lon1) * PI / 180
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(lat1 * PI / 180) * cos(lat2 * PI / 180) * sin(dLon / 2) * sin(dLon / 2)
        return r * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private fun map(method: String, what: String?, q: Map<String, String>, b: Map<String, Any?>, u: User): Any? = when {
        what == "me" && method == "PUT" -> {
            u.map = mapOf("visible" to b.bool("visible"), "lat" to b["lat"], "lon" to b["lon"], "show_phone" to (b["show_phone"] == true), "note" to (b["note"] ?: ""))
            u.map
        }
        what == "me" -> u.map
        what == "my-listings" -> mapOf("items" to listings.flatMap { (kind, rows) ->
            rows.filter { it["owner"] == u.email }.map { mapOf("kind" to kind, "id" to it["id"], "title" to (it["title"] ?: it["truck_type"]), "has_location" to (it["location"] != null)) }
        })
        what == "listing-location" -> {
            val row = listings[b.str("kind")]?.find { it["id"] == b.num("listing_id").toLong() } ?: throw HttpError(404, "المنشور غير موجود.")
            if (row["owner"] != u.email) throw HttpError(403, "هذا ليس منشورك.")
            row["location"] = b.num("lat") to b.num("lon")
            mapOf("status" to "ok")
        }
        what == "nearby" -> {
            val lat = q.getValue("lat").toDouble()
            val lon = q.getValue("lon").toDouble()
            val radius = q["radius_km"]?.toDouble() ?: 50.0
            val kinds = q["kinds"].orEmpty().split(",").filter { it.isNotBlank() }.toSet()
            val found = mutableListOf<Map<String, Any?>>()
            listings.forEach { (kind, rows) ->
                if (kind in kinds) rows.forEach { row ->
                    @Suppress("UNCHECKED_CAST")
                    (row["location"] as? Pair<Double, Double>)?.let { (la, lo) ->
                        found += mapOf("type" to kind, "id" to row["id"].toString(), "title" to (row["title"] ?: row["truck_type"]),
                            "subtitle" to (row["description"] ?: row["notes"] ?: ""), "lat" to la, "lon" to lo, "distance_km" to distanceKm(lat, lon, la, lo),
                            "wilaya" to (row["wilaya_name"] ?: row["wilaya"] ?: row["origin_wilaya"] ?: ""),
                            "phone" to (row["seller_phone"] ?: row["phone"] ?: row["contact_phone"]), "tag" to kind)
                    }
                }
            }
            if ("people" in kinds) users.values.filter { it !== u && it.map["visible"] == true && it.map["lat"] != null }.forEach { p ->
                val la = (p.map["lat"] as Number).toDouble()
                val lo = (p.map["lon"] as Number).toDouble()
                found += mapOf("type" to "people", "id" to p.id, "title" to p.fullName, "subtitle" to p.map["note"], "lat" to la, "lon" to lo,
                    "distance_km" to distanceKm(lat, lon, la, lo), "wilaya" to p.wilayaName,
                    "phone" to if (p.map["show_phone"] == true) p.phone else null, "tag" to p.role)
            }
            val items = found.filter { (it["distance_km"] as Double) <= radius }.sortedBy { it["distance_km"] as Double }
            mapOf("items" to items, "total" to items.size)
        }
        else -> throw HttpError(404, "غير موجود")
    }

    private fun partner(method: String, id: String?, action: String?, q: Map<String, String>, b: Map<String, Any?>, caller: User?): Any? {
        fun out(row: Map<String, Any?>) = row.filterKeys { it != "owner_email" && it != "reporters" } + ("mine" to (row["owner_email"] == caller?.email))
        val live = partners.filter { it["hidden"] != true && (it["expires_at"] as String) > now() }
        return when {
            method == "GET" && id == "mine" -> need(caller).let { u -> partners.filter { it["owner_email"] == u.email }.map(::out) }.let { mapOf("items" to it, "total" to it.size) }
            method == "GET" -> live.filter { row ->
                (q["kind"].isNullOrBlank() || q["kind"] == "all" || row["kind"] == q["kind"]) &&
                    (q["sector"].isNullOrBlank() || q["sector"] == "all" || row["sector"] == q["sector"]) &&
                    (q["q"].isNullOrBlank() || "${row["title"]} ${row["description"]} ${row["wilaya"]}".contains(q.getValue("q"), true))
            }.map(::out).let { mapOf("items" to it, "total" to it.size) }
            method == "POST" && id == null -> {
                val u = need(caller)
                if (b.str("title").trim().length < 5) throw HttpError(422, "العنوان قصير (5 أحرف على الأقل).")
                if (b.str("description").trim().length < 20) throw HttpError(422, "الوصف قصير (20 حرفاً على الأقل).")
                partners += mutableMapOf("id" to nextId++, "kind" to b.str("type"), "profile" to b.str("profile"), "sector" to b.str("sector"),
                    "title" to b.str("title").trim(), "wilaya" to b.str("wilaya_name_ar"), "land_ha" to b["land_area_ha"], "owner" to u.fullName,
                    "contribution" to b.str("contribution"), "seeking" to b.str("seeking"), "description" to b.str("description").trim(),
                    "phone" to b.str("owner_phone"), "hidden" to false, "expires_at" to now(60L * 86_400_000), "owner_email" to u.email,
                    "reporters" to mutableSetOf<String>())
                mapOf("status" to "created", "id" to partners.last()["id"])
            }
            else -> {
                val u = need(caller)
                val row = partners.find { it["id"] == id?.toLongOrNull() } ?: throw HttpError(404, "العرض غير موجود.")
                when {
                    method == "DELETE" -> {
                        if (row["owner_email"] != u.email && u.email !in adminEmails) throw HttpError(403, "لا يمكنك حذف عرض غيرك.")
                        partners.remove(row)
                        mapOf("status" to "deleted")
                    }
                    action == "report" -> {
                        @Suppress("UNCHECKED_CAST")
                        val reporters = row["reporters"] as MutableSet<String>
                        reporters += u.email
                        if (reporters.size >= 3) row["hidden"] = true
                        mapOf("status" to "received")
                    }
                    else -> throw HttpError(405, "غير مسموح")
                }
            }
        }
    }

    // ---- Admin and advice ----

    private fun adminStats(u: User): Any {
        if (u.email !in adminEmails) throw HttpError(403, "للمشرفين فقط.")
        val t = System.currentTimeMillis()
        val month = aiCalls.filter { it.first > t - 30L * 86_400_000 }
        return mapOf(
            "users_total" to users.size, "users_verified" to users.values.count { it.verified },
            "users_new_7d" to users.values.count { it.createdAt > t - 7L * 86_400_000 },
            "users_by_role" to users.values.groupingBy { it.role }.eachCount(),
            "ai_30d_by_kind" to month.groupingBy { it.second }.eachCount(), "ai_30d_tokens" to month.sumOf { it.third.toLong() },
            "ai_today" to aiCalls.count { it.first > t - 86_400_000 },
            "subscriptions_by_plan" to payments.filter { it["status"] == "paid" && it["kind"] == "subscription" }.groupingBy { it["plan_id"] as String }.eachCount(),
            "emails_24h" to mails.count { it > t - 86_400_000 }, "emails_daily_cap" to 500, "ai_global_daily_cap" to 1500,
        )
    }

    /** Seasonal task table per sector: [title, why, how]; the season picks the row set. */
    private val adviceTable = mapOf(
        "CROPS" to listOf(
            listOf("تحضير التربة", "الخريف موسم البذر للحبوب", "حرث متوسط العمق ثم تسوية وتسميد فوسفاتي قبل البذر."),
            listOf("مراقبة الأعشاب الضارة", "المنافسة على الماء في الشتاء", "تعشيب ميكانيكي أو مبيد انتقائي بعد التفريع."),
            listOf("السقي التكميلي", "الربيع مرحلة الصعود والإسبال", "سقي في الصباح الباكر حسب رطوبة التربة."),
            listOf("الحصاد والتخزين", "الصيف موسم الحصاد", "حصاد عند نضج الحبوب وتخزين في مكان جاف مهوى."),
        ),
        "LIVESTOCK" to listOf(
            listOf("تلقيح القطيع", "الخريف موسم التلقيح", "تلقيح ضد الأمراض المعدية واستشارة البيطري."),
            listOf("التدفئة والتغذية الشتوية", "البرد يرفع حاجة الطاقة", "زيادة الشعير والتبن وإغلاق الحظائر ليلاً."),
            listOf("مكافحة الطفيليات", "الربيع موسم الطفيليات", "تجريع ضد الديدان ورش ضد القراد."),
            listOf("الماء والظل", "الصيف موجات حر", "ماء نظيف دائم وظل وتجنب النقل وقت الذروة."),
        ),
        "BEEKEEPING" to listOf(
            listOf("معالجة الفاروا", "الخريف بعد آخر قطفة", "حمض الأوكساليك بالتقطير مرة واحدة."),
            listOf("التغذية الشتوية", "قلة الرحيق في الشتاء", "محلول سكري مركز 2:1 مساءً."),
            listOf("توسيع الخلايا", "الربيع موسم الفيض", "إضافة إطارات وعاسلات ومراقبة التطريد."),
            listOf("تهوية وماء", "الصيف حرارة عالية", "مشرب قريب وتظليل الخلايا."),
        ),
        "AQUACULTURE" to listOf(
            listOf("تقليل العلف", "الخريف انخفاض الحرارة", "خفض العلف مع نزول حرارة الماء تحت 20°م."),
            listOf("حماية الأحواض", "الشتاء برد الليل", "تعميق الماء وتغطية جزء من الحوض."),
            listOf("استزراع الإصبعيات", "الربيع دفء الماء", "إطلاق الإصبعيات بكثافة مناسبة للحجم."),
            listOf("تهوية ليلية", "الصيف نقص الأكسجين", "تشغيل المهويات ليلاً ومراقبة السلوك."),
        ),
    )

    private fun advice(wilaya: Int, sector: String): Any {
        val month = now().substring(5, 7).toInt()
        val season = when (month) { in 9..11 -> 0; 12, 1, 2 -> 1; in 3..5 -> 2; else -> 3 }
        val rows = adviceTable[sector.uppercase()] ?: adviceTable.getValue("CROPS")
        val tasks = listOf(rows[season], rows[(season + 1) % 4]).map { (t, w, h) -> mapOf("title" to t, "why" to w, "how" to h) }
        return mapOf("wilaya_name" to "ولاية رقم $wilaya", "sector" to sector, "zone" to if (wilaya in setOf(1, 11, 30, 33, 37, 47, 49, 50, 53, 54, 56, 58)) "صحراوية" else "شمالية",
            "tasks" to tasks, "watch_out" to listOf(rows[season][1]), "treatment_guidance" to "لا تستعمل أي مبيد قبل استشارة مختص.",
            "weather_note" to "", "disclaimer" to "نصائح عامة من خادم بديل.", "generated_at" to now(), "stale" to false)
    }
}
