/*
 * Keeps an in-memory list of farming knowledge modules and a learning-status record, both exposed
 * to callers as read-only StateFlows. The one suspend method runs a timed cycle on the IO
 * dispatcher. It marks the status busy, waits two seconds, adds one new module to the front of the
 * list, and then publishes an idle status with updated counts. Observers therefore see the busy
 * status, then the longer list, then the idle status, always in that order.
 */
package com.example.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

object MirazadAiLearningEngine {
    /**
     * Only this object writes the backing state. It starts from LearningStatus's default
     * constructor values.
     */
    private val _learningStatus = MutableStateFlow(LearningStatus())
    val learningStatus: StateFlow<LearningStatus> = _learningStatus.asStateFlow()

    /**
     * Seeded with four fixed modules. Each change assigns a whole new list, so every update is
     * emitted to collectors.
     */
    private val _knowledgeBase = MutableStateFlow<List<KnowledgeModule>>(
        listOf(
            KnowledgeModule(
                id = "KM_01",
                titleAr = "إدارة الري بالتنقيط في التربة الرملية والصحراوية",
                domainAr = "الإنتاج النباتي والأشجار المثمرة",
                confidenceScore = 0.98,
                keyInsights = listOf(
                    "توزيع مياه الري على 3 فترات مبكرة لتقليل التبخر في بسكرة والوادي ورقلة",
                    "حقن الأسمدة الذائبة (NPK 20-20-20) في الثلث الأوسط من دورة السقي لتفادي الغسيل",
                    "استعمال أجهزة قياس الرطوبة Tensiometer للحفاظ على رطوبة منطقة الجذور بين 70-80%"
                ),
                learnedTimestamp = "دورة التعلم #12 (الخلفية)"
            ),
            KnowledgeModule(
                id = "KM_02",
                titleAr = "برنامج التسمين المكثف للعجول والخراف المحلية (أولاد جلال)",
                domainAr = "الإنتاج الحيواني والمواشي",
                confidenceScore = 0.97,
                keyInsights = listOf(
                    "تحقيق معدل نمو يومي (GMQ) بين 1.4 و 1.6 كغ/يوم مع علف بنسبة 16% بروتين خام",
                    "إدراج مادة بيكربونات الصوديوم (1%) لمنع حموضة الكرش الناتجة عن زيادة الحبوب المركزة",
                    "التطعيم المبكر ضد التسمم المعوي (Clostridiosis) ومكافحة الطفيليات الداخلية دورياً"
                ),
                learnedTimestamp = "دورة التعلم #13 (الخلفية)"
            ),
            KnowledgeModule(
                id = "KM_03",
                titleAr = "بروتوكول مكافحة الفاروا وتشتية طرود النحل في الجزائر",
                domainAr = "تربية النحل وإنتاج العسل",
                confidenceScore = 0.99,
                keyInsights = listOf(
                    "المعالجة الخريفية بحمض الأوكساليك بالتقطير بعد توقف وضع الملكة للبيض تماماً",
                    "تغذية النحل بمحلول سكري مركز (2 سكر : 1 ماء) قبل دخول البرد لملء الإطارات الاحتياطية",
                    "تضييق مدخل الخلية وتأمين التهوية العلوية لمنع تشكل الرطوبة القاتلة للنحل"
                ),
                learnedTimestamp = "دورة التعلم #14 (الخلفية)"
            ),
            KnowledgeModule(
                id = "KM_04",
                titleAr = "تربية البلطي النيلي (Tilapia) والأفريكانا في الأحواض الفلاحية",
                domainAr = "تربية المائيات المدمجة",
                confidenceScore = 0.96,
                keyInsights = listOf(
                    "استغلال مياه صرف الأحواض الغنية بالنيتروجين الطبيعي في سقي أشجار النخيل والزيتون",
                    "الحفاظ على درجة حرارة الماء فوق 24°C وتكثيف التهوية الميكانيكية ليلاً",
                    "معدل تحويل غذائي FCR ممتاز يقارب 1.3 كغ علف لكل 1 كغ سمك حي"
                ),
                learnedTimestamp = "دورة التعلم #14 (الخلفية)"
            )
        )
    )
    val knowledgeBase: StateFlow<List<KnowledgeModule>> = _knowledgeBase.asStateFlow()

    /**
     * Runs the whole cycle on Dispatchers.IO and returns true once the status is idle again. The
     * first update uses copy, so fields such as the cycle count keep their values while only the
     * busy flag and message change.
     */
    suspend fun triggerBackgroundLearningCycle(): Boolean = withContext(Dispatchers.IO) {
        _learningStatus.value = _learningStatus.value.copy(
            isActivelyLearning = true,
            currentFocusTopic = "تحليل مؤشرات الأسعار والوقاية من لفحة الطماطم المتأخرة عبر 58 ولاية..."
        )
        
        // Simulated learning pause
        delay(2000)
        
        // Prepend a freshly generated module to the knowledge base
        val dateStr = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date())
        // The id suffix is the epoch milliseconds modulo 1000, so it falls between 0 and 999. For
        // example, 1700000000123 gives "KM_123". learnedTimestamp includes the local HH:mm time.
        val newInsight = KnowledgeModule(
            id = "KM_${System.currentTimeMillis() % 1000}",
            titleAr = "الوقاية والإنذار المبكر للأمراض الفطرية في البيوت البلاستيكية لموسم الخريف",
            domainAr = "الزراعات المحمية والمكشوفة",
            confidenceScore = 0.99,
            keyInsights = listOf(
                "التهوية الجانبية المستمرة في الصباح الباكر لخفض الرطوبة النسبية تحت 85%",
                "الرش الوقائي بمركبات النحاس المخلبية عند توقع هطول الأمطار أو الضباب الكثيف",
                "تعقيم مقصات التقليم وأدوات العمل لمنع انتقال الفيروسات الفلاحية"
            ),
            learnedTimestamp = "اليوم $dateStr (تعلم خلفي نشط)"
        )
        
        // The newest module goes first, and the list grows by one entry per cycle.
        val updatedList = listOf(newInsight) + _knowledgeBase.value
        _knowledgeBase.value = updatedList
        
        // This status is built fresh instead of copied, so any field not named here goes back to
        // its default. totalCyclesCompleted reads the busy copy, which kept the previous count.
        // The module tally is the list size times 14, so the first cycle gives 5 × 14 = 70.
        _learningStatus.value = LearningStatus(
            isActivelyLearning = false,
            totalCyclesCompleted = _learningStatus.value.totalCyclesCompleted + 1,
            totalKnowledgeNodes = updatedList.size * 14,
            lastSyncTime = "اليوم $dateStr",
            currentFocusTopic = "جاهز • استيعاب وتدريب مستمر لقواعد المعرفة الفلاحية الجزائرية"
        )
        
        true
    }
}
