/*
 * Holds the screen state for language, the AI advisory chat and email sign-up, and forwards work
 * to FarmingRepository and GeminiAdvisor inside viewModelScope. A prompt is first checked against
 * a per-day counter read from stored preferences. It is then appended to the chat as a user
 * message and answered by an AI message. The sign-up flow records a pending email, role and
 * six-digit code in state flows before handing them to the repository.
 */
package com.example.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.FarmingRepository
import com.example.model.AppLanguage
import com.example.network.GeminiAdvisor
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FellahViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Property initializers run in declaration order, so the database and seed generator exist
     * before the repository that takes them is built.
     */
    internal val database: FellahDatabase = FellahDatabase.getDatabase(application)
    internal val seedGenerator = SeedGenerator(application)
    internal val repository = FarmingRepository(database, seedGenerator, application)

    // Language
    internal val _currentLanguage = MutableStateFlow(AppLanguage.ARABIC)

    // AI Advisory Chat state
    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())

    /**
     * Doubles as a busy flag: sendAiPrompt ignores new prompts while it is true.
     */
    private val _isAiLoading = MutableStateFlow(false)

    fun submitAdRentalReservation(
        companyName: String,
        contactPerson: String,
        phoneNumber: String,
        wilaya: String,
        businessSector: String,
        duration: String,
        slotNumber: Int,
        screenName: String
    ) {
        // The suspend call runs in viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            reserveAdRental(
                companyName = companyName,
                contactPerson = contactPerson,
                phoneNumber = phoneNumber,
                wilaya = wilaya,
                businessSector = businessSector,
                duration = duration,
                slotNumber = slotNumber,
                screenName = screenName
            )
        }
    }

    /**
     * Ask Gemini AI with quota and daily control limit (1500 requests per day).
     */
    fun sendAiPrompt(prompt: String, imageBytes: ByteArray? = null) {
        if (prompt.isBlank() && imageBytes == null) return
        if (_isAiLoading.value) return

        viewModelScope.launch {
            // Check daily requests limit (1500)
            val prefs = repository.getPreferencesSync()
            // The counter belongs to one calendar day: if the stored date differs from today's,
            // currentUsed starts at 0. With 1499 stored for today, one more request is allowed and
            // the stored count becomes 1500.
            val todayDateStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val currentUsed = if (prefs?.lastAiRequestDate == todayDateStr) prefs.aiRequestsToday else 0

            // At the limit, both messages are appended and no request is sent; the loading flag is
            // never raised.
            if (currentUsed >= 1500) {
                _chatMessages.value = _chatMessages.value + ChatMessage(role = "user", text = if(prompt.isBlank()) "تحليل صورة مرفقة" else prompt) +
                    ChatMessage(role = "ai", text = "⚠️ عذراً، لقد وصلت إلى الحد الأقصى للاستشارات الذكية اليومية (1500 طلب مجاني في اليوم).")
                return@launch
            }

            val userMsg = if (prompt.isBlank()) "📷 تحليل صورة مرفقة للآفة أو المحصول الزراعي" else prompt
            _chatMessages.value = _chatMessages.value + ChatMessage(role = "user", text = userMsg)
            // The quota update that follows is written before the answer arrives, so a failed
            // request still counts.
            _isAiLoading.value = true

            // Update quota eagerly
            repository.updateAiQuota(currentUsed + 1, todayDateStr)

            try {
                // An image-only request gets a fixed instruction as its prompt text.
                val p = if (prompt.isBlank()) "قم بتحليل هذه الصورة الزراعية بدقة وقدم التشخيص الفلاحي والعلاج." else prompt
                val lang = _currentLanguage.value
                val aiAnswer = GeminiAdvisor.askGemini(
                    p,
                    lang,
                    "فلاحة جزائرية",
                    imageBytes
                )
                _chatMessages.value = _chatMessages.value + ChatMessage(role = "ai", text = aiAnswer)
            } catch (e: Exception) {
                // Retry once without the image
                val aiAnswer = GeminiAdvisor.askGemini(prompt, _currentLanguage.value, "فلاحة جزائرية")
                // The fallback passes the raw prompt with no imageBytes, and its answer is
                // appended like a normal reply.
                _chatMessages.value = _chatMessages.value + ChatMessage(role = "ai", text = aiAnswer)
            } finally {
                // Clearing the flag in finally lets the next prompt through even after an
                // exception.
                _isAiLoading.value = false
            }
        }
    }

    // Authentication state
    private val _isAuthDialogOpen = MutableStateFlow(false)

    private val _isEmailConfirmationSent = MutableStateFlow(false)

    /**
     * These three values describe the registration awaiting confirmation and are replaced by each
     * new call.
     */
    private val _pendingGmail = MutableStateFlow("")
    private val _pendingRole = MutableStateFlow("")
    private val _simulatedCode = MutableStateFlow("")

    internal val _authFeedbackMessage = MutableStateFlow("")

    fun openAuthDialog() {
        _isAuthDialogOpen.value = true
        _authFeedbackMessage.value = ""
    }

    /**
     * Closing also leaves the confirmation step, so reopening starts at email entry.
     */
    fun closeAuthDialog() {
        _isAuthDialogOpen.value = false
        _isEmailConfirmationSent.value = false
        _authFeedbackMessage.value = ""
    }

    /**
     * Only sets the feedback message; no sign-in is attempted.
     */
    fun signInWithGoogle(activityContext: Context, role: String) {
        _authFeedbackMessage.value = "تسجيل الدخول بـ Google غير متاح حالياً. استخدم البريد وكلمة المرور."
    }

    fun startGmailRegistration(gmail: String, role: String) {
        val cleanEmail = gmail.trim().lowercase()
        if (cleanEmail.isBlank() || !cleanEmail.contains("@")) {
            _authFeedbackMessage.value = "يرجى إدخال عنوان بريد Gmail صحيح (مثال: fellah@gmail.com)"
            return
        }

        // Generate secure confirmation code
        val code = (100000..999999).random(SecureRandom().asKotlinRandom()).toString()
        _simulatedCode.value = code
        _pendingGmail.value = cleanEmail
        _pendingRole.value = role
        _isEmailConfirmationSent.value = true

        _authFeedbackMessage.value = "تم إرسال رسالة التأكيد بنجاح إلى $cleanEmail"

        // State is updated before this launch, so the confirmation step shows before the
        // repository call finishes.
        viewModelScope.launch {
            repository.startRegistration(cleanEmail, role, code)
        }
    }

}
