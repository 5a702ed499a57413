/*
 * Activates a test subscription for the selected plan. It sets actionMessage from the server
 * reply, or from a fixed fallback if the call fails. On every outcome it then calls refreshStatus
 * with the shared loading and status states.
 */
package com.example.ui.components

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.model.I18n

internal suspend fun activateTestBalance(
    context: Context,
    selectedPlanId: MutableState<String>,
    actionMessage: MutableState<String>,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    isLoading: MutableState<Boolean>,
    statusData: MutableState<com.example.network.AiStatusResponseDto?>
) {
    try {
        val response = com.example.network.HostartsApiClient.api.activateTestSubscription(
            com.example.network.ActivateTestSubscriptionRequestDto(selectedPlanId.value)
        )
        if (response.isSuccessful && response.body() != null) {
            actionMessage.value = response.body()!!.message
            // Only the successful path shows a toast, and its text goes through I18n.translateNow.
            Toast.makeText(context, I18n.translateNow("تم تفعيل الباقة بنجاح!"), Toast.LENGTH_SHORT).show()
            refreshStatus(coroutineScope, isLoading, statusData)
        } else {
            // Failed responses and thrown exceptions still end in refreshStatus, so the status
            // refresh runs whatever the result.
            actionMessage.value = "التفعيل التجريبي غير متاح"
            refreshStatus(coroutineScope, isLoading, statusData)
        }
    } catch (e: Exception) {
        actionMessage.value = "التفعيل التجريبي غير متاح"
        refreshStatus(coroutineScope, isLoading, statusData)
    }
}
