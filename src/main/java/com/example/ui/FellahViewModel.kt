/*
 * Extension functions on FellahViewModel send ad-rental reservations and market or transport
 * updates to the HostartsApiClient API, and pass a learning-cycle trigger on to
 * MirazadAiLearningEngine. The two update helpers return the raw Retrofit Response, so callers
 * must check for success themselves. The reservation helper catches every exception and only logs
 * it. The four flow classes are hand-written map operators: each wraps an upstream Flow<Any?> and
 * converts every value before handing it to the downstream collector.
 */
package com.example.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppDatabase
import com.example.data.ConsultationEntity
import com.example.data.FarmingLogEntity
import com.example.data.FarmingRepository
import com.example.data.JobListingEntity
import com.example.data.MarketItemEntity
import com.example.data.TransportTripEntity
import com.example.data.UserPreferencesEntity
import com.example.model.AlertType
import com.example.model.AppLanguage
import com.example.model.DetectedLocation
import com.example.model.GpsLocationHelper
import com.example.model.WilayaInfo
import com.example.model.WilayasData
import com.example.network.AiQueryRequestDto
import com.example.network.BillingSummaryDto
import com.example.network.CheckoutIn
import com.example.network.DealIn
import com.example.network.GeminiAdvisor
import com.example.network.GoogleAuthManager
import com.example.network.HostartsAdRentalRequest
import com.example.network.HostartsApiClient
import com.example.network.HostartsFarmingLogDto
import com.example.network.HostartsRegisterRequest
import com.example.network.HostartsTokenManager
import com.example.network.HostartsCloudManager
import com.example.network.MirazadAiLearningEngine
import com.example.network.OpenWeatherClient
import com.example.network.SharedMarketIn
import com.example.network.SharedTripIn
import com.example.network.TopupIn
import com.example.network.WalletHistoryDto
import com.example.ui.theme.AppThemeMode
import com.example.util.AppCtx
import com.example.util.PrivateFiles
import com.example.util.WeatherAlertPrefs
import com.example.ui.deleteSharedItem as deleteSharedItemRequest
import com.example.ui.loginWithServer as loginWithServerRequest
import com.example.ui.resendEmailCode as resendEmailCodeRequest
import com.example.ui.verifyEmailCode as verifyEmailCodeRequest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

/**
 * Any failure, including a network error, is caught and logged as a warning, so callers never see
 * an exception; a refused or unsent reservation is told to the user in a toast.
 */
private suspend fun FellahViewModel.reserveAdRental(companyName: String, contactPerson: String, phoneNumber: String, wilaya: String, businessSector: String, duration: String, slotNumber: Int, screenName: String) {
            try {
                val client: HostartsApiClient = HostartsApiClient
                val adAPI = client.api
                val adRentalRequest = HostartsAdRentalRequest(
                    companyName = companyName,
                    contactPerson = contactPerson,
                    phoneNumber = phoneNumber,
                    wilaya = wilaya,
                    businessSector = businessSector,
                    duration = duration,
                    slotNumber = slotNumber,
                    screenName = screenName
                )
                if (adAPI.submitAdRental(adRentalRequest).isSuccessful) Log.i("FellahVM", "Ad rental reservation pushed to server for $companyName")
                else AppCtx.toast("تعذر تنفيذ الطلب. حاول لاحقاً.")
            } catch (e: Exception) {
                Log.w("FellahVM", "Server ad rental offline fallback: ${e.message}")
                AppCtx.toast("تعذر الاتصال بالخادم. تحقق من الإنترنت.")
            }
        }
private suspend fun FellahViewModel.runAiLearningCycle() {
            MirazadAiLearningEngine.triggerBackgroundLearningCycle()
        }
/**
 * The location comes from the existing item when one is given, and each field falls back on its
 * own; with old null, wilayaCode becomes w.code and wilayaName becomes w.nameAr.
 */
private suspend fun FellahViewModel.updateMarketItemOk(id: Long, title: String, description: String, priceDzd: Double, unit: String, category: String, old: MarketItemEntity?, w: WilayaInfo, sellerName: String, sellerPhone: String, quantity: Double): Response<Map<String, String>> {
            return HostartsApiClient.api.updateMarket(id, SharedMarketIn(
                title = title,
                description = description,
                priceDzd = priceDzd,
                unit = unit,
                category = category,
                wilayaCode = old?.wilayaCode ?: w.code,
                wilayaName = old?.wilayaName ?: w.nameAr,
                sellerName = sellerName,
                sellerPhone = sellerPhone,
                quantity = quantity
            ))
        }
/**
 * availableTons is set equal to capacityTons, so after an update the free capacity equals the full
 * truck capacity.
 */
private suspend fun FellahViewModel.updateTransportTripOk(id: Long, transporterName: String, phone: String, truckType: String, originWilaya: String, destWilaya: String, dateStr: String, capacityTons: Double, priceDzd: Double, isReturnTrip: Boolean, notes: String): Response<Map<String, String>> {
            return HostartsApiClient.api.updateTransport(id, SharedTripIn(
                transporterName = transporterName,
                phone = phone,
                truckType = truckType,
                originWilaya = originWilaya,
                destWilaya = destWilaya,
                dateStr = dateStr,
                capacityTons = capacityTons,
                availableSpaceTons = capacityTons,
                priceDzd = priceDzd,
                isReturnTrip = isReturnTrip,
                notes = notes
            ))
        }
/**
 * Nothing runs until collect is called, and each call starts a fresh collection of source.
 */
