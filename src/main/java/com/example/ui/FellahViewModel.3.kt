/*
 * Holds the screen state for the farming app as StateFlows: language, selected wilaya and its
 * weather, tabs, dialogs, login/guest session flags, chat and market filters. The Room lists come
 * from FarmingRepository and are turned into StateFlows that live in viewModelScope. The terms,
 * authentication and guest flags are read from SharedPreferences when the class is built, and
 * every change writes the preference first and then the in-memory flow. Changing wilaya goes
 * through applyWilaya, which saves the choice and then fetches weather. The fetch uses the GPS
 * point held in deviceCoords if there is one, and the wilaya's own coordinates if not.
 */
package com.example.ui

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.ConsultationEntity
import com.example.data.FarmingRepository
import com.example.data.JobListingEntity
import com.example.data.TransportTripEntity
import com.example.model.AlertType
import com.example.model.AppLanguage
import com.example.model.DetectedLocation
import com.example.model.GpsLocationHelper
import com.example.model.WilayaInfo
import com.example.model.WilayasData
import com.example.network.BillingSummaryDto
import com.example.network.OpenWeatherClient
import com.example.network.WalletHistoryDto
import com.example.ui.theme.AppThemeMode
import com.example.util.WeatherAlertPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Central agricultural ViewModel.
 * Tracks active language choice and selected region.
 */
class FellahViewModel(application: Application) : AndroidViewModel(application) {

    // Database Repository
    private val repository = FarmingRepository(application)

    // Active fellah selections
    private val _currentLanguage = MutableStateFlow(AppLanguage.FRENCH)

    /**
     * Starts at WilayasData.defaultWilaya. Live weather fetches later replace the value with a
     * copy that holds the fetched temperature, condition, alert and advice.
     */
    private val _selectedWilaya = MutableStateFlow(WilayasData.defaultWilaya)

    // Last GPS fix in the current session. When set, weather is fetched from
    // these exact coordinates (location-detected weather). null = the weather
    // is resolved from the wilaya's default agro-climatic coordinates instead.
    private var deviceCoords: Pair<Double, Double>? = null

    // Main selected active Tab
    private val _currentTab = MutableStateFlow(MainTab.WEATHER)

    // Current domain selection index
    private val _selectedDomainIndex = MutableStateFlow(0)

    // Local Room state
    val allTrips: StateFlow<List<TransportTripEntity>> = repository.allTrips
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Filtering configuration
    private val _showOnlyReturnTrips = MutableStateFlow(false)
    val onlyReturnTrips: StateFlow<Boolean> = _showOnlyReturnTrips

    /**
     * Each Room list starts as emptyList() until the first emission arrives. WhileSubscribed(5000)
     * keeps the database query running for five seconds after the last collector stops, so a quick
     * screen rotation does not restart it.
     */
    val allJobs: StateFlow<List<JobListingEntity>> = repository.allJobs
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val allConsultations: StateFlow<List<ConsultationEntity>> = repository.allConsultations
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Sub-tab selection for Job Bank: jobs vs consult
    private val _isJobsSubTab = MutableStateFlow(true)
    val isJobsSubTab: StateFlow<Boolean> = _isJobsSubTab

    // Dialogs & Vis toggles
    private val _isAuthDialogOpen = MutableStateFlow(false)
    val isAuthDialogOpen: StateFlow<Boolean> = _isAuthDialogOpen

    private val _isAdminDashboardOpen = MutableStateFlow(false)
    val isAdminDashboardOpen: StateFlow<Boolean> = _isAdminDashboardOpen

    // Tabs / dialog configuration
    val isEmailConfirmationSent: StateFlow<Boolean> = MutableStateFlow(false)

    private val _pendingGmail = MutableStateFlow("")
    val pendingGmail: StateFlow<String> = _pendingGmail

    private val _pendingPhone = MutableStateFlow("")
    val pendingPhone: StateFlow<String> = _pendingPhone

