package com.example

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performScrollToNode
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.WorkManagerImpl
import com.example.data.AppDatabase
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.StandIns

/**
 * Does before the activity starts what the host does here in place of Android: starts the backend
 * and weather stand-ins (once) and points the app's settings at them, and creates the manifest's
 * start-up provider (Robolectric creates no providers), which initialises WorkManager for this
 * test's application (the app's database and the view-model factory, which keep the first test's
 * application, are let go too, as a new process would), and reports the device's network as validated, as a connected phone does.
 * Use it as the outer rule.
 */
class AppHostRule : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        listOf(WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance", AppInitializer::class.java to "sInstance",
            AppDatabase::class.java to "INSTANCE", ViewModelProvider.AndroidViewModelFactory::class.java to "_instance")
            .forEach { (type, field) -> type.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "dz.mirazad.app.androidx-startup")
        val (backend, weather) = StandIns.start()
        context.getSharedPreferences(MainActivity.SETTINGS, Context.MODE_PRIVATE)
            .edit().putString("backend_url", backend).putString("weather_url", weather).commit()
        clearFileProviderCache()
    }
}

/**
 * Robolectric gives every test a new data folder, but FileProvider keeps the first one's roots in
 * a static cache; tests that share files clear it first.
 */
fun clearFileProviderCache() {
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (cache.get(null) as MutableMap<*, *>).clear()
}

/** Waits for [condition], letting the main looper run between checks (WorkManager posts to it). */
fun ComposeTestRule.awaitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        waitForIdle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(50)
    }
}

/** Waits for the app to start an activity with [action] (other starts, such as a permission request, are passed over). */
fun ComposeTestRule.awaitStarted(action: String): Intent {
    val app = ApplicationProvider.getApplicationContext<Application>()
    var found: Intent? = null
    awaitUntil {
        while (found == null) found = (shadowOf(app).nextStartedActivity ?: break).takeIf { it.action == action }
        found != null
    }
    return found!!
}

/** Scrolls the screen's list to the node with [text] once it has loaded. */
fun ComposeTestRule.awaitScrollTo(text: String) = awaitUntil {
    val lists = onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
    lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(text, substring = true)) }.isSuccess }
}

/** Clicks through the node's semantics, wherever the node sits on the screen. */
fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)
