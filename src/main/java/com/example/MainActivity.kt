/*
 * The app's start: sets up the app-wide helpers and the servers, creates the view model and shows
 * the shell: the terms gate first, the sign-in screen until the user signs in or goes on as a
 * guest (with the e-mail verification when the server asks for it), then the selected wilaya's
 * weather and alert, the pickers for language, wilaya and theme, the account dialog, a broadcast
 * banner, and one tab per MainTab value with the selected tab's screen below the tab bar.
 */
package com.example

import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Agriculture
import androidx.compose.material.icons.filled.BrightnessAuto
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.AlertType
import com.example.model.GpsLocationHelper
import com.example.model.I18n
import com.example.model.LocalAppLanguage
import com.example.model.LocalizationManager
import com.example.model.TranslationStrings
import com.example.model.tr
import com.example.network.HostartsApiClient
import com.example.network.HostartsTokenManager
import com.example.network.NetworkConnectivityMonitor
import com.example.network.OpenWeatherClient
import com.example.ui.FellahViewModel
import com.example.ui.MainTab
import com.example.ui.components.AuthAndSubscriptionDialog
import com.example.ui.components.EmailVerificationDialog
import com.example.ui.components.LanguagePickerDialog
import com.example.ui.components.WilayaPickerDialog
import com.example.ui.screens.AdminDashboardScreen
import com.example.ui.screens.AuthenticationScreen
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.JobsAdvisoryScreen
import com.example.ui.screens.MarketScreen
import com.example.ui.screens.SmartAiScreen
import com.example.ui.screens.TransportScreen
import com.example.ui.screens.VarietySelectionAndCalculatorView
import com.example.ui.theme.AppThemeMode
import com.example.ui.theme.MirazadTheme
import com.example.util.AppCtx
import com.example.util.WeatherAlertPrefs
import com.example.util.WeatherAlertScheduler

/**
 * The activity only prepares start-up state and hands off to MirazadApp. All screen state lives in
 * FellahViewModel, which viewModels() keeps across configuration changes such as rotation, while
 * onCreate runs again on each recreation.
 */
class MainActivity : ComponentActivity() {
    /**
     * SETTINGS is public so other code can open the same preferences file. onCreate reads the
     * server URLs from it once per creation, so a changed URL only takes effect the next time
     * onCreate runs.
     */
    companion object {
        /** Preferences naming the backend (backend_url) and weather (weather_url) servers. */
        const val SETTINGS = "mirazad_settings"
    }

    /**
     * Lazily created on first access, which happens inside the setContent lambda below. The same
     * instance is handed to every composable, so they all share one set of flows.
     */
    private val viewModel: FellahViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three init calls run before setContent, so the helpers are ready before any
        // composable uses them; for example, TopBar calls HostartsTokenManager.isAdmin() while
        // composing.
        AppCtx.init(this)
        HostartsTokenManager.init(this)
        NetworkConnectivityMonitor.init(this)
        // The servers the app talks to; a setting may name others than the built-in ones.
        val settings = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // A saved backend_url wins. When the key is absent, getString returns null and the
        // built-in BuildConfig.HOSTARTS_SERVER_URL is used.
        HostartsApiClient.updateBaseUrl(settings.getString("backend_url", null) ?: BuildConfig.HOSTARTS_SERVER_URL)
        // Unlike the backend, there is no fallback here: with no saved weather_url, updateBaseUrl
        // is not called and OpenWeatherClient keeps its own base URL.
        settings.getString("weather_url", null)?.let(OpenWeatherClient::updateBaseUrl)
        // Scheduling happens only when alerts are enabled; a disabled setting leaves the scheduler
        // untouched here.
        if (WeatherAlertPrefs.isEnabled(this)) WeatherAlertScheduler.schedule(this)
        // setContent comes last so the first composition already sees the initialised helpers and
        // base URLs.
        setContent { MirazadApp(viewModel) }
    }
}

