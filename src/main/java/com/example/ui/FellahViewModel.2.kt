/*
 * Holds the farming app's screen state as StateFlows the UI collects: repository-backed lists,
 * in-memory UI flags, and session flags read from SharedPreferences. Repository flows become
 * StateFlows through stateIn on viewModelScope, showing an empty or null value until their first
 * emission. Farm logs, expense totals and consultations are keyed by ownerKey, which follows the
 * signed-in email, so a user switch swaps those queries. Init blocks mirror saved language and
 * wilaya into their flows and install a global callback that erases the current owner's local
 * data.
 */
package com.example.ui

import android.app.Application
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
import com.example.model.AppLanguage
import com.example.model.WilayaInfo
import com.example.model.WilayasData
import com.example.network.BillingSummaryDto
import com.example.network.GoogleAuthManager
import com.example.network.HostartsTokenManager
import com.example.network.WalletHistoryDto
import com.example.ui.theme.AppThemeMode
import com.example.util.AppCtx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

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
    private val repository = FarmingRepository(database)
    private val googleAuthManager = GoogleAuthManager(application)
    private var deviceCoords: Pair<Double, Double>? = null

    // --- 1. State Flows & Preferences Sync ---
    val userPreferences: StateFlow<UserPreferencesEntity?> = repository.userPreferences
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Stays ARABIC until the preference collector in the init block reads a saved row.
     */
    private val _currentLanguage = MutableStateFlow(AppLanguage.ARABIC)
    val currentLanguage: StateFlow<AppLanguage> = _currentLanguage.asStateFlow()

    /**
     * Stays WilayasData.unknown until saved preferences name a wilaya that findByCode resolves.
     */
    private val _selectedWilaya = MutableStateFlow(WilayasData.unknown)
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
    private fun ownerOf(email: String?): String =
        email?.trim()?.lowercase()?.ifBlank { null } ?: "guest"

    val ownerKey: StateFlow<String> = HostartsTokenManager.currentUserEmail
        .map { ownerOf(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ownerOf(HostartsTokenManager.currentUserEmail.value))

    /**
     * flatMapLatest cancels the previous owner's query when ownerKey changes, so logs from two
     * owners never interleave.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val farmingLogs: StateFlow<List<FarmingLogEntity>> = ownerKey.flatMapLatest { repository.getAllLogsFor(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The repository may emit null when the owner has no rows; the map turns that into 0.0 so the
     * UI always gets a number.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val totalExpenses: StateFlow<Double> = ownerKey.flatMapLatest { repository.getTotalExpensesFor(it) }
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
                repository.eraseOwnerData(owner)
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
    val allConsultations: StateFlow<List<ConsultationEntity>> = ownerKey.flatMapLatest { repository.getConsultationsFor(it) }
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

    // Simulated 6-digit verification code.
    private val _simulatedCode = MutableStateFlow("748291")
    val simulatedCode: StateFlow<String> = _simulatedCode.asStateFlow()

    // Feedback from the email/password auth flow.
    private val _authFeedbackMessage = MutableStateFlow("")
    val authFeedbackMessage: StateFlow<String> = _authFeedbackMessage.asStateFlow()
    private val _emailVerificationNeeded = MutableStateFlow(false)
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
            repository.userPreferences.collectLatest { prefs ->
                if (prefs != null) {
                    // Matches the stored string against enum names; a missing or unrecognized name
                    // falls back to ARABIC.
                    _currentLanguage.value = AppLanguage.entries.firstOrNull { it.name == prefs.language } ?: AppLanguage.ARABIC
                    _selectedWilaya.value = WilayasData.findByCode(prefs.wilayaCode) ?: WilayasData.unknown
                }
            }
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
}