    val isPhoneSmsSent: StateFlow<Boolean> = MutableStateFlow(false)
    val pendingRole: StateFlow<String> = MutableStateFlow("farmer")
    val simulatedCode: StateFlow<String> = MutableStateFlow("")
    val authFeedbackMessage: StateFlow<String> = MutableStateFlow("")

    private val _emailVerificationNeeded = MutableStateFlow(false)
    val emailVerificationNeeded: StateFlow<Boolean> = _emailVerificationNeeded

    /**
     * Only clears the flag. Nothing else in this class sets it back to true.
     */
    fun dismissEmailVerification() {
        _emailVerificationNeeded.value = false
    }

    /** Returns the server's "detail" message from an error body, or [fallback] if absent or unparsable. */
    private fun serverErrorDetail(errorBody: String?, fallback: String): String {
        // A null body becomes an empty string, so the JSON parse fails and the catch returns
        // fallback. A body such as {"error":"x"} has no detail, so optString gives a blank string
        // and ifBlank returns fallback. A body such as {"detail":"Code expired"} returns "Code
        // expired".
        return try {
            JSONObject(errorBody ?: "").optString("detail").ifBlank { fallback }
        } catch (e: Exception) {
            fallback
        }
    }

    /**
     * The request runs in viewModelScope, so it is cancelled when the ViewModel is cleared. This
     * class is passed in as the receiver the helper reports to.
     */
    fun verifyEmailCode(code: String, onResult: (ok: Boolean, message: String) -> Unit) {
        viewModelScope.launch {
            verifyEmailCodeRequest(code, this@FellahViewModel, onResult)
        }
    }

    fun resendEmailCode(onResult: (ok: Boolean, message: String) -> Unit) {
        viewModelScope.launch {
            resendEmailCodeRequest(onResult, this@FellahViewModel)
        }
    }

    private val _appThemeMode = MutableStateFlow(AppThemeMode.SYSTEM)
    val appThemeMode: StateFlow<AppThemeMode> = _appThemeMode

    fun setAppThemeMode(mode: AppThemeMode) {
        _appThemeMode.value = mode
    }

    /**
     * All persisted flags below share this private preferences file.
     */
    private val appPrefs: SharedPreferences =
        application.getSharedPreferences("mirazad_prefs", android.content.Context.MODE_PRIVATE)
    /**
     * Read at construction, so an accepted state survives app restarts without any async load.
     */
    private val _hasAcceptedTerms =
        MutableStateFlow(appPrefs.getBoolean("mirazad_terms_accepted_v1", false))
    val hasAcceptedTerms: StateFlow<Boolean> = _hasAcceptedTerms

    /**
     * Closes the terms review as well, so accepting from the review dialog also dismisses it.
     */
    fun acceptTermsOfService() {
        appPrefs.edit().putBoolean("mirazad_terms_accepted_v1", true).apply()
        _hasAcceptedTerms.value = true
        _isTermsReviewOpen.value = false
    }

    private val _isAuthenticated =
        MutableStateFlow(appPrefs.getBoolean("mirazad_is_authenticated", false))
    val isAuthenticated: StateFlow<Boolean> = _isAuthenticated

    /**
     * Persists the flag before updating memory. The chat is reset on every call, both login and
     * logout, so no conversation carries over between accounts.
     */
    fun setAuthenticated(success: Boolean) {
        appPrefs.edit().putBoolean("mirazad_is_authenticated", success).apply()
        resetChat()
        _isAuthenticated.value = success
        // A failed login (false) leaves the guest flag as it is. Only a successful login clears
        // it, in preferences and in memory.
        if (success) {
            // Logging in overrides any active guest session
            appPrefs.edit().putBoolean("mirazad_is_guest_mode", false).apply()
            _isGuestMode.value = false
        }
    }

    private val _isGuestMode = MutableStateFlow(appPrefs.getBoolean("mirazad_is_guest_mode", false))
    val isGuestMode: StateFlow<Boolean> = _isGuestMode