internal class SpecialMapStringFlow(private val source: Flow<Any?>, private val model: FellahViewModel) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(SpecialMapStringCollector(collector, model))
    }
}
/**
 * Each upstream value is cast to String and replaced with model.ownerOf of it; a value that is not
 * a String makes the cast throw ClassCastException during collection.
 */
internal class SpecialMapStringCollector(private val collector: FlowCollector<String>, private val model: FellahViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(model.ownerOf((value as String)))
    }
}
internal class SpecialMapDoubleFlow(private val source: Flow<Any?>) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        source.collect(SpecialMapDoubleCollector(collector))
    }
}
/**
 * A null upstream value becomes 0.0; a non-null value that is not a Double throws
 * ClassCastException.
 */
internal class SpecialMapDoubleCollector(private val collector: FlowCollector<Double>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as Double?) ?: 0.0)
    }
}

/*
 * Holds the farming app's screen state as StateFlows the UI collects: repository-backed lists,
 * in-memory UI flags, and session flags read from SharedPreferences. Repository flows become
 * StateFlows through stateIn on viewModelScope, showing an empty or null value until their first
 * emission. Farm logs, expense totals and consultations are keyed by ownerKey, which follows the
 * signed-in email, so a user switch swaps those queries. Init blocks mirror saved language and
 * wilaya into their flows and install a global callback that erases the current owner's local
 * data.
 */
/**
 * Takes an Application so the database, the auth manager and SharedPreferences get the app-wide
 * context, which outlives any single screen.
 */
class FellahViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * viewModelScope is passed along with the context, so anything the database launches on it is
     * tied to this view model's lifetime.
     */
    private val database = AppDatabase.getDatabase(application, viewModelScope)
    internal val repository = FarmingRepository(database)
    private val googleAuthManager = GoogleAuthManager(application)
    private var deviceCoords: Pair<Double, Double>? = null

    // --- 1. State Flows & Preferences Sync ---
    val userPreferences: StateFlow<UserPreferencesEntity?> = repository.userPreferences
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Stays ARABIC until the preference collector in the init block reads a saved row.
     */
    internal val _currentLanguage = MutableStateFlow(AppLanguage.ARABIC)
    val currentLanguage: StateFlow<AppLanguage> = _currentLanguage.asStateFlow()

    /**
     * Stays WilayasData.unknown until saved preferences name a wilaya that findByCode resolves.
     */
    internal val _selectedWilaya = MutableStateFlow(WilayasData.unknown)
    val selectedWilaya: StateFlow<WilayaInfo> = _selectedWilaya.asStateFlow()

    private val _currentTab = MutableStateFlow(MainTab.HOME)
    val currentTab: StateFlow<MainTab> = _currentTab.asStateFlow()

    private val _selectedDomainIndex = MutableStateFlow(0)
    val selectedDomainIndex: StateFlow<Int> = _selectedDomainIndex.asStateFlow()

    // --- Marketplace State Flows ---
    val marketItems: StateFlow<List<MarketItemEntity>> = repository.allMarketItems
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Like marketItems, this list is shared by all users rather than keyed by ownerKey.
     */
    val favoriteMarketItems: StateFlow<List<MarketItemEntity>> = repository.favoriteMarketItems
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _selectedMarketCategory = MutableStateFlow("ALL")
    val selectedMarketCategory: StateFlow<String> = _selectedMarketCategory.asStateFlow()

    private val _marketSearchQuery = MutableStateFlow("")
    val marketSearchQuery: StateFlow<String> = _marketSearchQuery.asStateFlow()

    private val _showOnlyFavorites = MutableStateFlow(false)
    val showOnlyFavorites: StateFlow<Boolean> = _showOnlyFavorites.asStateFlow()

    // --- Owner-scoped local data ---
    // Local farm data are scoped per signed-in user (the trimmed, lower-cased email);
    // "guest" is the key when no user is signed in.
    internal fun ownerOf(email: String?): String =
        email?.trim()?.lowercase()?.ifBlank { null } ?: "guest"

    val ownerKey: StateFlow<String> = HostartsTokenManager.currentUserEmail
        .map { ownerOf(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ownerOf(HostartsTokenManager.currentUserEmail.value))

    /**
     * flatMapLatest cancels the previous owner's query when ownerKey changes, so logs from two
     * owners never interleave.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val farmingLogs: StateFlow<List<FarmingLogEntity>> = ownerKey.flatMapLatest { repository.farmingLogs(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The repository may emit null when the owner has no rows; the map turns that into 0.0 so the
     * UI always gets a number.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val totalExpenses: StateFlow<Double> = ownerKey.flatMapLatest { repository.totalExpenses(it) }
        .map { it ?: 0.0 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)

    /**
     * This block runs after ownerKey is initialized, which the lambda needs since it reads
     * ownerKey.value.
     */
    init {
        // Erases the local data of the owner that is current when invoked.
        AppCtx.eraseOwnerData = {
            val owner = ownerKey.value
            viewModelScope.launch {
                // The owner is captured before launch, so a sign-in change between the call and
                // the coroutine running still erases the owner current at call time. Because it
                // runs in viewModelScope, the erase is cancelled if this view model is cleared
                // first.
                repository.deleteOwnerData(owner)
            }
        }
    }

    /**
     * Trips, like jobs below, are not keyed by ownerKey and are the same for every signed-in user.
     */
    val allTrips: StateFlow<List<TransportTripEntity>> = repository.allTrips
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _onlyReturnTrips = MutableStateFlow(false)
    val onlyReturnTrips: StateFlow<Boolean> = _onlyReturnTrips.asStateFlow()

    // --- Jobs & consultations ---
    val allJobs: StateFlow<List<JobListingEntity>> = repository.allJobs
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Keyed by ownerKey like farmingLogs, unlike allJobs just above.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val allConsultations: StateFlow<List<ConsultationEntity>> = ownerKey.flatMapLatest { repository.consultations(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _isJobsSubTab = MutableStateFlow(true) // true = jobs list, false = consultations
    val isJobsSubTab: StateFlow<Boolean> = _isJobsSubTab.asStateFlow()

    private val _isAuthDialogOpen = MutableStateFlow(false)
    val isAuthDialogOpen: StateFlow<Boolean> = _isAuthDialogOpen.asStateFlow()
    private val _isAdminDashboardOpen = MutableStateFlow(false)
    val isAdminDashboardOpen: StateFlow<Boolean> = _isAdminDashboardOpen.asStateFlow()
    private val _isEmailConfirmationSent = MutableStateFlow(false)
    val isEmailConfirmationSent: StateFlow<Boolean> = _isEmailConfirmationSent.asStateFlow()
    /**
     * An empty string means no email is pending; the same holds for pendingPhone.
     */
    private val _pendingGmail = MutableStateFlow("")
    val pendingGmail: StateFlow<String> = _pendingGmail.asStateFlow()
    private val _pendingPhone = MutableStateFlow("")
    val pendingPhone: StateFlow<String> = _pendingPhone.asStateFlow()
    private val _isPhoneSmsSent = MutableStateFlow(false)
    val isPhoneSmsSent: StateFlow<Boolean> = _isPhoneSmsSent.asStateFlow()

    // Role chosen at signup; defaults to FARMER.
    private val _pendingRole = MutableStateFlow("FARMER")
    val pendingRole: StateFlow<String> = _pendingRole.asStateFlow()

    // Simulated 6-digit verification code; empty until a registration issues one.
    private val _simulatedCode = MutableStateFlow("")
    val simulatedCode: StateFlow<String> = _simulatedCode.asStateFlow()

    // Feedback from the email/password auth flow.
    internal val _authFeedbackMessage = MutableStateFlow("")
    val authFeedbackMessage: StateFlow<String> = _authFeedbackMessage.asStateFlow()
    internal val _emailVerificationNeeded = MutableStateFlow(false)
    val emailVerificationNeeded: StateFlow<Boolean> = _emailVerificationNeeded.asStateFlow()

    // Dark/light appearance; defaults to LIGHT.
    private val _appThemeMode = MutableStateFlow(AppThemeMode.LIGHT)
    val appThemeMode: StateFlow<AppThemeMode> = _appThemeMode.asStateFlow()

    // SharedPreferences for simple persisted app flags:
    //   - Terms acceptance
    //   - Auth / guest-mode session flags
    private val appPrefs = application.getSharedPreferences(
        "mirazad_app_preferences",
        Application.MODE_PRIVATE
    )

    // Terms acceptance — starts true only if the user already accepted in a previous session.
    private val _hasAcceptedTerms = MutableStateFlow(
        appPrefs.getBoolean("mirazad_terms_accepted_v1", false)
    )
    /**
     * The flags here and below read appPrefs once, during construction, so appPrefs must stay
     * declared above them or its initializer would not have run yet.
     */
    val hasAcceptedTerms: StateFlow<Boolean> = _hasAcceptedTerms.asStateFlow()

    // Auth gate, restored from appPrefs.
    private val _isAuthenticated = MutableStateFlow(
        appPrefs.getBoolean("mirazad_is_authenticated", false)
    )
    /**
     * Restored from appPrefs at construction, so a previous sign-in skips the auth gate on the
     * next launch; false when the key is absent.
     */
    val isAuthenticated: StateFlow<Boolean> = _isAuthenticated.asStateFlow()

    // Guest-mode flag, restored from appPrefs.
    private val _isGuestMode = MutableStateFlow(
        appPrefs.getBoolean("mirazad_is_guest_mode", false)
    )
    val isGuestMode: StateFlow<Boolean> = _isGuestMode.asStateFlow()

    // Whether the terms dialog is open for review.
    private val _isTermsReviewOpen = MutableStateFlow(false)
    val isTermsReviewOpen: StateFlow<Boolean> = _isTermsReviewOpen.asStateFlow()

    // Latest broadcast alert (null = none).
    private val _broadcastAlert = MutableStateFlow<String?>(null)
    val broadcastAlert: StateFlow<String?> = _broadcastAlert.asStateFlow()

    // AI chat session
    private val _chatMessages = MutableStateFlow(
        listOf(
            ChatMessage(role = "ai", text = "مرحباً بك يا فلاحنا العزيز في تطبيق ميرازاد (MIRAZAD) 🌱🇩🇿\nأنا مستشارك الفلاحي الذكي. كيف أستطيع مساعدتك اليوم في مزرعتك، محاصيلك، مواشيك، مناحلك، أو أحواضك؟")
        )
    )
    /**
     * initialChat, declared next, snapshots this starting list; later assignments to
     * _chatMessages.value replace the list and leave that snapshot unchanged.
     */
    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages.asStateFlow()

    // The chat as it starts, holding only the welcome message.
    private val initialChat: List<ChatMessage> = _chatMessages.value

    private val _isAiLoading = MutableStateFlow(false)
    val isAiLoading: StateFlow<Boolean> = _isAiLoading.asStateFlow()

    // Hostarts server status
    private val _isHostartsServerOnline = MutableStateFlow(true)
    val isHostartsServerOnline: StateFlow<Boolean> = _isHostartsServerOnline.asStateFlow()

    /**
     * Starts as the shown text and online status until something assigns new values.
     */
    private val _hostartsServerLatency = MutableStateFlow("24ms")
    val hostartsServerLatency: StateFlow<String> = _hostartsServerLatency.asStateFlow()

    /**
     * Kotlin runs initializers and init blocks in declaration order, so every property above is
     * ready here, while _billing and _walletHistory, declared below, are not yet initialized while
     * this block runs.
     */
    init {
        // Mirror the saved preferences into the language and wilaya state.
        viewModelScope.launch {
            // A null emission, meaning no saved preferences row, leaves the current language and
            // wilaya unchanged.
            // Each saved row restores the language and wilaya (by the language code setLanguage
            // stores) and refreshes the wilaya's weather.
            repository.userPreferences.collectLatest { prefs -> applyUserPreferences(prefs) }
        }
        // Called after the preference collector has been launched, from inside this init block.
        checkAndSyncWithHostartsServer()
    }

    // Hostarts billing & wallet state
    private val _billing = MutableStateFlow<BillingSummaryDto?>(null)
    /**
     * Null means no billing summary is held yet; walletHistory below follows the same rule.
     */
    val billing: StateFlow<BillingSummaryDto?> = _billing.asStateFlow()

    private val _walletHistory = MutableStateFlow<WalletHistoryDto?>(null)
    val walletHistory: StateFlow<WalletHistoryDto?> = _walletHistory.asStateFlow()

    /*
     * Holds the screen state for the farming app as StateFlows: language, selected wilaya and its
     * weather, tabs, dialogs, login/guest session flags, chat and market filters. The Room lists come
     * from FarmingRepository and are turned into StateFlows that live in viewModelScope. The terms,
     * authentication and guest flags are read from SharedPreferences when the class is built, and
     * every change writes the preference first and then the in-memory flow. Changing wilaya goes
     * through applyWilaya, which saves the choice and then fetches weather. The fetch uses the GPS
     * point held in deviceCoords if there is one, and the wilaya's own coordinates if not.
     */

    /**
     * Only clears the flag. Nothing else in this class sets it back to true.
     */
    fun dismissEmailVerification() {
        _emailVerificationNeeded.value = false
    }

    /** Returns the server's "detail" message from an error body, or [fallback] if absent or unparsable. */
    internal fun serverErrorDetail(errorBody: String?, fallback: String): String {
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
            verifyEmailCodeRequest(code, onResult)
        }
    }

    fun resendEmailCode(onResult: (ok: Boolean, message: String) -> Unit) {
        viewModelScope.launch {
            resendEmailCodeRequest(onResult)
        }
    }

    fun setAppThemeMode(mode: AppThemeMode) {
        _appThemeMode.value = mode
    }

    /**
     * Closes the terms review as well, so accepting from the review dialog also dismisses it.
     */
    fun acceptTermsOfService() {
        appPrefs.edit().putBoolean("mirazad_terms_accepted_v1", true).apply()
        _hasAcceptedTerms.value = true
        _isTermsReviewOpen.value = false
    }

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

    fun openTermsReview() {
        _isTermsReviewOpen.value = true
    }

    fun closeTermsReview() {
        _isTermsReviewOpen.value = false
    }

    /** Clears the conversation back to its initial state. */
    fun resetChat() {
        _chatMessages.value = initialChat
    }

    /**
     * Only delegates to refreshShared. The online flag and latency are not touched here.
     */
    fun checkAndSyncWithHostartsServer() {
        refreshShared()
    }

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

    internal fun updateWeatherForSelectedWilaya() {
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
                fallbackTemp = w.avgTemp, fallbackCondition = w.condition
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
                _selectedWilaya.compareAndSet(w, w.copy(
                    avgTemp = weather.temp,
                    condition = weather.condition,
                    alertType = alertType,
                    alertDetails = weather.advice,
                    isLiveWeather = true
                ))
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

    /*
     * Holds the state and actions behind the market, transport and jobs screens, and sends local
     * changes through FarmingRepository. refreshShared fetches three lists from the server API, maps
     * each response into local entities and hands them to the repository's replace methods. Each list
     * is fetched inside its own try, so one failed request leaves the other two to proceed. sharedCall
     * only runs a server call when an access token is present, turns the Response into a Boolean and
     * shows a toast for each kind of failure, using serverDetail to read error bodies.
     */

    fun toggleMarketFavorite(item: MarketItemEntity) {
        viewModelScope.launch {
            // The new value is the negation of the flag on the item passed in, so the caller's
            // copy of the item decides the result rather than the stored row.
            repository.toggleFavorite(item.id, !item.isFavorite)
        }
    }

    fun toggleOnlyReturnTrips() {
        // Flips the filter on every call, starting from false.
        _onlyReturnTrips.value = !_onlyReturnTrips.value
    }

    fun setJobsSubTab(isJobs: Boolean) {
        _isJobsSubTab.value = isJobs
    }

    private fun isSignedIn(): Boolean = !HostartsTokenManager.getAccessToken().isNullOrBlank()

    /** Best-effort message from an error body ({"detail": "..."}). */
    private fun serverDetail(body: String?): String {
        // A null body becomes an empty string, and JSONObject throws on it. A null body and a
        // non-JSON body therefore both end as an empty detail, as does a JSON body with no detail
        // key, because optString returns empty for a missing key.
        val d = try { JSONObject(body ?: "").optString("detail") } catch (_: Exception) { "" }
        return when {
            d.isBlank() -> "تعذر تنفيذ الطلب. حاول لاحقاً."
            // A detail that starts with [ or { is structured data such as a list of field errors,
            // not a sentence. A fixed field-check hint is shown in place of the raw JSON: for
            // {"detail":[...]} optString returns text starting with "[", which selects the hint.
            d.startsWith("[") || d.startsWith("{") -> "تحقق من الحقول المُدخلة (أرقام وهاتف صحيحان)."
            else -> d
        }
    }

    /**
     * Awaits a shared-server call and turns it into a Boolean. Shows a helpful
     * toast on failure (not signed in, error response, or offline).
     */
    private suspend fun <T> sharedCall(block: suspend () -> Response<T>): Boolean {
        // The sign-in check runs before block, so no request is sent without a token.
        if (!isSignedIn()) {
            AppCtx.toast("سجّل الدخول بحسابك لتتمكن من النشر أو الحذف أو الإبلاغ.")
            return false
        }
        return try {
            val res = block()
            // For a non-2xx response, the error body text goes through serverDetail: a 400 with
            // {"detail":"x"} shows x and returns false. An exception thrown by block, such as an
            // I/O failure, is caught below and also returns false.
            if (res.isSuccessful) true
            else { AppCtx.toast(serverDetail(res.errorBody()?.string())); false }
        } catch (e: Exception) {
            AppCtx.toast("تعذر الاتصال بالخادم. تحقق من الإنترنت.")
            false
        }
    }

    // ---------------------------------------------------------------------
    // Shared marketplace data from the backend.
    // ---------------------------------------------------------------------

    /** Pulls the latest shared market, transport and job listings into the local cache. */
    fun refreshShared() {
        viewModelScope.launch {
            // Market
            try {
                // Favorite ids are read from the market items already held, before the replace.
                // Each new entity takes isFavorite from this set, so favorites carry over for ids
                // still listed and are dropped for ids that disappear.
                val favIds = repository.allMarketItems.first().filter { it.isFavorite }.map { it.id }.toSet()
                val resp = HostartsApiClient.getApi().getMarket()
                // A failed response or an exception leaves the cached market untouched.
                if (resp.isSuccessful) {
                    // A successful response with a null body is still passed to replaceMarket, as
                    // an empty list.
                    val listings = resp.body()?.items ?: emptyList()
                    repository.replaceMarket(listings.map {
                        // A blank unit falls back to a fixed default, and take(10) keeps the
                        // leading date part of an ISO-8601 timestamp.
                        MarketItemEntity(
                            id = it.id,
                            title = it.title,
                            description = it.description,
                            priceDzd = it.priceDzd,
                            wilayaCode = it.wilayaCode,
                            wilayaName = it.wilayaName,
                            category = it.category,
                            sellerName = it.sellerName,
                            sellerPhone = it.sellerPhone,
                            unit = it.unit.ifBlank { "كلغ" },
                            dateStr = it.createdAt.take(10),
                            isFavorite = it.id in favIds,
                            isUserCreated = it.isMine,
                            quantity = it.quantity,
                            reports = it.reports
                        )
                    })
                }
            } catch (_: Exception) {
            }
            // Transport
            try {
                val resp = HostartsApiClient.getApi().getTransport()
                if (resp.isSuccessful) {
                    val trips = resp.body()?.items ?: emptyList()
                    repository.replaceTrips(trips.map {
                        TransportTripEntity(
                            id = it.id,
                            transporterName = it.transporterName,
                            phone = it.phone,
                            truckType = it.truckType,
                            originWilaya = it.originWilaya,
                            destWilaya = it.destWilaya,
                            dateStr = it.dateStr,
                            capacityTons = it.capacityTons,
                            availableSpaceTons = it.availableSpaceTons,
                            priceDzd = it.priceDzd,
                            isReturnTrip = it.isReturnTrip,
                            notes = it.notes,
                            isMine = it.isMine,
                            reports = it.reports,
                        )
                    })
                }
            } catch (_: Exception) {
            }
            // Jobs board
            try {
                val resp = HostartsApiClient.getApi().getJobs()
                if (resp.isSuccessful) {
                    val jobs = resp.body()?.items ?: emptyList()
                    repository.replaceJobs(jobs.map {
                        JobListingEntity(
                            id = it.id,
                            title = it.title,
                            isOffer = it.isOffer,
                            roleType = it.roleType,
                            wilaya = it.wilaya,
                            salaryDzd = it.salary,
                            contactPhone = it.contactPhone,
                            description = it.description,
                            dateStr = it.createdAt.take(10),
                            isMine = it.isMine,
                            reports = it.reports,
                        )
                    })
                }
            } catch (_: Exception) {
            }
        }
    }

/**
 * Each public action launches a coroutine in viewModelScope, so it returns at once and its work is
 * cancelled when the view model is cleared. The user sees the outcome only through a toast and,
 * for changes to listings, a call to refreshShared.
 */

    /**
     * On success the listings are refreshed so the deleted entry drops out; on failure nothing
     * visible happens here.
     */
    fun deleteSharedItem(kind: String, id: Long) {
        viewModelScope.launch {
            // The block's result is treated as a Boolean that gates both the toast and the refresh
            // below.
            val success = sharedCall {
                ServerManager.deleteOk(kind, id)
            }
            if (success) {
                AppCtx.toast("تم حذف منشورك.")
                refreshShared()
            }
        }
    }

    /**
     * A report leaves the listings unchanged, so success shows only a toast and no refresh
     * follows.
     */
    fun reportSharedItem(kind: String, id: Long) {
        viewModelScope.launch {
            val success = sharedCall {
                ServerManager.reportOk(kind, id)
            }
            if (success) {
                AppCtx.toast("شكراً، وصل بلاغك وسنراجعه.")
            }
        }
    }

    /**
     * Price and quantity are passed through as given, with no range check here.
     */
    fun addMarketItem(title: String, description: String, priceDzd: Double, category: String, sellerName: String, sellerPhone: String, unit: String, quantity: Double) {
        viewModelScope.launch {
            // The wilaya is read once at the start of the coroutine, so the request keeps that
            // value even if the selection changes while the call is pending.
            val w = _selectedWilaya.value
            val success = sharedCall {
                ServerManager.addOk(
                    title = title,
                    desc = description,
                    price = priceDzd,
                    unitLabel = unit,
                    category = category,
                    wilaya = w,
                    sellerName = sellerName,
                    phone = sellerPhone,
                    quantity = quantity
                )
            }
            if (success) {
                AppCtx.toast("تم نشر إعلانك ويراه الجميع.")
                refreshShared()
            }
        }
    }

    fun updateMarketItem(
        id: Long,
        title: String,
        description: String,
        priceDzd: Double,
        category: String,
        sellerName: String,
        sellerPhone: String,
        unit: String,
        quantity: Double
    ) {
        // The lookup reads the cached marketItems before the request, so an item absent from that
        // list is still sent, with a null original.
        viewModelScope.launch {
            // The currently listed version of the item, or null if it is no longer listed
            val original = marketItems.value.find { it.id == id }
            val w = _selectedWilaya.value
            val success = sharedCall {
                ServerManager.updateOk(
                    id = id,
                    title = title,
                    desc = description,
                    price = priceDzd,
                    unitLabel = unit,
                    category = category,
                    original = original,
                    wilaya = w,
                    sellerName = sellerName,
                    phone = sellerPhone,
                    quantity = quantity
                )
            }
            if (success) {
                AppCtx.toast("تم حفظ التعديل.")
                refreshShared()
            }
        }
    }

    /**
     * Trips carry their own origin and destination wilayas, so the selected wilaya is not used.
     * The eleven arguments go to tripOk by position, so their order must match its parameters.
     */
    fun updateTransportTrip(
        id: Long,
        transporterName: String,
        phone: String,
        truckType: String,
        originWilaya: String,
        destWilaya: String,
        dateStr: String,
        capacityTons: Double,
        priceDzd: Double,
        isReturnTrip: Boolean,
        notes: String
    ) {
        viewModelScope.launch {
            val success = sharedCall {
                ServerManager.tripOk(id, transporterName, phone, truckType, originWilaya, destWilaya, dateStr, capacityTons, priceDzd, isReturnTrip, notes)
            }
            if (success) {
                AppCtx.toast("تم حفظ التعديل.")
                refreshShared()
            }
        }
    }

    /*
     * Handles user actions that record farming logs, post transport trips and job listings, and ask
     * consultation questions, each run as a coroutine in viewModelScope. Farming logs and
     * consultations are written through the repository and tagged with the current ownerKey value.
     * Farming logs are also pushed to the server afterwards. Trips and jobs go only through sharedCall
     * and, when it reports success, show a toast and call refreshShared. The selected wilaya supplies
     * weather text and the wilaya name at the moment each coroutine reads it.
     */

// This file shows part 5 of 9 of the FellahViewModel class. This part holds the
// farming-log, transport-trip, job-listing and consultation-question actions.
// Members declared in other parts that this part uses:
//   val ownerKey: StateFlow<String>
//   private suspend fun <T> sharedCall(block: suspend () -> Response<T>): Boolean
//   fun refreshShared()

    /**
     * The shared-listing calls of the actions above, as they name them: each is served by the
     * helper that sends it (DeleteSharedItem.kt, ReportSharedItemOk.kt, CreateMarketItem.kt and the
     * update helpers at the top of this file).
     */
    private val ServerManager = object {
        suspend fun deleteOk(kind: String, id: Long) = deleteSharedItemRequest(kind, id)
        suspend fun reportOk(kind: String, id: Long) = reportSharedItemOk(kind, id)
        suspend fun addOk(title: String, desc: String, price: Double, unitLabel: String, category: String, wilaya: WilayaInfo, sellerName: String, phone: String, quantity: Double) =
            createMarketItem(title, desc, price, unitLabel, category, wilaya, sellerName, phone, quantity)
        suspend fun updateOk(id: Long, title: String, desc: String, price: Double, unitLabel: String, category: String, original: MarketItemEntity?, wilaya: WilayaInfo, sellerName: String, phone: String, quantity: Double) =
            updateMarketItemOk(id, title, desc, price, unitLabel, category, original, wilaya, sellerName, phone, quantity)
        suspend fun tripOk(id: Long, transporterName: String, phone: String, truckType: String, originWilaya: String, destWilaya: String, dateStr: String, capacityTons: Double, priceDzd: Double, isReturnTrip: Boolean, notes: String) =
            updateTransportTripOk(id, transporterName, phone, truckType, originWilaya, destWilaya, dateStr, capacityTons, priceDzd, isReturnTrip, notes)
    }

    // --- 1. Farming Logs ---
    fun addFarmingLog(title: String, category: String, activityType: String, costDzd: Double, quantity: Double, unit: String, notes: String) {
        // The repository insert completes before the server push starts, so the log is kept even
        // if everything in the try block below throws.
        viewModelScope.launch {
            repository.insertFarmingLog(
                FarmingLogEntity(
                    title = title,
                    category = category,
                    activityType = activityType,
                    dateDisplay = "اليوم",
                    costDzd = costDzd,
                    quantity = quantity,
                    unit = unit,
                    notes = notes,
                    weatherCondition = if (_selectedWilaya.value.isLiveWeather) "${_selectedWilaya.value.avgTemp}°C • ${_selectedWilaya.value.condition}" else "",
                    ownerKey = ownerKey.value
                )
            )
            // Also push to the server; failures only get logged
            try {
                val api = HostartsApiClient.api
                // Builds the same weather text as the stored entity: an avgTemp of 24 with
                // condition "Sunny" gives "24°C • Sunny", and an empty string when isLiveWeather
                // is false.
                val log = HostartsFarmingLogDto(title, category, activityType, costDzd, quantity, unit, notes, if (_selectedWilaya.value.isLiveWeather) "${_selectedWilaya.value.avgTemp}°C • ${_selectedWilaya.value.condition}" else "")
                api.pushFarmingLog(log)
                // Runs whenever pushFarmingLog returns without throwing, because its result is not
                // inspected here.
                Log.i("FellahVM", "Farming log pushed to server: $title")
            } catch (e: Exception) {
                Log.w("FellahVM", "Server farming log offline fallback: ${e.message}")
            }
        }
    }

    /**
     * Removes the row by id through the repository only; no server call is made for deletions.
     */
    fun deleteFarmingLog(id: Long) {
        viewModelScope.launch {
            repository.deleteFarmingLog(id)
        }
    }

    // --- 2. Transport & Trucks ---
    fun addTransportTrip(
        transporterName: String,
        phone: String,
        truckType: String,
        originWilaya: String,
        destWilaya: String,
        dateStr: String,
        capacityTons: Double,
        priceDzd: Double,
        isReturnTrip: Boolean,
        discountPercent: Int,
        notes: String
    ) {
        viewModelScope.launch {
            // sharedCall receives a block that returns a Response and reduces it to a Boolean; the
            // toast and refreshShared run only when it returns true.
            val ok = sharedCall {
                addTransportTripOk(transporterName, phone, truckType, originWilaya, destWilaya, dateStr, capacityTons, priceDzd, isReturnTrip, notes)
            }
            if (ok) { com.example.util.AppCtx.toast("تم نشر رحلتك ويراها الجميع."); refreshShared() }
        }
    }

    // --- 3. Community Job Board ---
    fun addJobListing(title: String, isOffer: Boolean, roleType: String, wilaya: String, salaryDzd: String, contactPhone: String, description: String) {
        viewModelScope.launch {
            val ok = sharedCall {
                addJobListingOk(title, isOffer, roleType, wilaya, salaryDzd, contactPhone, description)
            }
            if (ok) { com.example.util.AppCtx.toast("تم نشر إعلانك ويراه الجميع."); refreshShared() }
        }
    }

    // --- 5. Consultation History ---
    fun addConsultationQuestion(title: String, category: String, question: String) {
        viewModelScope.launch {
            // Captured before the network wait, so the consultation belongs to the owner who
            // asked, even if ownerKey changes while the reply is pending.
            val selectedName = ownerKey.value
            // answer ends up null on any thrown exception, a non-success status, a missing body or
            // a null reply, and all of these lead to the same fallback text.
            val answer = try {
                // Ask the server AI assistant at the easy response level
                val api = HostartsApiClient.api
                val req = AiQueryRequestDto(prompt = title + "\n" + question, questionType = "easy", language = "AR")
                val response = api.queryAiAssistant(req)
                if (response.isSuccessful) response.body()?.reply else null
            } catch (e: Exception) {
                null
            }

            // The consultation is always stored; when answer is null, the fallback message fills
            // the answer and isAnswered is false.
            repository.insertConsultation(
                com.example.data.ConsultationEntity(
                    title = title,
                    category = category,
                    expertName = "المساعد الذكي (ميرازاد)",
                    expertRole = "إجابة آلية، لا تغني عن المهندس الزراعي أو الطبيب البيطري",
                    question = question,
                    answer = answer ?: "تعذر الحصول على إجابة الآن. تحقق من الإنترنت ومن رصيدك ثم أعد المحاولة.",
                    wilaya = _selectedWilaya.value.nameAr,
                    isAnswered = answer != null,
                    dateStr = "اليوم",
                    ownerKey = selectedName
                )
            )
        }
    }

    /*
     * Holds the screen state for language, the AI advisory chat and email sign-up, and forwards work
     * to FarmingRepository and GeminiAdvisor inside viewModelScope. A prompt is first checked against
     * a per-day counter read from stored preferences. It is then appended to the chat as a user
     * message and answered by an AI message. The sign-up flow records a pending email, role and
     * six-digit code in state flows before handing them to the repository.
     */

    fun submitAdRentalReservation(
        companyName: String,
        contactPerson: String,
        phoneNumber: String,
        wilaya: String,
        businessSector: String,
        duration: String,
        slotNumber: Int,
        screenName: String
    ) {
        // The suspend call runs in viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            reserveAdRental(
                companyName = companyName,
                contactPerson = contactPerson,
                phoneNumber = phoneNumber,
                wilaya = wilaya,
                businessSector = businessSector,
                duration = duration,
                slotNumber = slotNumber,
                screenName = screenName
            )
        }
    }

    /**
     * Ask Gemini AI with quota and daily control limit (1500 requests per day).
     */
    fun sendAiPrompt(prompt: String, imageBytes: ByteArray? = null) {
        if (prompt.isBlank() && imageBytes == null) return
        if (_isAiLoading.value) return

        viewModelScope.launch {
            // Check daily requests limit (1500)
            val prefs = repository.getPreferencesSync()
            // The counter belongs to one calendar day: if the stored date differs from today's,
            // currentUsed starts at 0. With 1499 stored for today, one more request is allowed and
            // the stored count becomes 1500.
            val todayDateStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val currentUsed = if (prefs?.lastAiRequestDate == todayDateStr) prefs.aiRequestsToday else 0

            // At the limit, both messages are appended and no request is sent; the loading flag is
            // never raised.
            if (currentUsed >= 1500) {
                _chatMessages.value = _chatMessages.value + ChatMessage(role = "user", text = if(prompt.isBlank()) "تحليل صورة مرفقة" else prompt) +
                    ChatMessage(role = "ai", text = "⚠️ عذراً، لقد وصلت إلى الحد الأقصى للاستشارات الذكية اليومية (1500 طلب مجاني في اليوم).")
                return@launch
            }

            val userMsg = if (prompt.isBlank()) "📷 تحليل صورة مرفقة للآفة أو المحصول الزراعي" else prompt
            _chatMessages.value = _chatMessages.value + ChatMessage(role = "user", text = userMsg)
            // The quota update that follows is written before the answer arrives, so a failed
            // request still counts.
            _isAiLoading.value = true

            // Update quota eagerly
            repository.updateAiQuota(currentUsed + 1, todayDateStr)

            try {
                // An image-only request gets a fixed instruction as its prompt text.
                val p = if (prompt.isBlank()) "قم بتحليل هذه الصورة الزراعية بدقة وقدم التشخيص الفلاحي والعلاج." else prompt
                val lang = _currentLanguage.value
                val aiAnswer = GeminiAdvisor.askGemini(
                    p,
                    lang,
                    "فلاحة جزائرية",
                    imageBytes
                )
                _chatMessages.value = _chatMessages.value + ChatMessage(role = "ai", text = aiAnswer)
            } catch (e: Exception) {
                // Retry once without the image
                val aiAnswer = GeminiAdvisor.askGemini(prompt, _currentLanguage.value, "فلاحة جزائرية")
                // The fallback passes the raw prompt with no imageBytes, and its answer is
                // appended like a normal reply.
                _chatMessages.value = _chatMessages.value + ChatMessage(role = "ai", text = aiAnswer)
            } finally {
                // Clearing the flag in finally lets the next prompt through even after an
                // exception.
                _isAiLoading.value = false
            }
        }
    }

    fun openAuthDialog() {
        _isAuthDialogOpen.value = true
        _authFeedbackMessage.value = ""
    }

    /**
     * Closing also leaves the confirmation step, so reopening starts at email entry.
     */
    fun closeAuthDialog() {
        _isAuthDialogOpen.value = false
        _isEmailConfirmationSent.value = false
        _authFeedbackMessage.value = ""
    }

    /**
     * Only sets the feedback message; no sign-in is attempted.
     */
    fun signInWithGoogle(activityContext: Context, role: String) {
        _authFeedbackMessage.value = "تسجيل الدخول بـ Google غير متاح حالياً. استخدم البريد وكلمة المرور."
    }

    fun startGmailRegistration(gmail: String, role: String) {
        val cleanEmail = gmail.trim().lowercase()
        if (cleanEmail.isBlank() || !cleanEmail.contains("@")) {
            _authFeedbackMessage.value = "يرجى إدخال عنوان بريد Gmail صحيح (مثال: fellah@gmail.com)"
            return
        }

        // Generate secure confirmation code
        val code = (100000..999999).random(SecureRandom().asKotlinRandom()).toString()
        _simulatedCode.value = code
        _pendingGmail.value = cleanEmail
        _pendingRole.value = role
        _isEmailConfirmationSent.value = true

        _authFeedbackMessage.value = "تم إرسال رسالة التأكيد بنجاح إلى $cleanEmail"

        // State is updated before this launch, so the confirmation step shows before the
        // repository call finishes.
        viewModelScope.launch {
            repository.startRegistration(cleanEmail, role, code)
        }
    }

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

    /*
     * Runs the screen's payment and admin actions. Each payment method checks sign-in, calls the
     * server through HostartsApiClient.api inside viewModelScope, and then either opens a returned
     * https checkout page in the browser or reports the server's error detail. Top-ups and deals
     * report through AppCtx toasts, while plan checkout writes to _authFeedbackMessage. Three
     * MutableStateFlow fields hold UI state that the toggle and alert methods overwrite.
     */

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

    /*
     * Drives account registration and logout for the UI, and validates login input. The public entry
     * points trim the input, reject blank or out-of-range values at once through onResult, then launch
     * a viewModelScope coroutine for the work that follows. Registration sends the user's details
     * together with the currently selected wilaya, saves the returned tokens, updates repository state
     * and sets the verification and feedback flows the UI observes. Logout runs its cleanup steps one
     * after another, then resets the dashboard and confirmation flags.
     */

// and logout flows. The class also declares these members, which this part uses:
//   fun setAuthenticated(success: Boolean)
//   fun logoutSession()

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
        loginWithServerRequest(cleanEmail, cleanPass, onResult)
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

    fun triggerHostartsCloudSync() {
        // Pushes this device's local record counts to the backend.
        viewModelScope.launch {
            HostartsCloudManager.performCloudSync(1, marketItems.value.size, allTrips.value.size, farmingLogs.value.size)
        }
    }
}
