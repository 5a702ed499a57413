/*
 * Suspending extension that posts the trimmed code to the server and reports every outcome through
 * the callback rather than throwing to the caller.
 */
package com.example.ui

/**
 * Confirm the e-mail ownership with the code. On success the verification
 * gate is lifted and [onResult] is told it worked.
 */
suspend fun FellahViewModel.verifyEmailCode(code: String, onResult: (Boolean, String) -> Unit) {
    try {
        val api = com.example.network.HostartsApiClient.api
        val res = api.verifyEmail(com.example.network.VerifyEmailRequestDto(code.trim()))
        // A successful reply alone is not enough: the body must also say verified, and a null body
        // counts as failure.
        if (res.isSuccessful && res.body()?.verified == true) {
            _emailVerificationNeeded.value = false
            repository.confirmEmailVerification()
            onResult(true, "تم تأكيد بريدك الإلكتروني ✅")
        } else {
            onResult(false, serverErrorDetail(res.errorBody()?.string(), "تعذر تأكيد الرمز. حاول مرة أخرى."))
        }
    } catch (e: Exception) {
        android.util.Log.w("FellahVM", "verifyEmail failed: ${e.javaClass.simpleName}")
        onResult(false, "تعذر الاتصال بالخادم. تحقق من الإنترنت.")
    }
}
