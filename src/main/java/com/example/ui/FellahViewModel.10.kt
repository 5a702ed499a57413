/*
 * Drives account registration and logout for the UI, and validates login input. The public entry
 * points trim the input, reject blank or out-of-range values at once through onResult, then launch
 * a viewModelScope coroutine for the work that follows. Registration sends the user's details
 * together with the currently selected wilaya, saves the returned tokens, updates repository state
 * and sets the verification and feedback flows the UI observes. Logout runs its cleanup steps one
 * after another, then resets the dashboard and confirmation flags.
 */
package com.example.ui

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.FarmingRepository
import com.example.model.WilayaInfo
import com.example.network.HostartsApiClient
import com.example.network.HostartsRegisterRequest
import com.example.network.HostartsTokenManager
import com.example.util.PrivateFiles
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// This file shows part 9 of the FellahViewModel class: the server login, registration
// and logout flows. The class also declares these members, which this part uses:
//   fun setAuthenticated(success: Boolean)
//   fun logoutSession()
class FellahViewModel(application: Application) : AndroidViewModel(application) {

    internal val repository: FarmingRepository = FarmingRepository(getApplication())

    /**
     * Starts at the first catalog entry. Registration reads this value's code and Arabic name when
     * it runs.
     */
    internal val _selectedWilaya: MutableStateFlow<WilayaInfo> = MutableStateFlow(WilayaCatalog.wilayas[0])

    private val _isAdminDashboardOpen = MutableStateFlow(false)

    private val _isEmailConfirmationSent = MutableStateFlow(false)

    /**
     * Holds the message shown after an auth action. It is set on successful registration and on
     * logout, while failures are reported only through onResult.
     */
    internal val _authFeedbackMessage = MutableStateFlow("")

    /**
     * Becomes true after registration when the server reports the new user as unverified.
     */
    internal val _emailVerificationNeeded = MutableStateFlow(false)

    /**
     * Validates, trims, and logs in a user against the Hostarts backend.
     * Email and password are sanitized (whitespace, case) before transmission.
     */
    fun loginWithServer(
        email: String,
        pass: String,
        onResult: (Boolean, String) -> Unit
    ) {
        val cleanEmail = email.trim().lowercase()
        val cleanPass  = pass.trim()

        // This check runs after trimming, so an input of "   " counts as empty and no coroutine is
        // launched.
        if (cleanEmail.isBlank() || cleanPass.isBlank()) {
            onResult(false, "يرجى ملء البريد الإلكتروني وكلمة المرور.")
            return
        }

        viewModelScope.launch {
            performLogin(cleanEmail, cleanPass, onResult)
        }
    }

    private suspend fun performLogin(
        cleanEmail: String,
        cleanPass: String,
        onResult: (Boolean, String) -> Unit
    ) {
    }

    /**
     * Validates and registers a new account through Hostarts.
     * Name and phone are trimmed, and replaced by defaults when blank.
     */
    fun registerWithServer(
        email: String,
        pass: String,
        fullName: String,
        phone: String,
        role: String,
        onResult: (Boolean, String) -> Unit
    ) {
        val cleanEmail = email.trim().lowercase()
        val cleanPass  = pass.trim()
        // ifBlank fills in defaults, so name and phone are never empty in the request. Only email
        // and password can fail validation.
        val cleanName  = fullName.trim().ifBlank { "فلاح رامز" }
        val cleanPhone = phone.trim().ifBlank { "0555000000" }

        if (cleanEmail.isBlank() || cleanPass.isBlank()) {
            onResult(false, "يرجى إدخال البريد وكلمة المرور.")
            return
        }
        // Length is counted on the trimmed password: "abc1234" (7 chars) is rejected, and lengths
        // 8 through 72 pass.
        if (cleanPass.length < 8 || cleanPass.length > 72) {
            onResult(false, "كلمة المرور يجب أن تكون بين 8 و72 حرفاً.")
            return
        }

        viewModelScope.launch {
            performRegistration(cleanEmail, cleanPass, cleanName, role, cleanPhone, onResult)
        }
    }

    private suspend fun performRegistration(
        cleanEmail: String,
        cleanPass: String,
        cleanName: String,
        role: String,
        cleanPhone: String,
        onResult: (Boolean, String) -> Unit
    ) {
        try {
            // The wilaya is read once, so the code and name sent both come from the same entry
            // even if the selection changes during the request.
            val wConfig = _selectedWilaya.value
            val request = HostartsRegisterRequest(
                cleanEmail,
                cleanPass,
                cleanName,
                role,
                wConfig.code,
                wConfig.nameAr,
                cleanPhone
            )
            val response = HostartsApiClient.api.register(request)

            // A successful status with an empty body falls into the error branch. For example, a
            // 200 with no body produces the generic "else" message containing code 200.
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                // Saves the role the server returns, which may differ from the role argument that
                // was requested.
                HostartsTokenManager.saveTokens(
                    body.tokens.accessToken,
                    body.tokens.refreshToken,
                    cleanEmail,
                    body.user.role
                )

                repository.startRegistration(cleanEmail, role, "123456")
                // Email confirmation is recorded locally only when the server already marks the
                // user as verified.
                if (body.user.isVerified) {
                    repository.confirmEmailVerification()
                }

                setAuthenticated(true)
                _emailVerificationNeeded.value = !body.user.isVerified
                HostartsTokenManager.setAdmin(body.user.isAdmin)
                _authFeedbackMessage.value = "تم إنشاء الحساب بنجاح ✅ أرسلنا رمز التأكيد إلى بريدك."
                onResult(true, "تم إنشاء الحساب بنجاح ✅")
            } else {
                val msg = when (response.code()) {
                    409  -> "هذا الحساب مسجل مسبقاً، يرجى تسجيل الدخول."
                    422  -> "تحقق من البيانات: كلمة المرور 8 أحرف على الأقل والبريد صحيح."
                    else -> "تعذر التسجيل (رمز ${response.code()})، يرجى التحقق من البيانات."
                }
                onResult(false, msg)
            }
        } catch (e: Exception) {
            Log.w("FellahVM", "Server register failed: ${e.javaClass.simpleName}")
            onResult(false, "تعذر الاتصال بالخادم. تحقق من الإنترنت وحاول مرة أخرى.")
        }
    }

    fun logout() {
        // Each step runs in order inside one coroutine. The flags and message are reset only after
        // every cleanup call returns, so a step that throws leaves them unchanged.
        viewModelScope.launch {
            repository.logout()
            repository.wipeSessionData()
            PrivateFiles.clear(getApplication<Application>())
            HostartsTokenManager.clearTokens()
            logoutSession()
            _isEmailConfirmationSent.value = false
            _isAdminDashboardOpen.value = false
            _authFeedbackMessage.value = "تم تسجيل الخروج."
        }
    }

    fun triggerHostartsCloudSync() {}
}
