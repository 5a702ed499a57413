/*
 * Builds a map screen that searches for nearby items around the selected wilaya's center or the
 * device's position, and lists the results under a fixed-height osmdroid map. All screen state
 * lives here as Compose state, and the helper functions receive lambda setters, so results they
 * produce come back as state changes that recompose the filters, map and list. The osmdroid
 * configuration block sits above the AndroidView in the composition, so it runs before the factory
 * creates the MapView. Changing the kind or radius chips re-runs the search, and the user's own
 * presence and listings load once when the screen appears.
 */
package com.example.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.model.GpsLocationHelper
import com.example.model.WilayaInfo
import com.example.model.tr
import com.example.network.MapItemDto
import com.example.network.MapMeDto
import com.example.network.MapMyListingDto
import java.io.File
import org.osmdroid.config.Configuration
import org.osmdroid.views.MapView

// Declared elsewhere in this file:
//   KIND_LABELS: List<Pair<String, String>>
//   onPermissionResult(...)   handles the location permission result
//   locateMe(...)             requests/uses the device location, then searches around it
//   loadNearby(...)           runs the nearby search for a center point
//   loadMine(...)             loads the user's presence and own listings
//   createMapView(...)        builds the osmdroid MapView
//   configureMapView(...)     refreshes the MapView overlays
//   nearbyList(...)           the results list content