    /**
     * Activates guest mode. Real (non-guest) sessions are untouched;
     * logoutSession() clears this flag.
     */
    fun continueAsGuest() {
        // Only the guest flag is written, so an existing authenticated flag stays true alongside
        // it.
        appPrefs.edit().putBoolean("mirazad_is_guest_mode", true).apply()
        _isGuestMode.value = true
    }

    /** Ends the current session (authenticated or guest). */
    fun logoutSession() {
        // Both persisted flags are cleared in a single editor commit. Chat, billing, wallet
        // history and the pending email and phone are then cleared before the session flags, so
        // observers never see a logged-out state that still holds old account data.
        appPrefs.edit()
            .putBoolean("mirazad_is_authenticated", false)
            .putBoolean("mirazad_is_guest_mode", false)
            .apply()
        resetChat()
        _billing.value = null
        _walletHistory.value = null
        _pendingGmail.value = ""
        _pendingPhone.value = ""
        _isAuthenticated.value = false
        _isGuestMode.value = false
    }

    private val _isTermsReviewOpen = MutableStateFlow(false)
    val isTermsReviewOpen: StateFlow<Boolean> = _isTermsReviewOpen

    fun openTermsReview() {
        _isTermsReviewOpen.value = true
    }

    fun closeTermsReview() {
        _isTermsReviewOpen.value = false
    }

    val broadcastAlert: StateFlow<String> = MutableStateFlow("")

    // ── Chat assistant ─────────────────────────────────────

    private val initialChat: List<ChatMessage> = emptyList()

    /**
     * initialChat is empty, so resetChat leaves no messages at all.
     */
    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(initialChat)
    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages

    /** true while the assistant is "typing" a reply. */
    val isAiLoading: StateFlow<Boolean> = MutableStateFlow(false)

    /** Clears the conversation back to its initial state. */
    fun resetChat() {
        _chatMessages.value = initialChat
    }

    // ── Server status ──────────────────────────────────────
    private val _isHostartsServerOnline = MutableStateFlow(false)
    val isHostartsServerOnline: StateFlow<Boolean> = _isHostartsServerOnline
    val hostartsServerLatency: StateFlow<String> = MutableStateFlow("—")

    /**
     * Only delegates to refreshShared. The online flag and latency are not touched here.
     */
    fun checkAndSyncWithHostartsServer() {
        refreshShared()
    }

    // ── Billing & wallet ───────────────────────────────────
    private val _billing = MutableStateFlow<BillingSummaryDto?>(null)
    private val _walletHistory = MutableStateFlow<WalletHistoryDto?>(null)

    // ── Filters & user choices ─────────────────────────────
    private val _selectedMarketCategory = MutableStateFlow("All")
    private val _marketSearchQuery = MutableStateFlow("")
    private val _showOnlyFavorites = MutableStateFlow(false)

    // --- Actions to manipulate live state ---

    fun setLanguage(language: AppLanguage) {
        // The UI sees the new language at once. Saving the code to the repository happens
        // afterwards in a coroutine.
        _currentLanguage.value = language
        viewModelScope.launch {
            repository.updateLanguage(language.code)
        }
    }

    /**
     * Manual override: the farmer picks a wilaya. If it differs from the current
     * one, any device-location coordinates are cleared so weather is fetched for
     * the chosen region's own coordinates instead of the previous GPS point.
     */
    fun setSelectedWilaya(wilaya: WilayaInfo) {
        // Picking the same wilaya again keeps the GPS point. For example, if GPS placed the farmer
        // in wilaya 16 and they then tap 16 on the map, weather is still fetched for the device
        // coordinates.
        if (wilaya.code != _selectedWilaya.value.code) deviceCoords = null
        applyWilaya(wilaya)
    }