@Composable
fun MirazadApp(vm: FellahViewModel) {
    // Each collectAsState subscribes for as long as MirazadApp is composed, and any new value
    // recomposes the parts that read it.
    val language by vm.currentLanguage.collectAsState()
    val themeMode by vm.appThemeMode.collectAsState()
    val accepted by vm.hasAcceptedTerms.collectAsState()
    val reviewOpen by vm.isTermsReviewOpen.collectAsState()
    val signedIn by vm.isAuthenticated.collectAsState()
    val guest by vm.isGuestMode.collectAsState()
    val verificationNeeded by vm.emailVerificationNeeded.collectAsState()
    // SideEffect runs after every applied composition and copies the language into I18n.current
    // for code that reads it outside composition. During the very first composition that field may
    // still hold its earlier value.
    SideEffect { I18n.current = language }
    // An RTL language flips the layout direction for everything below. For example,
    // Arrangement.End in TopBar's button row then places the buttons on the left edge instead of
    // the right.
    CompositionLocalProvider(
        LocalAppLanguage provides language,
        LocalLayoutDirection provides if (language.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr,
    ) {
        MirazadTheme(themeMode) {
            // The strings are looked up again on each recomposition, so switching language swaps
            // every label at once.
            val strings = LocalizationManager.getStrings(language)
            // The order of the branches decides the screen. With accepted=false the terms gate
            // shows even for a signed-in user. With signedIn=false and guest=true the shell opens
            // without sign-in.
            when {
                !accepted -> TermsGate(vm::acceptTermsOfService)
                !signedIn && !guest -> AuthenticationScreen(vm)
                else -> Shell(vm, strings)
            }
            // This sits outside the when, so the verification dialog can appear over any of the
            // three screens, including the terms gate.
            if (verificationNeeded) EmailVerificationDialog(vm::verifyEmailCode, vm::resendEmailCode, vm::dismissEmailVerification)
            // Both dismissing the dialog and its confirm button call closeTermsReview, which ends
            // the review opened from TopBar's info button.
            if (reviewOpen) {
                AlertDialog(
                    onDismissRequest = vm::closeTermsReview,
                    title = { Text(tr("ميرازاد")) },
                    text = { TermsText() },
                    confirmButton = { TextButton(vm::closeTermsReview) { Text(tr("حسناً")) } },
                )
            }
        }
    }
}

@Composable
private fun TermsText() {
    Column {
        Text(tr("فلاحة خير، عيشة أحسن"), fontWeight = FontWeight.Bold)
        Text(tr("منصة فلاحية واحدة تجمع الفلاحين والمربين والنحالين والعمال والمشترين والخبراء والناقلين."))
        Spacer(Modifier.height(8.dp))
        Text(tr("بالدخول، أنت توافق على شروط الاستخدام وسياسة حماية البيانات الخاصة بميرازاد."))
    }
}

/** First start: the terms must be accepted before the app opens. */
@Composable
private fun TermsGate(onAccept: () -> Unit) {
    // Modifier order matters here. background comes before statusBarsPadding so the colour fills
    // behind the status bar, and verticalScroll comes last so long text still scrolls on small
    // screens. Center only takes effect when the content fits.
    Column(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).statusBarsPadding().padding(24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(tr("ميرازاد"), fontSize = 32.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(16.dp))
        TermsText()
        Spacer(Modifier.height(24.dp))
        // onAccept is vm::acceptTermsOfService. Once hasAcceptedTerms emits true, MirazadApp
        // leaves this gate on its next recomposition.
        Button(onAccept, Modifier.fillMaxWidth()) { Text(tr("ابدأ مع MIRAZAD")) }
    }
}

@Composable
private fun Shell(vm: FellahViewModel, strings: TranslationStrings) {
    val tab by vm.currentTab.collectAsState()
    val broadcast by vm.broadcastAlert.collectAsState()
    val authOpen by vm.isAuthDialogOpen.collectAsState()
    val adminOpen by vm.isAdminDashboardOpen.collectAsState()
    // This dialog is opened by TopBar's account button and closed through vm::closeAuthDialog.
    if (authOpen) AuthAndSubscriptionDialog(vm, vm::closeAuthDialog)
    // The six collectAsState calls sit inside this branch, so those flows are only collected while
    // the dashboard is open.
    if (adminOpen) {
        AdminDashboardScreen(
            vm.userPreferences.collectAsState().value, vm.marketItems.collectAsState().value, vm.allTrips.collectAsState().value,
            vm.allJobs.collectAsState().value, vm.allConsultations.collectAsState().value, vm.farmingLogs.collectAsState().value,
            vm::closeAdminDashboard, vm::triggerAiLearningCycle, vm::triggerSupabaseCloudSync, vm::broadcastPlatformAlert,
        )
        // The early return skips the Scaffold, so the top bar and tab bar disappear. currentTab
        // stays in the view model, so closing the dashboard returns to the same tab.
        return
    }
    Scaffold(
        topBar = { TopBar(vm, strings) },
        bottomBar = {
            NavigationBar {
                // There is one item per MainTab entry, in declaration order. label(), icon() and
                // TabContent use exhaustive when expressions, so a new MainTab value will not
                // compile until all three handle it.
                MainTab.entries.forEach { t ->
                    NavigationBarItem(
                        selected = t == tab,
                        onClick = { vm.setCurrentTab(t) },
                        icon = { Icon(t.icon(), contentDescription = null) },
                        label = { Text(t.label(strings), maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    )
                }
            }
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The banner shows only while broadcastAlert is non-null, and its close button clears
            // it through the view model.
            broadcast?.let { Banner(it, MaterialTheme.colorScheme.tertiaryContainer, vm::dismissBroadcastAlert) }
            // weight(1f) gives the tab screen whatever height is left after the optional banner.
            Box(Modifier.weight(1f).fillMaxWidth()) { TabContent(tab, vm, strings) }
        }
    }
}

@Composable
private fun TabContent(tab: MainTab, vm: FellahViewModel, strings: TranslationStrings) {
    // Most tabs get the view model directly. The jobs tab instead collects its own data here and
    // passes plain values and callbacks.
    when (tab) {
        MainTab.HOME -> HomeScreen(vm, strings)
        MainTab.MARKETPLACE -> MarketScreen(vm, strings)
        MainTab.SMART_TRANSPORT -> TransportScreen(vm, strings)
        MainTab.JOBS_ADVISORY -> {
            // These flows are only collected while the jobs tab is selected, because this branch
            // is composed only then.
            val jobs by vm.allJobs.collectAsState()
            val consultations by vm.allConsultations.collectAsState()
            val language by vm.currentLanguage.collectAsState()
            // Both the delete and the report callbacks tag the item with the type "job" and pass
            // its id.
            JobsAdvisoryScreen(
                jobs, consultations, language, vm::addJobListing, vm::addConsultationQuestion,
                onDelete = { vm.deleteSharedItem("job", it.id) }, onReport = { vm.reportSharedItem("job", it.id) },
            )
        }
        MainTab.AGRI_DOMAINS -> VarietySelectionAndCalculatorView(vm, strings)
        MainTab.AI_ADVISOR -> SmartAiScreen(vm, strings)
    }
}

@Composable
private fun Banner(text: String, color: androidx.compose.ui.graphics.Color, onDismiss: (() -> Unit)?) {
    Card(Modifier.fillMaxWidth().padding(8.dp, 4.dp), colors = CardDefaults.cardColors(containerColor = color)) {
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Warning, contentDescription = null)
            Text(text, Modifier.weight(1f).padding(horizontal = 8.dp))
            if (onDismiss != null) IconButton(onDismiss) { Icon(Icons.Default.Close, contentDescription = "Close") }
        }
    }
}

/** The selected wilaya with its weather and alert, and the language, theme and terms buttons. */
@Composable
private fun TopBar(vm: FellahViewModel, strings: TranslationStrings) {
    // The context is captured for the GPS helper, which runs in the permission callback outside
    // composition.
    val context = LocalContext.current
    val language by vm.currentLanguage.collectAsState()
    val wilaya by vm.selectedWilaya.collectAsState()
    // dialog names the open picker: "" for none, "wilaya" or "language". Because it uses remember
    // rather than rememberSaveable, an open picker closes when the activity is recreated.
    var dialog by remember { mutableStateOf("") }
    var themeMenu by remember { mutableStateOf(false) }
    // granted maps each permission to its answer. Granting only coarse location is enough to start
    // detection, since any() is true; if both are denied, nothing happens.
    val locate = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.any { it }) GpsLocationHelper.detectDeviceLocation(context) { vm.setDetectedLocation(it) }
    }
    // The background is drawn before statusBarsPadding, so primaryContainer extends under the
    // status bar.
    Column(Modifier.background(MaterialTheme.colorScheme.primaryContainer).statusBarsPadding()) {
        TextButton({ dialog = "wilaya" }, Modifier.fillMaxWidth()) {
            Icon(Icons.Default.LocationOn, contentDescription = strings.navWilaya)
            Column(Modifier.padding(start = 6.dp).weight(1f)) {
                // RTL languages show the Arabic name; all others show the French name.
                Text(if (language.isRtl) wilaya.nameAr else wilaya.nameFr, fontWeight = FontWeight.Bold, maxLines = 1)
                // A wilaya with code 0 shows its name only. Otherwise the second line reads, for
                // example, "18°C • " followed by the translated condition.
                if (wilaya.code != 0) Text("${wilaya.avgTemp}°C • ${tr(wilaya.condition)}", fontSize = 12.sp, maxLines = 1)
            }
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            IconButton({ dialog = "language" }) { Icon(Icons.Default.Translate, contentDescription = strings.languageTitle) }
            Box {
                IconButton({ themeMenu = true }) { Icon(Icons.Default.BrightnessAuto, contentDescription = strings.navTheme) }
                // The menu anchors to the enclosing Box, so it opens next to the theme button.
                DropdownMenu(themeMenu, { themeMenu = false }) {
                    // The menu text is the enum's raw name, such as DARK, which is not translated.
                    // Picking a mode stores it and closes the menu.
                    listOf(AppThemeMode.LIGHT to Icons.Default.LightMode, AppThemeMode.DARK to Icons.Default.DarkMode, AppThemeMode.SYSTEM to Icons.Default.BrightnessAuto)
                        .forEach { (mode, icon) ->
                            DropdownMenuItem(
                                text = { Text(mode.name) },
                                leadingIcon = { Icon(icon, contentDescription = null) },
                                onClick = { vm.setAppThemeMode(mode); themeMenu = false },
                            )
                        }
                }
            }
            // Sets isTermsReviewOpen, which makes MirazadApp show the terms dialog.
            IconButton(vm::openTermsReview) { Icon(Icons.Default.Info, contentDescription = "Terms") }
            // Sets isAuthDialogOpen, which makes Shell show AuthAndSubscriptionDialog.
            IconButton(vm::openAuthDialog) { Icon(Icons.Default.AccountCircle, contentDescription = "Account") }
            // isAdmin() is a plain call made while TopBar composes, not a collected flow.
            if (HostartsTokenManager.isAdmin()) IconButton(vm::openAdminDashboard) { Icon(Icons.Default.AdminPanelSettings, contentDescription = strings.navAdmin) }
        }
        // This is an exhaustive mapping of the alert type to its localized title. NONE yields
        // null, and then no alert banner is drawn.
        val alert = when (wilaya.alertType) {
            AlertType.FROST -> strings.warnGelee
            AlertType.SIROCCO -> strings.warnSirocco
            AlertType.FLOOD -> strings.warnOra
            AlertType.SANDSTORM -> strings.warnHomra
            AlertType.NONE -> null
        }
        if (alert != null) {
            // The title and the translated details are joined with a newline. onDismiss is null,
            // so the alert stays until the wilaya's alert type changes.
            Banner("$alert\n${tr(wilaya.alertDetails)}", MaterialTheme.colorScheme.errorContainer, null)
        }
    }
    // Any other value of dialog shows nothing. Picking a language or a wilaya applies it and
    // resets dialog to close the picker.
    when (dialog) {
        "language" -> LanguagePickerDialog(language, { vm.setLanguage(it); dialog = "" }, { dialog = "" })
        "wilaya" -> WilayaPickerDialog(
            title = strings.navWilaya,
            detectLabel = strings.mapTitle,
            selected = wilaya,
            onSelect = { vm.setSelectedWilaya(it); dialog = "" },
            onDetect = {
                dialog = ""
                locate.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            },
            onDismiss = { dialog = "" },
        )
    }
}

/**
 * This when is exhaustive over MainTab, so each tab label comes from the current
 * TranslationStrings.
 */
fun MainTab.label(s: TranslationStrings): String = when (this) {
    MainTab.HOME -> s.navHome
    MainTab.AGRI_DOMAINS -> s.navBranches
    MainTab.MARKETPLACE -> s.navMarketplace
    MainTab.SMART_TRANSPORT -> s.navFreight
    MainTab.JOBS_ADVISORY -> s.navJobs
    MainTab.AI_ADVISOR -> s.navAI
}

/**
 * Private, and used only for the tab bar icons. It must gain a branch whenever MainTab does.
 */
private fun MainTab.icon() = when (this) {
    MainTab.HOME -> Icons.Default.Home
    MainTab.AGRI_DOMAINS -> Icons.Default.Agriculture
    MainTab.MARKETPLACE -> Icons.Default.Storefront
    MainTab.SMART_TRANSPORT -> Icons.Default.LocalShipping
    MainTab.JOBS_ADVISORY -> Icons.Default.Work
    MainTab.AI_ADVISOR -> Icons.Default.SmartToy
}