@Composable
fun NearbyMapScreen(
    selectedWilaya: WilayaInfo,
    onSelectWilaya: (WilayaInfo) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Coroutines launched in this scope by the helpers are cancelled when the screen leaves the
    // composition.
    val scope = rememberCoroutineScope()

    // One-time osmdroid setup: user agent and on-disk tile cache.
    remember {
        // remember caches the block's result, so this setup runs on the first composition only,
        // not on every recomposition.
        Configuration.getInstance().apply {
            userAgentValue = context.packageName
            val basePath = File(context.cacheDir, "osmdroid")
            osmdroidBasePath = basePath
            osmdroidTileCache = File(basePath, "tiles")
        }
        // The block only has to return some value for remember to cache, so the integer is never
        // read.
        0
    }

    // Recomputed on every recomposition, so it follows a new selectedWilaya without being stored
    // in state.
    val wilayaCenter = GpsLocationHelper.getCoordinatesForWilaya(selectedWilaya.code)

    var nearby by remember { mutableStateOf(emptyList<MapItemDto>()) }
    var total by remember { mutableStateOf(0) }
    var loading by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf("") }
    var gpsCoords by remember { mutableStateOf<Pair<Double, Double>?>(null) }
    var radiusKm by remember { mutableStateOf(50) }
    // Starts with all four kinds enabled, and each chip removes or adds one of them.
    var kinds by remember { mutableStateOf(setOf("market", "transport", "job", "people")) }
    var selectedItem by remember { mutableStateOf<MapItemDto?>(null) }
    var presence by remember { mutableStateOf<MapMeDto?>(null) }
    var myListings by remember { mutableStateOf(emptyList<MapMyListingDto>()) }
    var drawingMyRect by remember { mutableStateOf(false) }
    var search by remember { mutableStateOf("") }
    var showPeople by remember { mutableStateOf(false) }

    // Live MapView, set by the AndroidView factory.
    val mapViewRef = remember { mutableStateOf<MapView?>(null) }
    var permissionError by remember { mutableStateOf<String?>(null) }

    // A fresh local function is defined on each recomposition, so kinds and radiusKm are read as
    // they stand when it runs. Each lambda writes one piece of state that the helper reports back.
    fun searchHere(center: Pair<Double, Double>) = loadNearby(center, mapViewRef, scope, kinds, radiusKm, { nearby = it }, { total = it }, { loading = it }, { message = it }, { selectedItem = it })

    // The two setters receive the user's presence and own listings.
    fun reloadMine() = loadMine(scope, { presence = it }, { myListings = it })

    // The permission result is routed to onPermissionResult with setters for gpsCoords,
    // permissionError and message.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onPermissionResult(result, context, onSelectWilaya, { gpsCoords = it }, { permissionError = it }, { message = it })
    }

    // Re-run the search whenever the kind filter or the radius changes.
    LaunchedEffect(kinds, radiusKm) {
        // Also runs on first entry into composition. For example, tapping the 25 km chip changes
        // radiusKm from 50 to 25, which restarts this effect and searches around wilayaCenter with
        // the new radius. A wilaya change alone does not restart it, because the keys are only
        // kinds and radiusKm.
        searchHere(wilayaCenter)
    }

    LaunchedEffect(Unit) {
        // The Unit key means this runs once for as long as the screen stays in composition.
        reloadMine()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // ---- Top bar ----
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
            Text(tr("الخريطة"), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // ---- Filters ----
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Toggling builds a new set rather than mutating it, and that new set is what triggers
            // the search effect. For example, tapping "job" with all four selected leaves {market,
            // transport, people}.
            KIND_LABELS.forEach { (kind, label) ->
                val selectedChip = kinds.contains(kind)
                FilterChip(
                    selected = selectedChip,
                    onClick = { kinds = if (kind in kinds) kinds - kind else kinds + kind },
                    label = { Text(tr(label)) }
                )
            }
            // Radius chips are mutually exclusive, since only one value can equal radiusKm. The
            // default structural equality check means tapping the chip already selected stores an
            // equal value and does not re-run the search.
            listOf(10, 25, 50, 100, 200).forEach { r ->
                val selectedChip = radiusKm == r
                FilterChip(
                    selected = selectedChip,
                    onClick = { radiusKm = r },
                    label = { Text("$r km") }
                )
            }
        }

        // ---- Location search + reload ----
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // locateMe reports the position through gpsCoords and searches around the point it
            // hands to the trailing lambda. On a permission request, the outcome arrives later
            // through the launcher.
            Button(
                onClick = {
                    locateMe(context, launcher, onSelectWilaya, { gpsCoords = it }, { permissionError = it }, { message = it }) { point ->
                        searchHere(point)
                    }
                }
            ) {
                Icon(Icons.Default.Search, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text("بحث في هذه الولاية", fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            // Always searches around the wilaya center, even after a GPS fix.
            OutlinedButton(
                onClick = { searchHere(wilayaCenter) }
            ) {
                Icon(Icons.Default.Refresh, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text(tr("إعادة تحميل"), fontSize = 13.sp)
            }
            // Reflects the loading flag that loadNearby sets through its setter.
            if (loading) {
                Text(tr("جارٍ التحميل..."), fontSize = 12.sp)
            }
        }

        // Status / error message
        if (message.isNotEmpty()) {
            // Any non-empty message, from a search or from the permission flow, is shown in the
            // error color.
            Text(
                tr(message),
                color = MaterialTheme.colorScheme.error,
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
        }

        // ---- Map ----
        AndroidView(
            factory = { factoryContext -> createMapView(wilayaCenter, mapViewRef, factoryContext) },
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp),
            update = { mapView ->
                configureMapView(mapView, context, gpsCoords, selectedItem, { selectedItem = it }, nearby)
            },
        )
        // Shown under the map: the factory creates the MapView once and records it in mapViewRef,
        // and the update block runs again whenever gpsCoords, selectedItem or nearby change, so
        // the overlays follow the latest results.
        Text("\u00a9 OpenStreetMap", fontSize = 10.sp, color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = 12.dp))

        // ---- Results list ----
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // weight(1f) gives the list all the height left below the 300 dp map. The list
            // receives the screen's state together with setters and the searchHere and reloadMine
            // actions, so actions started from the list update the same state as the controls
            // above.
            nearbyList(
                context, launcher, onSelectWilaya, wilayaCenter, mapViewRef, gpsCoords, permissionError,
                nearby, total, loading, message, selectedItem, { selectedItem = it }, presence, myListings,
                drawingMyRect, { drawingMyRect = it }, search, { search = it }, showPeople, { showPeople = it },
                { searchHere(it) }, { reloadMine() }
            )
        }
    }
}