    /**
     * "Detect my location": the farmer shares their device GPS. The wilaya
     * changes to the one they are physically in, and weather is fetched live
     * from these exact coordinates (location-detected weather).
     */
    fun setDetectedLocation(detected: DetectedLocation) {
        // Fallback result: keep the current state.
        if (detected.isFallback) return
        // Coordinates are stored before applyWilaya runs, because the weather fetch it triggers
        // reads deviceCoords to choose GPS over the wilaya defaults.
        deviceCoords = Pair(detected.latitude, detected.longitude)
        applyWilaya(detected.wilaya)
    }

    /**
     * The new wilaya is shown at once. Saving to the repository, the alert preferences write and
     * the weather refresh then run in order inside one coroutine, so the saved wilaya code is
     * already stored before weather is requested.
     */
    private fun applyWilaya(wilaya: WilayaInfo) {
        _selectedWilaya.value = wilaya
        viewModelScope.launch {
            repository.updateWilaya(wilaya.code, wilaya.nameAr)
            // Remember the chosen wilaya for weather alerts.
            WeatherAlertPrefs.saveWilaya(getApplication(), wilaya.code)
            // Pull dynamic regional weather on wilaya switch — using device GPS
            // coordinates when the location was detected, wilaya defaults otherwise.
            updateWeatherForSelectedWilaya()
        }
    }

    private fun updateWeatherForSelectedWilaya() {
        viewModelScope.launch {
            val w = _selectedWilaya.value
            // Without a GPS fix, codes outside 1..69 have no default coordinates to use, so no
            // request is made and the wilaya keeps its stored values. For example, code 0 with
            // deviceCoords null returns here.
            if (w.code !in 1..69 && deviceCoords == null) return@launch
            // Example: after a GPS fix (36.7, 3.0), those exact values are used whatever the
            // wilaya code is. Without a fix, the wilaya's default coordinates are looked up by
            // code.
            val (lat, lon) = deviceCoords ?: GpsLocationHelper.getCoordinatesForWilaya(w.code)
            val weather = OpenWeatherClient.fetchAgriWeather(
                lat = lat, lon = lon,
                defaultTemp = w.avgTemp, defaultCondition = w.condition
            )
            // Frost is checked first, so a result that has both frost and sirocco risk is shown as
            // FROST.
            val alertType = when {
                weather.frostRisk -> AlertType.FROST
                weather.siroccoRisk -> AlertType.SIROCCO
                else -> AlertType.NONE
            }
            // Only a live result replaces the displayed weather. Otherwise the avgTemp and
            // condition passed in as defaults stay as they were.
            if (weather.isLive) {
                _selectedWilaya.value = w.copy(
                    temp = weather.temp,
                    condition = weather.condition,
                    alertType = alertType,
                    advice = weather.advice,
                    isLive = true
                )
            }
        }
    }

    /**
     * Select wilaya based on the code provided from map clicks
     */
    fun selectWilayaByCode(code: Int) {
        // A code with no matching wilaya, such as a tap outside any region, is ignored. A match
        // goes through setSelectedWilaya, so the GPS-clearing rule applies to map taps too.
        val wilaya = WilayasData.allWilayas.find { it.code == code }
        if (wilaya != null) {
            setSelectedWilaya(wilaya)
        }
    }

    fun setCurrentTab(tab: MainTab) {
        _currentTab.value = tab
    }

    /**
     * Also switches to the AGRI_DOMAINS tab. setDomainIndex below changes only the index and
     * leaves the current tab as it is.
     */
    fun selectDomain(index: Int) {
        _selectedDomainIndex.value = index
        _currentTab.value = MainTab.AGRI_DOMAINS
    }

    fun setDomainIndex(index: Int) {
        _selectedDomainIndex.value = index
    }

    fun setMarketCategory(cat: String) {
        _selectedMarketCategory.value = cat
    }

    fun setMarketSearchQuery(query: String) {
        _marketSearchQuery.value = query
    }

    /**
     * Flips the flag on each call, so two calls in a row restore the original filter.
     */
    fun toggleShowOnlyFavorites() {
        _showOnlyFavorites.value = !_showOnlyFavorites.value
    }

}
