/*
 * Runs the screen's payment and admin actions. Each payment method checks sign-in, calls the
 * server through HostartsApiClient.api inside viewModelScope, and then either opens a returned
 * https checkout page in the browser or reports the server's error detail. Top-ups and deals
 * report through AppCtx toasts, while plan checkout writes to _authFeedbackMessage. Three
 * MutableStateFlow fields hold UI state that the toggle and alert methods overwrite.
 */
package com.example.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.network.CheckoutIn
import com.example.network.DealIn
import com.example.network.HostartsApiClient
import com.example.network.TopupIn
import com.example.util.AppCtx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FellahViewModel(application: Application) : AndroidViewModel(application) {


    // =====================
    // A. Admin Dashboard Overlay Toggle
    // =====================
    private val _isAdminDashboardOpen = MutableStateFlow(false)


    // =====================
    // B. Authentication feedback
    // =====================
    private val _authFeedbackMessage = MutableStateFlow<String?>(null)

    // =====================
    // E. Platform Moderation
    // =====================
    private val _broadcastAlert = MutableStateFlow<String?>(null)

    /**
     * Starts a wallet top-up by opening the hosted checkout URL returned by the
     * server. The wallet is not credited from here.
     */
    fun topUp(amount: Int) {
        viewModelScope.launch {
            if (!isSignedIn()) {
                AppCtx.toast("سجّل الدخول بحسابك أولاً.")
                return@launch
            }
            try {
                // A Retrofit-style Response, so HTTP error codes come back as values and are not
                // thrown.
                val resp = HostartsApiClient.api.walletTopup(TopupIn(amount))
                val out = resp.body()
                val url = out?.checkoutUrl ?: ""
                // The browser opens only for a successful response whose URL has an https prefix.
                // A missing body or URL fails this check and reaches the error branch.
                if (resp.isSuccessful && url.startsWith("https://")) {
                    AppCtx.toast("أكمل الدفع في الصفحة التي فُتحت، ثم ارجع للتطبيق وافتح المحفظة.")
                    // The Application context has no activity task, so Android rejects
                    // startActivity without FLAG_ACTIVITY_NEW_TASK. Any exception this call throws
                    // is caught below.
                    getApplication<Application>().startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } else {
                    AppCtx.toast(serverDetail(resp.errorBody()?.string()))
                }
            } catch (e: Exception) {
                // This catch covers both transport failures and launch failures, and both show the
                // same message.
                AppCtx.toast("تعذر الاتصال بالخادم. تحقق من الإنترنت.")
            }
        }
    }

    /**
     * Declares a completed sale. If the server answers 402 (wallet too short),
     * a commission-only checkout is requested and opened instead.
     */
    fun declareDeal(kind: String, itemId: Long, amountDzd: Long) {
        viewModelScope.launch {
            if (!isSignedIn()) {
                AppCtx.toast("سجّل الدخول بحسابك أولاً.")
                return@launch
            }
            try {
                val api = HostartsApiClient.api
                // The same body is reused for the commission request on 402, so both calls
                // describe the same deal.
                val body = DealIn(kind = kind, itemId = itemId, amountDzd = amountDzd)
                val resp = api.declareDeal(body)
                if (resp.isSuccessful) {
                    val out = resp.body()
                    // A null body still shows the toast, with 0 in place of the commission and the
                    // balance.
                    AppCtx.toastf(
                        "تم تسجيل الصفقة. العمولة {0} دج ورصيدك {1} دج.",
                        out?.commissionDzd ?: 0L,
                        out?.walletDzd ?: 0L
                    )
                    refreshShared()
                    loadBilling()
                } else if (resp.code() == 402) {
                    val payResp = api.payDealCommission(body)
                    val payOut = payResp.body()
                    val url = payOut?.checkoutUrl ?: ""
                    if (payResp.isSuccessful && url.startsWith("https://")) {
                        AppCtx.toast("أكمل دفع عمولة هذه الصفقة في الصفحة التي فُتحت، ثم ارجع وأكّد الصفقة.")
                        getApplication<Application>().startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } else if (payResp.isSuccessful) {
                        AppCtx.toast("رصيدك يكفي الآن. أكّد الصفقة من جديد.")
                        loadBilling()
                    } else {
                        AppCtx.toast(serverDetail(payResp.errorBody()?.string()))
                    }
                } else {
                    AppCtx.toast(serverDetail(resp.errorBody()?.string()))
                }
            } catch (e: Exception) {
                AppCtx.toast("تعذر الاتصال بالخادم. تحقق من الإنترنت.")
            }
        }
    }

    /**
     * Opens the hosted checkout page for a supported plan. The tier is not
     * changed from here.
     */
    fun activateSubscription(planId: String, planName: String, priceDzd: Double) {
        // Only these ids can reach createCheckout. Any other plan is refused before a coroutine
        // starts.
        val supported = setOf(
            "FARMER_BASIC", "FARMER_PRO", "FARMER_VIP",
            "WORKER_PLAN", "VET_ENGINEER_PLAN", "TRANSPORTER_JOIN",
        )
        // The plan check runs before the sign-in check, so an unsupported plan shows the
        // availability message even when the user is signed out.
        if (planId !in supported) {
            _authFeedbackMessage.value = "هذه الباقة غير متاحة للدفع الإلكتروني بعد."
            return
        }
        if (!isSignedIn()) {
            _authFeedbackMessage.value = "سجّل الدخول بحسابك أولاً ثم اختر الباقة."
            return
        }
        viewModelScope.launch {
            // This progress text is overwritten by the result or the error message below.
            _authFeedbackMessage.value = "جارٍ تحضير صفحة الدفع الآمنة..."
            try {
                val resp = HostartsApiClient.api.createCheckout(CheckoutIn(planId))
                val out = resp.body()
                val url = out?.checkoutUrl ?: ""
                if (resp.isSuccessful && url.startsWith("https://")) {
                    _authFeedbackMessage.value =
                        "أكمل الدفع في الصفحة التي فُتحت، ثم ارجع للتطبيق وافتح المستشار. يُفعَّل اشتراكك خلال لحظات."
                    getApplication<Application>().startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } else {
                    _authFeedbackMessage.value = serverDetail(resp.errorBody()?.string())
                }
            } catch (e: Exception) {
                _authFeedbackMessage.value = "تعذر الاتصال بالخادم. تحقق من الإنترنت."
            }
        }
    }

    fun payTransporterOneTimeFee() {
        // Only sets a fixed notice. No server call is made.
        _authFeedbackMessage.value = "الدفع الإلكتروني غير متاح بعد. سنُعلمك فور توفره."
    }

    // =====================
    // Admin Dashboard Toggle Helpers
    // =====================
    fun openAdminDashboard() {
        _isAdminDashboardOpen.value = true
    }

    fun closeAdminDashboard() {
        _isAdminDashboardOpen.value = false
    }

    fun triggerAiLearningCycle() {
        viewModelScope.launch {
            // runAiLearningCycle is run in viewModelScope, so it is cancelled if the ViewModel is
            // cleared.
            runAiLearningCycle()
        }
    }

    fun triggerSupabaseCloudSync() {
        // Delegates directly to triggerHostartsCloudSync, with no sign-in check.
        triggerHostartsCloudSync()
    }

    fun broadcastPlatformAlert(title: String, message: String) {
        // For example, title "Rain" and message "Roads shut" give "Rain: Roads shut". A new call
        // replaces any earlier alert.
        _broadcastAlert.value = "$title: $message"
    }

    fun dismissBroadcastAlert() {
        // Setting the alert back to null clears it.
        _broadcastAlert.value = null
    }
}
