/*
 * Answers a farmer's question, optionally with a photo, by sending it to a backend assistant
 * endpoint and returning a display string instead of throwing. A successful reply passes through
 * sanitizeAiReply. HTTP failures become short Arabic warning messages. A thrown exception on a
 * text-only question falls back to canned advice from getOfflineAgronomicResponse, while the same
 * exception on an image question returns an offline warning. buildSystemInstruction builds an
 * Arabic rule prompt with a per-language answer line, and executeGeminiCall builds and parses a
 * raw generateContent request to the public Gemini REST API using the shared OkHttp client.
 */
package com.example.network

import android.util.Base64
import android.util.Log
import com.example.model.AppLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object GeminiAdvisor {

    /**
     * One client is shared by every call made through this object; reads are allowed 45 seconds,
     * against 30 for connecting and writing.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(45, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    // Candidate Gemini model names.
    private val CANDIDATE_MODELS = listOf(
        "gemini-3.8-flash",
        "gemini-flash-latest",
        "gemini-3.1-flash-lite-preview"
    )

    /**
     * Suspends and switches to the IO dispatcher, so callers may invoke it from the main thread.
     * questionType defaults to "image" only when imageBytes is non-null and non-empty, else
     * "easy". An empty array counts as no image throughout this method. category is used only by
     * the offline fallback.
     */
    suspend fun askGemini(
        query: String,
        language: AppLanguage,
        category: String = "عام",
        imageBytes: ByteArray? = null,
        mimeType: String = "image/jpeg",
        questionType: String = if (imageBytes != null && imageBytes.isNotEmpty()) "image" else "easy",
        autoLanguage: Boolean = true
    ): String {
        // When no earlier return@withContext fires, the block's last expression, the offline
        // string, becomes the result.
        return withContext(Dispatchers.IO) {
            val systemInstruction = buildSystemInstruction(language)

            // Primary path: the backend AI assistant endpoint.
            try {
                // NO_WRAP keeps the Base64 text on one line so it sits inside a JSON string field
                // without embedded line breaks; null or empty bytes send imageBase64 as null.
                val imageBase64 = if (imageBytes != null && imageBytes.isNotEmpty()) {
                    android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP)
                } else {
                    null
                }
                val backendResponse = HostartsApiClient.api.queryAiAssistant(
                    AiQueryRequestDto(
                        prompt = query,
                        questionType = questionType,
                        imageBase64 = imageBase64,
                        mimeType = mimeType,
                        language = language.code,
                        autoLanguage = autoLanguage
                    )
                )
                if (backendResponse.isSuccessful) {
                    val reply = backendResponse.body()?.reply
                    // Only a non-blank reply counts as success; a 2xx with a null body or blank
                    // reply falls through to the error handling below.
                    if (!reply.isNullOrBlank()) {
                        Log.i(TAG, "Successfully generated AI response from backend quota engine")
                        return@withContext sanitizeAiReply(reply)
                    }
                }
                // On that fall-through there is no error body, so errBodyStr is empty,
                // JSONObject("") throws, errDetail becomes empty, and the result is the generic
                // message carrying code 200. A non-JSON error body also yields an empty detail.
                val errBodyStr = backendResponse.errorBody()?.string() ?: ""
                val errDetail = try {
                    JSONObject(errBodyStr).optString("detail")
                } catch (e: Exception) {
                    ""
                }
                val code = backendResponse.code()
                // Branch order matters: 401 always returns the re-login message, even when the
                // server sent a detail. Otherwise any server detail is shown verbatim after the
                // warning sign, so a 402 or 403 with a detail never reaches its fixed message.
                // Example: 402 with body {"detail":"X"} returns "⚠️ X".
                when {
                    code == 401 -> return@withContext "⚠️ انتهت الجلسة أو لم تسجّل الدخول. سجّل الخروج ثم ادخل من جديد."
                    errDetail.isNotBlank() -> return@withContext "⚠️ $errDetail"
                    code == 402 -> return@withContext "⚠️ لقد استهلكت رصيدك المتاح لهذا اليوم. حاول غدًا."
                    code == 403 -> return@withContext "⚠️ خدمة المستشار غير متاحة لحسابك."
                    else -> return@withContext "⚠️ تعذر الحصول على رد من المساعد (رمز $code). حاول بعد قليل."
                }
            } catch (e: Exception) {
                // Any exception from encoding, the call or reading the response lands here. Image
                // questions stop with a needs-internet message because the offline answers take no
                // image. Text questions continue to the canned reply below.
                Log.w(TAG, "Backend AI query endpoint failed or offline: ${e.message}")
                if (imageBytes != null && imageBytes.isNotEmpty()) {
                    return@withContext "⚠️ تحليل الصور يحتاج اتصالاً بالإنترنت. تحقق من الاتصال ثم أعد المحاولة."
                }
            }

            // Offline fallback reply
            "ℹ️ (رد جاهز بدون اتصال بالمساعد الذكي)\n" + sanitizeAiReply(getOfflineAgronomicResponse(query, language, category))
        }
    }

    private const val TAG = "GeminiAdvisor"

    /**
     * Sends one synchronous generateContent request for modelName and returns the trimmed
     * concatenation of the first candidate's text parts. It returns null when the status fails,
     * the body is blank, any expected field is missing, or every part is blank. It blocks the
     * calling thread, and malformed JSON in a 2xx body throws JSONException to the caller.
     */
    private fun executeGeminiCall(
        modelName: String,
        apiKey: String,
        systemInstruction: String,
        query: String,
        imageBytes: ByteArray?,
        mimeType: String
    ): String? {
        // The model name and key are interpolated into the path and query string without escaping,
        // so both must already be URL-safe.
        val url = "https://generativelanguage.googleapis.com/v1beta/models/$modelName:generateContent?key=$apiKey"

        val partsArray = JSONArray()
        // The text part is always sent first. A blank query, as when only a photo is sent, is
        // replaced by a fixed Arabic prompt asking for diagnosis and treatment of the attached
        // image.
        val textPart = query.ifBlank {
            "حلل هذه الصورة الزراعية المرفقة بدقة وقدم التشخيص والعلاج الفلاحي الجزائري المناسب."
        }
        partsArray.put(JSONObject().put("text", textPart))

        // The image is added as a second part under inline_data with mime_type and data keys, only
        // when bytes are present.
        if (imageBytes != null && imageBytes.isNotEmpty()) {
            val base64Str = Base64.encodeToString(imageBytes, Base64.NO_WRAP)
            val imagePart = JSONObject()
            val inlineData = JSONObject()
            inlineData.put("mime_type", mimeType)
            inlineData.put("data", base64Str)
            imagePart.put("inline_data", inlineData)
            partsArray.put(imagePart)
        }

        val requestBodyJson = JSONObject()

        // The system prompt is kept in its own system_instruction object, separate from the user
        // content.
        val systemInstructionJson = JSONObject()
        val sysPartsArray = JSONArray()
        sysPartsArray.put(JSONObject().put("text", systemInstruction))
        systemInstructionJson.put("parts", sysPartsArray)
        requestBodyJson.put("system_instruction", systemInstructionJson)

        // contents holds a single turn with no role field and no earlier messages, so each call
        // carries no conversation history.
        val contentsArray = JSONArray()
        val contentObj = JSONObject()
        contentObj.put("parts", partsArray)
        contentsArray.put(contentObj)
        requestBodyJson.put("contents", contentsArray)

        val generationConfig = JSONObject()
        // A temperature of 0.4 keeps sampling fairly conservative; replies are capped at 2048
        // output tokens, so long answers can be cut short.
        generationConfig.put("temperature", 0.4)
        generationConfig.put("maxOutputTokens", 2048)
        requestBodyJson.put("generationConfig", generationConfig)

        val bodyJson = requestBodyJson.toString()
        val requestBody = bodyJson.toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        // execute() blocks until the response arrives or one of the shared client's timeouts
        // throws an IOException.
        val response = client.newCall(request).execute()
        // The body is read once into a string, which serves both for parsing and for the error
        // log.
        val responseStr = response.body?.string() ?: ""

        if (response.isSuccessful && responseStr.isNotBlank()) {
            val json = JSONObject(responseStr)
            val candidates = json.optJSONArray("candidates") ?: return null
            // Only the first candidate is read; org.json's opt getters return null for missing
            // entries, so each absent level returns null instead of throwing.
            val firstCandidate = candidates.optJSONObject(0) ?: return null
            val content = firstCandidate.optJSONObject("content") ?: return null
            val parts = content.optJSONArray("parts") ?: return null

            val sb = StringBuilder()
            // Parts without text are skipped and the rest are joined with no separator; example:
            // parts "A", "", "B" give "AB".
            for (i in 0 until parts.length()) {
                val part = parts.optJSONObject(i)
                val text = part?.optString("text")
                if (!text.isNullOrBlank()) {
                    sb.append(text)
                }
            }

            val finalOutput = sb.toString().trim()
            if (finalOutput.isNotBlank()) {
                return finalOutput
            }
        } else {
            // The status code and the whole response body are written to the warning log.
            Log.w(TAG, "Model $modelName HTTP error ${response.code}: $responseStr")
        }
        return null
    }

    /**
     * Replaces every occurrence of each listed provider-name variant with the advisor's display
     * name, then trims the result.
     */
    fun sanitizeAiReply(text: String): String {
        // Replace any hosting/server provider names in the reply with the
        // advisor's own name before display.
        val banned = listOf(
            "خادم هوستارتس", "سيرفر هوستارتس",
            "خادم هوست ارتس", "سيرفر هوست ارتس",
            "خادم HostArts", "سيرفر HostArts",
            "هوستارتس", "هوست ارتس", "HostArts", "Hostarts", "hostarts",
            "Host Arts", "host arts"
        )
        // Replacements run in list order. The two-word phrases come before the bare names, so each
        // phrase is swapped as a whole instead of leaving its leading word in front of the
        // replacement. Matching is case-sensitive, hence the separate spellings.
        var sanitized = text
        for (token in banned) {
            sanitized = sanitized.replace(token, "مستشار ميرازاد الذكي")
        }
        return sanitized.trim()
    }

    /**
     * The chosen language line is spliced into rule 1 of a fixed Arabic rule list; any value not
     * listed takes the formal Arabic line. trimIndent strips the shared leading indentation of the
     * raw string.
     */
    internal fun buildSystemInstruction(language: AppLanguage): String {
        val languageInstructions = when (language) {
            AppLanguage.FRENCH -> "Répondez en français technique clair et pratique pour le secteur agricole algérien."
            AppLanguage.DARIJA -> "جاوب بالدارجة الجزائرية الفلاحية المفهومة بأسلوب عملي، مشجع ومحترف."
            AppLanguage.TAMAZIGHT -> "Tzemred ad d-terreḍ s tmaziɣt neɣ s teɛrabt n tmurt s wawal ifehmen i yifellaḥen."
            AppLanguage.ENGLISH -> "Answer in professional, practical English tailored to Algerian agricultural climate and practices."
            else -> "أجب بالعربية الفلاحية العملية السلسة والمفهومة لكل فلاح ومربي في الجزائر."
        }

        return """
            أنت المستشار الفلاحي والبيطري الذكي الرسمي لتطبيق 'ميرازاد' (MIRAZAD) في الجزائر 🇩🇿.
            
            قواعد الاستجابة الإلزامية:
            1. لغة الإجابة: $languageInstructions
            2. صلب الموضوع مباشرة: أجب فوراً عن سؤال الفلاح أو المربي بدون مقدمات طويلة ولا تنظير.
            3. ممنوع منعاً باتاً ذكر أي أسماء خوادم أو استضافة مثل 'هوستارتس' أو 'خادم هوستارتس' أو 'سيرفر' في كل إجاباتك.
            4. الدقة الفلاحية والبيطرية الجزائرية:
               - قدّم المقادير الدقيقة (بالهكتار، بالقنطار، أو باللتر للـ 100 لتر ماء).
               - اذكر أسماء الأدوية والمبيدات والمواد الفعالة المصرح بها في الجزائر (مثل: Mancozèbe, Cuivre, Diméthomorphe, Deltaméthrine, Ivermectine, Oxytétracycline).
               - راعِ خصوصيات المناخ الجزائري (المناطق التلية، الهضاب العليا، والصحراء كالوادي، بسكرة، ورقلة، المنيعة، أدرار).
               - تفرقة دقيقة بين سلالات المواشي الجزائرية (أولاد جلال، الدمان، الرمبي، الحمراء، السردي) وأمراضها الشائعة (البشمة/التسمم المعوي، الجرب، طاعون المجترات الصغيرة PPR، الحمى القلاعية).
            5. عند إرفاق صورة:
               - حدد اسم النبتة أو المحصول أو العينة مباشرة.
               - شخّص المشكل بدقة (مرض فطري، آفة حشرية، نقص تسميد، أو إجهاد مائي/حراري).
               - قدّم برنامج العلاج الفوري (الكيميائي والعضوي الطبيعي) وطرق الوقاية.
            6. الأسلوب: محترف، علمي، مشجع، ومن صميم الميدان الفلاحي الجزائري.
        """.trimIndent()
    }

    /**
     * Picks a canned reply by keyword. The query is lowercased so Latin keywords such as npk and
     * mildiou match in any casing, while Arabic text is unaffected. The first matching branch
     * wins. A query containing a general diagnosis word, such as the ones for crop or image,
     * therefore gets the generic diagnostic report even if it also names a specific disease.
     */
    internal fun getOfflineAgronomicResponse(query: String, language: AppLanguage, category: String): String {
        val q = query.lowercase().trim()
        return when {
            q.contains("نبتة") || q.contains("محصول") || q.contains("صورة") || q.contains("تشخيص") || q.contains("فحص") -> {
                """
                🌿 **تقرير الفحص والتشخيص الفلاحي (MIRAZAD AI) :**
                
                🔍 **التعرف الميداني على العينة:**
                بناءً على الفحص الفلاحي، تُظهر العينة أعراض إصابة ورقية شائعة في المزارع الجزائرية (لفحة فطرية أو نقص عناصر كبرى أو إصابة حشرية ماصة).
                
                📋 **التشخيص الفلاحي المحتمل:**
                1. **اللفحة الفطرية أو الميلديو/البياض الدقيقي:** بقع صفراء أو بنية زيتية مع ضعف حيوية النسيج الورقي.
                2. **نقص المغذيات (كالسيوم، بوتاسيوم، أو مغنيسيوم):** اصفرار ما بين العروق وتيبس حواف الورقة.
                3. **الإصابة بالحشرات الماصة (المن أو العناكب الحمراء):** تجعد الأوراق الحديثة وإفرازات دبسية.
                
                💊 **برنامج المكافحة والعلاج المصرح به في الجزائر:**
                - **العلاج الفطري الفوري:** رش مركب هيدروكسيد أو أكسيكلورور النحاس، أو (Cymoxanil + Mancozeb) بمعدل 250 غ / 100 لتر ماء.
                - **المكافحة الطبيعية:** مستحلب الصابون الأسود البوتاسي (10 مل/لتر) مضافاً إليه زيت النيم لتنظيف الأوراق من الحشرات والعناكب.
                - **التسميد الورقي:** رش مخلبيات المغنيسيوم والكالسيوم-بور في الصباح الباكر لتجديد النموات.
                """.trimIndent()
            }
            (q.contains("لفحة") || q.contains("ميلديو") || q.contains("mildiou")) && (q.contains("بطاطا") || q.contains("طماطم")) -> {
                "🥔 **مكافحة لفحة البطاطا والطماطم (الميلديو):**\n" +
                "1. رش جهازي علاجي فوري بمبيد يحتوي على (Cymoxanil أو Dimethomorph أو Metalaxyl).\n" +
                "2. وقائياً رش بمحلول كبريتات النحاس (خليط بوردو) بعد كل مطر أو رطوبة ليلية عالية.\n" +
                "3. الري بالتقطير في الصباح الباكر وتجنب الرش الرذاذي فوق الأوراق في المساء."
            }
            q.contains("عين الطاووس") || q.contains("زيتون") && (q.contains("بقع") || q.contains("تساقط")) -> {
                "🫒 **علاج مرض عين الطاووس في الزيتون:**\n" +
                "1. رش وقائي/علاجي بمركبات النحاس (أكسيكلورور النحاس 350 غ / 100 لتر ماء) في الخريف ومع انطلاق عصارة الربيع.\n" +
                "2. تقليم الأغصان الداخلية لفتح قلب الشجرة لأشعة الشمس والتهوية الجيدة."
            }
            q.contains("بشمة") || q.contains("تسمم") && (q.contains("خروف") || q.contains("غنم") || q.contains("نعجة")) -> {
                "🐑 **الوقاية وعلاج البشمة (التسمم المعوي للخرفان):**\n" +
                "1. التلقيح الإجباري بلقاح التسمم المعوي (Enterotoxaemia) قبل بدء التسمين بـ 15 يوماً مع جرعة داعمة بعد 21 يوماً.\n" +
                "2. إدخال العلف المركز (الشعير والذرة والفيترينة) بالتدريج على مدى 14 يوماً مع توفير التبن الجاف دائماً.\n" +
                "3. في الحالات الحادة: تجريع زيت البارافين وفحم نباتي ومضاد حيوي معوي (Oxytétracycline) واستشارة الطبيب البيطري فوراً."
            }
            // Fertiliser questions match on the Arabic word or on the French and lowercased NPK
            // keywords.
            q.contains("تسميد") || q.contains("engrais") || q.contains("npk") -> {
                "🌱 **برنامج التسميد الزراعي النموذجي:**\n" +
                "1. **مرحلة التجذير والنمو الخضري:** سماد عالي الفوسفور (مثل DAP 18-46-0 أو 12-61-0) لتشجيع الجذور القوية.\n" +
                "2. **مرحلة النمو النشط:** NPK متوازن (20-20-20) مع هيوميك أسيد لتنشيط امتصاص التربة.\n" +
                "3. **مرحلة الإزهار وعقد الثمار:** البورون والكالسيوم لتقوية العقد ومنع تشقق الثمار.\n" +
                "4. **مرحلة التحجيم والنضج:** بوتاسيوم عالي (مثل نترات أو سلفات البوتاسيوم 0-0-50) لتحسين الحجم والجودة والحلاوة."
            }
            else -> {
                // Only this last fallback depends on language: FRENCH and DARIJA have their own
                // text, and every other value gets the formal Arabic text. The original query, not
                // the lowercased one, is quoted back inside the reply.
                when (language) {
                    AppLanguage.FRENCH -> """
                🌿 **Conseil Agronomique MIRAZAD :**
                Concernant votre question : "$query"
                Pour optimiser vos rendements, assurez une irrigation raisonnée adaptée aux besoins hydriques de votre culture, surveillez l'état sanitaire du feuillage et appliquez une fertilisation équilibrée (NPK et oligo-éléments). Vous pouvez également consulter nos calculateurs agricoles dédiés dans le menu.
            """.trimIndent()
                    AppLanguage.DARIJA -> """
                🌿 **استشارة المستشار الفلاحي ميرازاد :**
                بخصوص استفسارك : "$query"
                للحصول على أحسن إنتاجية، احرص على سقي منتظم حسب مرحلة نمو المحصول، ومراقبة دورية لسلامة الأوراق والأغصان، واستعمال التسميد المتوازن في الوقت المناسب. كما يمكنك استعمال الحاسبات الفلاحية المتخصصة في القائمة لحساب التكاليف والكميات بدقة.
            """.trimIndent()
                    else -> """
                🌿 **استشارة المستشار الفلاحي والبيطري لميرازاد :**
                بخصوص استفسارك : "$query"
                لتحقيق أفضل مردودية، احرص على الري المنتظم والمحكم وفق الاحتياج المائي للمحصول، مع المتابعة الميدانية الدورية لأي أعراض فطرية أو حشرية، وتطبيق برنامج تسميد متوازن ومدروس. يمكنك أيضاً الاستفادة من الحاسبات الفلاحية المتخصصة ودليل الشعب المتوفر في القائمة الرئيسية.
            """.trimIndent()
                }
            }
        }
    }
}
