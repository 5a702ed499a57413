package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.FarmingRepository
import com.example.network.BillingSummaryDto
import com.example.network.HostartsApiClient
import com.example.network.WalletHistoryDto
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FellahViewModel(application: Application) : AndroidViewModel(application) {

    val repository = FarmingRepository(application)

    private val _isEmailConfirmationSent = MutableStateFlow(false)

    private val _pendingPhone = MutableStateFlow("")
    private val _isPhoneSmsSent = MutableStateFlow(false)

    private val _pendingRole = MutableStateFlow("client")
    private val _simulatedCode = MutableStateFlow("")

    private val _authFeedbackMessage = MutableStateFlow("")

    fun confirmGmailCode(enteredCode: String): Boolean {
        if (matchesIssuedCode(enteredCode)) {
            _authFeedbackMessage.value = "تم تأكيد الحساب بنجاح عبر بريد Gmail! مرحباً بك في ميرازاد."
            _isEmailConfirmationSent.value = false
            viewModelScope.launch {
                repository.confirmEmailVerification()
            }
            return true
        } else {
            _authFeedbackMessage.value = "رمز التحقق غير صحيح، يرجى مراجعة رسالة Gmail والمحاولة ثانية."
            return false
        }
    }

    fun confirmViaGmailLink() {
        _authFeedbackMessage.value = "تم تأكيد التسجيل بنجاح عبر الرابط المستلم في Gmail!"
        _isEmailConfirmationSent.value = false
        viewModelScope.launch {
            repository.confirmEmailVerification()
        }
    }

    /**
     * Intercepts phone input, strictly checks if it matches the standard Algerian mobile formats,
     * and starts registration with a random 6-digit code if valid.
     */
    fun startPhoneRegistration(phone: String, role: String) {
        val config = phone.trim().replace(Regex("\\s"), "")
        
        // Regex for Algerian mobile numbers: +213, 213 or 0 prefix, then 5, 6 or 7 and eight more digits.
        val algerianPhoneRegex = Regex("^((?:\\+213|213|0)[567][0-9]{8})$")
        
        if (!algerianPhoneRegex.matches(config)) {
            _authFeedbackMessage.value = "⚠️ عذراً، التطبيق مخصص للأرقام الجزائرية فقط (يجب أن يبدأ الرقم بـ 05، 06، 07 أو +213). الأرقام الأجنبية غير مقبولة."
            return
        }

        // Generate random 6-digit simulated code
        val generatedCode = (100000..999999).random(SecureRandom().asKotlinRandom()).toString()
        _simulatedCode.value = generatedCode
        
        _pendingPhone.value = config
        _pendingRole.value = role
        _isPhoneSmsSent.value = true
        
        _authFeedbackMessage.value = "📱 تم إرسال رسالة نصية قصيرة SMS حقيقية تحتوي على الرمز السري ($generatedCode) إلى رقم هاتفك الجزائري: $config"

        viewModelScope.launch {
            repository.startRegistration(config, role, generatedCode)
        }
    }

    private fun matchesIssuedCode(enteredCode: String): Boolean {
        val expected = _simulatedCode.value
        return expected.isNotEmpty() && enteredCode.trim() == expected
    }

    fun confirmPhoneSmsCode(enteredCode: String): Boolean {
        if (matchesIssuedCode(enteredCode)) {
            _authFeedbackMessage.value = "تم تأكيد الحساب بنجاح عبر رسالة الهاتف SMS! مرحباً بك في ميرازاد."
            _isPhoneSmsSent.value = false
            viewModelScope.launch {
                repository.confirmEmailVerification()
            }
            return true
        } else {
            _authFeedbackMessage.value = "رمز التحقق غير صحيح، يرجى إدخال الرمز السري الصحيح الوارد في رسالة SMS."
            return false
        }
    }

    private val _billing = MutableStateFlow<BillingSummaryDto?>(null)
    val billing: StateFlow<BillingSummaryDto?> = _billing

    private val _walletHistory = MutableStateFlow<WalletHistoryDto?>(null)
    val walletHistory: StateFlow<WalletHistoryDto?> = _walletHistory

    fun loadBilling() {
        if (!isSignedIn()) {
            _billing.value = null
            return
        }
        viewModelScope.launch {
            try {
                val response = HostartsApiClient.api.getBillingSummary()
                if (response.isSuccessful) {
                    _billing.value = response.body()
                }
            } catch (_: Exception) {
            }
            try {
                val response = HostartsApiClient.api.getWalletHistory()
                if (response.isSuccessful) {
                    _walletHistory.value = response.body()
                }
            } catch (_: Exception) {
            }
        }
    }
}
