/*
 * Sends the already-cleaned credentials to the login endpoint. A successful response with a body
 * stores the returned tokens, email and role, records the account in the repository, marks the
 * view model as authenticated, and sets the verification and admin state. Every outcome, including
 * a thrown exception, is reported through onResult.
 */
package com.example.ui

import android.util.Log
import com.example.network.HostartsApiClient
import com.example.network.HostartsLoginRequest
import com.example.network.HostartsTokenManager

// Logs in against the server and, on success, mirrors the account into the local repository.
internal suspend fun FellahViewModel.loginWithServer(
    cleanEmail: String,
    cleanPass: String,
    onResult: (success: Boolean, message: String) -> Unit
) {
    try {
        val api = HostartsApiClient.api
        val response = api.login(HostartsLoginRequest(cleanEmail, cleanPass))
        // A successful status with no body goes to the error branch, where the message is chosen
        // by status code. For example, a 204 gets the generic text.
        if (response.isSuccessful && response.body() != null) {
            val auth = response.body()!!
            // Save tokens so later API calls are authenticated
            HostartsTokenManager.saveTokens(
                auth.tokens.accessToken,
                auth.tokens.refreshToken,
                cleanEmail,
                auth.user.role
            )
            // Mirror the account into the local repository, verified only when the server says so
            repository.startRegistration(cleanEmail, auth.user.role, "123456")
            if (auth.user.isVerified) repository.confirmEmailVerification()

            setAuthenticated(true)
            // Verification is still requested when the server reports the user as unverified, even
            // though the session is already authenticated.
            _emailVerificationNeeded.value = !auth.user.isVerified
            HostartsTokenManager.setAdmin(auth.user.isAdmin)
            _authFeedbackMessage.value = "تم تسجيل الدخول بنجاح عبر خادم سنبلة ✅"
            onResult(true, "تم تسجيل الدخول بنجاح ✅")
        } else {
            val errMsg = when (response.code()) {
                401  -> "بيانات الدخول غير صحيحة. يرجى التحقق من البريد وكلمة المرور."
                404  -> "الحساب غير موجود، يرجى إنشاء حساب جديد."
                else -> "استجابة السيرفر برمز ${response.code()}، يرجى المحاولة لاحقاً."
            }
            onResult(false, errMsg)
        }
    } catch (e: Exception) {
        // Only the exception's class name is logged, not its message.
        Log.w("FellahVM", "Server login failed: ${e.javaClass.simpleName}")
        onResult(false, "تعذر الاتصال بالخادم. تحقق من الإنترنت وحاول مرة أخرى.")
    }
}
