/*
 * The app's start: the theme, the language and one tab per MainTab value, the selected tab's
 * screen below the tab bar.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Agriculture
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import com.example.model.AppLanguage
import com.example.model.LocalAppLanguage
import com.example.model.LocalizationManager
import com.example.model.TranslationStrings
import com.example.ui.MainTab
import com.example.network.HostartsApiClient
import com.example.network.HostartsTokenManager
import com.example.network.NetworkConnectivityMonitor
import com.example.network.OpenWeatherClient
import com.example.ui.theme.AppThemeMode
import com.example.ui.theme.MirazadTheme
import com.example.util.AppCtx

class MainActivity : ComponentActivity() {
    companion object {
        /** Preferences naming the backend (backend_url) and weather (weather_url) servers. */
        const val SETTINGS = "mirazad_settings"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCtx.init(this)
        HostartsTokenManager.init(this)
        NetworkConnectivityMonitor.init(this)
        // The servers the app talks to; a setting may name others than the built-in ones.
        val settings = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        HostartsApiClient.updateBaseUrl(settings.getString("backend_url", null) ?: BuildConfig.HOSTARTS_SERVER_URL)
        settings.getString("weather_url", null)?.let(OpenWeatherClient::updateBaseUrl)
        setContent { MirazadApp() }
    }
}

@Composable
fun MirazadApp() {
    var tab by rememberSaveable { mutableStateOf(MainTab.HOME) }
    val language = AppLanguage.ARABIC
    val strings = LocalizationManager.getStrings(language)
    CompositionLocalProvider(
        LocalAppLanguage provides language,
        LocalLayoutDirection provides if (language.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr,
    ) {
        MirazadTheme(AppThemeMode.SYSTEM) {
            Scaffold(bottomBar = {
                NavigationBar {
                    MainTab.entries.forEach { t ->
                        NavigationBarItem(
                            selected = t == tab,
                            onClick = { tab = t },
                            icon = { Icon(t.icon(), contentDescription = null) },
                            label = { Text(t.label(strings), maxLines = 1, overflow = TextOverflow.Ellipsis) },
                        )
                    }
                }
            }) { padding ->
                Box(Modifier.fillMaxSize().padding(padding)) {
                    Text(tab.label(strings))
                }
            }
        }
    }
}

fun MainTab.label(s: TranslationStrings): String = when (this) {
    MainTab.HOME -> s.navHome
    MainTab.AGRI_DOMAINS -> s.navBranches
    MainTab.MARKETPLACE -> s.navMarketplace
    MainTab.SMART_TRANSPORT -> s.navFreight
    MainTab.JOBS_ADVISORY -> s.navJobs
    MainTab.AI_ADVISOR -> s.navAI
}

private fun MainTab.icon() = when (this) {
    MainTab.HOME -> Icons.Default.Home
    MainTab.AGRI_DOMAINS -> Icons.Default.Agriculture
    MainTab.MARKETPLACE -> Icons.Default.Storefront
    MainTab.SMART_TRANSPORT -> Icons.Default.LocalShipping
    MainTab.JOBS_ADVISORY -> Icons.Default.Work
    MainTab.AI_ADVISOR -> Icons.Default.SmartToy
}
