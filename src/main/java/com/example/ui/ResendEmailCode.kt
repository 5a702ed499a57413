/*
 * Asks for a new verification code and reports the outcome through onResult. A success passes on
 * the server's message or a default. An HTTP error passes a detail built from the error body. A
 * thrown call passes a fixed connectivity message.
 */
package com.example.ui

import android.util.Log
import com.example.network.HostartsApiClient

// Asks the server to send a fresh verification code by e-mail.
// The 'onResult' callback receives a status message for the UI.
internal suspend fun FellahViewModel.resendEmailCode(onResult: (success: Boolean, message: String) -> Unit) {
    try {
        val api = HostartsApiClient.api
        val response = api.resendCode()
        if (response.isSuccessful) {
            // A success with no body or no message is still reported as success, with the built-in
            // default text.
            val msg = response.body()?.message
                ?: "أرسلنا رمزًا جديدًا إلى بريدك."
            onResult(true, msg)
        } else {
            // The error body may be absent, so a null is passed to serverErrorDetail along with
            // the fallback text.
            val raw = response.errorBody()?.string()
            onResult(false, serverErrorDetail(raw, "تعذر إرسال الرمز الآن."))
        }
    } catch (e: Exception) {
        Log.w("FellahVM", "resendCode failed: ${e.javaClass.simpleName}")
        onResult(false, "تعذر الاتصال بالخادم. تحقق من الإنترنت.")
    }
}
