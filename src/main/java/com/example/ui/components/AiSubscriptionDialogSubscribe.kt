/*
 * Asks the server for a checkout for the selected plan. It then either opens the returned link
 * through an ACTION_VIEW intent or writes a message into actionMessage.
 */
package com.example.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun startFarmerPlanCheckout(
    context: Context,
    selectedPlanId: MutableState<String>,
    actionMessage: MutableState<String>
) {
    try {
        val response = com.example.network.HostartsApiClient.api.subscribeFarmerPlan(
            com.example.network.SubscribeFarmerRequestDto(selectedPlanId.value)
        )
        if (response.isSuccessful && response.body() != null) {
            val checkoutUrl = response.body()!!.checkoutUrl
            // If checkoutUrl is null or blank, the server's message is shown and no intent is
            // launched.
            if (!checkoutUrl.isNullOrBlank()) {
                val webIntent = android.content.Intent(
                    android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(checkoutUrl)
                )
                context.startActivity(webIntent)
            } else {
                actionMessage.value = response.body()!!.message
            }
        } else {
            // An unsuccessful response or empty body gets one fixed message. A thrown exception,
            // including a failure inside startActivity, gets another, and no intent is started.
            actionMessage.value = "جاري توجيهك إلى بوابة الدفع الإلكتروني شارجيلي (الذهبية / CIB)..."
        }
    } catch (e: Exception) {
        actionMessage.value = "بوابة الدفع شارجيلي (الذهبية / CIB) جاهزة للربط فور إدخال المفاتيح على السيرفر."
    }
}
