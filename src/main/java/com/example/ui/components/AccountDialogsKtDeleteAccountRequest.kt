/*
 * Deletes the account with the entered password and drives the shared busy and message states so a
 * dialog can show progress and errors; on success it runs the optional owner-data eraser before
 * onDeleted.
 */
package com.example.ui.components

import androidx.compose.runtime.MutableState

suspend fun requestAccountDeletion(onDeleted: () -> Unit, busy: MutableState<Boolean>, message: MutableState<String>, password: MutableState<String>) {
    busy.value = true; message.value = ""
    try {
        val res = com.example.network.HostartsApiClient.api
            .deleteAccount(com.example.network.DeleteAccountRequestDto(password.value))
        if (res.isSuccessful) {
            // The account is gone for good: erase this owner's local data and leave.
            com.example.util.AppCtx.eraseOwnerData?.invoke()
            onDeleted()
        } else {
            message.value = detailOf(res.errorBody()?.string(), "تعذر حذف الحساب.")
        }
    } catch (e: Exception) {
        message.value = "تعذر الاتصال بالخادم. تحقق من الإنترنت."
    }
    // Reached after success, server error or any caught exception, so busy is always reset.
    busy.value = false
}
