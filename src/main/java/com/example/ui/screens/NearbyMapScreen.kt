/*
 * The nearby map (opened from HOME): an osmdroid map around the selected wilaya's centre or the
 * device's position, with kind and radius filters, and the results listed under it (call or
 * WhatsApp a result, show it on the map). The user can show or hide an approximate position of
 * their own with a note, and place their listings on the map. All screen state lives in Compose
 * MutableState holders that the helpers below read and write; the server answers through
 * map/nearby, map/me and map/listing-location. pinIcon paints a coloured, white-ringed circle
 * holding the emoji that emojiFor picks, in the colour colorFor picks; meIcon paints a fixed dot.
 * whatsappNumber and detailOf turn raw phone and JSON text into display values.
 */
package com.example.ui.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.model.GpsLocationHelper
import com.example.model.WilayaInfo
import com.example.model.tr
import com.example.model.trf
import com.example.network.HostartsApiClient
import com.example.network.MapItemDto
import com.example.network.MapMeDto
import com.example.network.MapMyListingDto
import com.example.ui.screens.ComposableSingletonsNearbyMapScreen as NearbyParts
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker

/** (raw kind, Arabic label) */
private val KIND_LABELS = listOf(
    "market" to "سوق",
    "transport" to "نقل",
    "job" to "توظيف",
    "people" to "أشخاص",
)

/**
 * The circle is inset 4 px from the 76 px edge, so the 5 px stroke (2.5 px outside radius 34)
 * stays inside the bitmap. The +14 baseline offset lowers the 40 px text towards the middle.
 */
private fun pinIcon(ctx: Context, emoji: String, color: Int): Drawable {
    val s = 76
    val bmp = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    val p = Paint(Paint.ANTI_ALIAS_FLAG)
    p.style = Paint.Style.FILL
    p.color = color
    canvas.drawCircle(s / 2f, s / 2f, s / 2f - 4f, p)
    p.style = Paint.Style.STROKE
    p.strokeWidth = 5f
    p.color = Color.WHITE
    canvas.drawCircle(s / 2f, s / 2f, s / 2f - 4f, p)
    p.style = Paint.Style.FILL
    p.textSize = 40f
    p.textAlign = Paint.Align.CENTER
    canvas.drawText(emoji, s / 2f, s / 2f + 14f, p)
    return BitmapDrawable(ctx.resources, bmp)
}

/**
 * Draws three concentric circles: a translucent halo of radius 22, a white ring of radius 11, and
 * a solid centre of radius 4 (22 / 5.5).
 */
private fun meIcon(ctx: Context): Drawable {
    val s = 44
    val bmp = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    val p = Paint(Paint.ANTI_ALIAS_FLAG)
    p.color = Color.argb(70, 26, 115, 232)
    canvas.drawCircle(s / 2f, s / 2f, s / 2f, p)
    p.color = Color.WHITE
    canvas.drawCircle(s / 2f, s / 2f, s / 4f, p)
    p.color = Color.rgb(26, 115, 232)
    canvas.drawCircle(s / 2f, s / 2f, s / 5.5f, p)
    return BitmapDrawable(ctx.resources, bmp)
}

/**
 * Every kind other than the three listed, including "people", gets the last emoji. colorFor falls
 * back the same way.
 */
internal fun emojiFor(type: String) = when (type) {
    "market" -> "🛒"
    "transport" -> "🚚"
    "job" -> "💼"
    else -> "🧑‍🌾"
}

private fun colorFor(type: String) = when (type) {
    "market" -> Color.rgb(46, 125, 50)
    "transport" -> Color.rgb(21, 101, 192)
    "job" -> Color.rgb(106, 27, 154)
    else -> Color.rgb(239, 108, 0)
}

/** Digits only (the partners' digitsOnly keeps '+' too). */
private fun phoneDigits(s: String) = buildString {
    for (c in s) if (c.isDigit()) append(c)
}

/** Local contact number → international WhatsApp number (leading 0 replaced by 213). */
private fun whatsappNumber(phone: String): String {
    var d = phoneDigits(phone)
    // Example: "0555 12 34 56" becomes "0555123456", then "213555123456". Input without a leading
    // 0 comes back as digits only.
    if (d.startsWith("0")) d = "213" + d.substring(1)
    return d
}

/** Pull the "detail" text out of a raw JSON string. */
internal fun detailOf(raw: String?, fallback: String): String {
    if (raw.isNullOrBlank()) return fallback
    // Returns the first non-empty detail value. For example, {"detail":"Not found"} gives "Not
    // found".
    Regex("\"detail\"\\s*:\\s*\"([^\"]+)\"").find(raw)?.let { return it.groupValues[1] }
    return fallback
}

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

    // The screen's state lives in MutableState holders that the helpers below read and write.
    val nearby = remember { mutableStateOf(emptyList<MapItemDto>()) }
    val total = remember { mutableStateOf(0) }
    val loading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val gpsCoords = remember { mutableStateOf<Pair<Double, Double>?>(null) }
    val radiusKm = remember { mutableStateOf(50) }
    // Starts with all four kinds enabled, and each chip removes or adds one of them.
    val kinds = remember { mutableStateOf(setOf("market", "transport", "job", "people")) }
    val selectedItem = remember { mutableStateOf<MapItemDto?>(null) }
    val presence = remember { mutableStateOf<MapMeDto?>(null) }
    val myListings = remember { mutableStateOf(emptyList<MapMyListingDto>()) }
    // The "show me on the map" panel: open flag, note and phone choice.
    val shareOpen = remember { mutableStateOf(false) }
    val note = remember { mutableStateOf("") }
    val showPhone = remember { mutableStateOf(false) }

    // Live MapView, set by the AndroidView factory.
    val mapViewRef = remember { mutableStateOf<MapView?>(null) }
    // What to do with the position once the location permission request is answered.
    val pendingLocated = remember { mutableStateOf<((Double, Double) -> Unit)?>(null) }

    // Searches around the map centre, or around center while the map is not ready.
    fun searchHere(center: Pair<Double, Double>) =
        com.example.ui.screens.searchHere(center, mapViewRef, scope, kinds, nearby, total, loading, message, radiusKm, selectedItem)

    // Loads the user's presence and own listings.
    fun reloadMine() = com.example.ui.screens.reloadMine(scope, presence, myListings)

    // The permission result runs the pending location callback.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        handlePermissionResults(pendingLocated, context, message, onSelectWilaya, gpsCoords, result)
    }

    // Re-run the search whenever the kind filter or the radius changes.
    LaunchedEffect(kinds.value, radiusKm.value) {
        // Also runs on first entry into composition. For example, tapping the 25 km chip changes
        // radiusKm from 50 to 25, which restarts this effect and searches around the map's centre
        // (wilayaCenter until the map is ready) with the new radius. A wilaya change alone does
        // not restart it, because the keys are only kinds and radiusKm.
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
                Icon(Icons.Default.ArrowBack, contentDescription = "Back")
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
                val selectedChip = kinds.value.contains(kind)
                FilterChip(
                    selected = selectedChip,
                    onClick = { toggleKind(kind, kinds) },
                    label = { Text(tr(label)) }
                )
            }
            // Radius chips are mutually exclusive, since only one value can equal radiusKm. The
            // default structural equality check means tapping the chip already selected stores an
            // equal value and does not re-run the search.
            listOf(10, 25, 50, 100, 200).forEach { r ->
                val selectedChip = radiusKm.value == r
                FilterChip(
                    selected = selectedChip,
                    onClick = { setRadius(radiusKm, r) },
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
            // locate reports the position through gpsCoords, moves the map there and searches
            // around it. On a permission request, the outcome arrives later through the launcher.
            Button(
                onClick = {
                    locate(context, launcher, message, onSelectWilaya, gpsCoords, pendingLocated) { la, lo ->
                        onLocationChosen(mapViewRef, scope, kinds, nearby, total, loading, message, radiusKm, selectedItem, la, lo)
                    }
                }
            ) {
                Icon(Icons.Default.Search, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text("بحث في هذه الولاية", fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            // Searches around the map's centre (the wilaya center until the map is ready).
            OutlinedButton(
                onClick = { searchHere(wilayaCenter) }
            ) {
                Icon(Icons.Default.Refresh, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text(tr("إعادة تحميل"), fontSize = 13.sp)
            }
            // Reflects the loading flag that loadNearby sets through its setter.
            if (loading.value) {
                Text(tr("جارٍ التحميل..."), fontSize = 12.sp)
            }
        }

        // Status / error message
        if (message.value.isNotEmpty()) {
            // Any non-empty message, from a search or from the permission flow, is shown in the
            // error color.
            Text(
                tr(message.value),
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
                configureMapView(mapView, context, gpsCoords.value, selectedItem.value, { setSelected(selectedItem, it) }, nearby.value,
                    LocationChosenAction(mapViewRef, scope, kinds, nearby, total, loading, message, radiusKm, selectedItem))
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
            // receives the screen's state holders, so actions started from the list update the
            // same state as the controls above.
            nearbyList(
                context, launcher, onSelectWilaya, wilayaCenter, mapViewRef, scope, gpsCoords, pendingLocated,
                kinds, nearby, total, loading, message, radiusKm, selectedItem, presence, myListings,
                shareOpen, note, showPhone
            )
        }
    }
}

/**
 * These one-line accessors read or write a holder's value at the moment they are called, so code
 * inside a launched coroutine sees whatever value the holder has when that code runs.
 */
private fun getNearby(s: MutableState<List<MapItemDto>>) = s.value

private fun getTotal(s: MutableState<Int>) = s.value

private fun setTotal(s: MutableState<Int>, v: Int) { s.value = v }

private fun getLoading(s: MutableState<Boolean>) = s.value

private fun setLoading(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun getMessage(s: MutableState<String>) = s.value

private fun getLocation(s: MutableState<Pair<Double, Double>?>) = s.value

internal fun getQuery(s: MutableState<String>) = s.value

private fun getRadius(s: MutableState<Int>) = s.value

private fun setRadius(s: MutableState<Int>, v: Int) { s.value = v }

private fun getExpanded(s: MutableState<Boolean>) = s.value

internal fun setExpanded(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun getKinds(s: MutableState<Set<String>>) = s.value

private fun getSelected(s: MutableState<MapItemDto?>) = s.value

private fun getPresence(s: MutableState<MapMeDto?>) = s.value

private fun getMyListings(s: MutableState<List<MapMyListingDto>>) = s.value

internal fun getDrawerOpen(s: MutableState<Boolean>) = s.value

private fun setDrawerOpen(s: MutableState<Boolean>, v: Boolean) { s.value = v }

internal fun getMapView(s: MutableState<MapView?>) = s.value

private fun getOnLocated(s: MutableState<((Double, Double) -> Unit)?>) = s.value

/** Counts nearby searches; only the most recent one may write its outcome to the screen state. */
private var nearbyRequest = 0

private fun loadNearby(
    scope: kotlinx.coroutines.CoroutineScope,
    kinds: MutableState<Set<String>>,
    nearby: MutableState<List<MapItemDto>>,
    total: MutableState<Int>,
    loading: MutableState<Boolean>,
    message: MutableState<String>,
    radius: MutableState<Int>,
    selected: MutableState<MapItemDto?>,
    lat: Double,
    lon: Double,
) {
    // An empty kind set skips the network entirely: the list is cleared, the total is zeroed, and
    // any search still running is superseded, so the loading flag is lowered.
    if (getKinds(kinds).isEmpty()) {
        nearbyRequest++
        setNearby(nearby, emptyList())
        setTotal(total, 0)
        setLoading(loading, false)
        return
    }
    // The loading flag is raised and the message cleared before the coroutine starts, so the UI
    // changes immediately rather than after the launch is scheduled.
    setLoading(loading, true)
    setMessage(message, "")
    val request = ++nearbyRequest
    scope.launch {
        try {
            // Radius and kinds are read inside the coroutine, not when loadNearby is called. The
            // Int radius is sent as kilometres in a Double, and kinds are comma-joined in set
            // order, e.g. {"a","b"} gives "a,b".
            val res =
                HostartsApiClient.api.getMapNearby(
                    lat = lat,
                    lon = lon,
                    radiusKm = getRadius(radius).toDouble(),
                    kinds = getKinds(kinds).joinToString(","),
                )
            if (request != nearbyRequest) return@launch
            // On success the list becomes the body's items, or empty if the body is null, and the
            // selection is cleared because the selected item may not appear in the new results.
            if (res.isSuccessful) {
                val b = res.body()
                setNearby(nearby, b?.items ?: emptyList())
                setTotal(total, b?.total ?: 0)
                setSelected(selected, null)
            } else if (res.code() == 401) {
                setNearby(nearby, emptyList())
                setTotal(total, 0)
                setMessage(message, "سجّل دخولك لترى من حولك على الخريطة.")
            } else {
                setNearby(nearby, emptyList())
                setTotal(total, 0)
                setMessage(message, detailOf(res.errorBody()?.string(), "تحقق من الموقع"))
            }
        } catch (e: Exception) {
            if (request != nearbyRequest) return@launch
            setNearby(nearby, emptyList())
            setTotal(total, 0)
            setMessage(message, "تعذّر التحميل، تحقق من الاتصال.")
        }
        // For the most recent search this line runs after every branch, including the catch, so
        // the loading flag raised before the launch is lowered once that coroutine gets this far.
        setLoading(loading, false)
    }
}

/** Re-queries around the current map centre, or around [pair] when the map is not ready. */
internal fun searchHere(
    pair: Pair<Double, Double>,
    mapView: MutableState<MapView?>,
    scope: kotlinx.coroutines.CoroutineScope,
    kinds: MutableState<Set<String>>,
    nearby: MutableState<List<MapItemDto>>,
    total: MutableState<Int>,
    loading: MutableState<Boolean>,
    message: MutableState<String>,
    radius: MutableState<Int>,
    selected: MutableState<MapItemDto?>,
) {
    // The centre is null when no MapView is held, and the supplied pair is used in that case.
    val c = getMapView(mapView)?.mapCenter
    if (c != null) {
        loadNearby(
            scope,
            kinds,
            nearby,
            total,
            loading,
            message,
            radius,
            selected,
            c.latitude,
            c.longitude,
        )
    } else {
        loadNearby(
            scope,
            kinds,
            nearby,
            total,
            loading,
            message,
            radius,
            selected,
            pair.first,
            pair.second,
        )
    }
}

/** Refresh self-visibility and my listings. */
internal fun reloadMine(
    scope: kotlinx.coroutines.CoroutineScope,
    presence: MutableState<MapMeDto?>,
    myListings: MutableState<List<MapMyListingDto>>,
) {
    // Both requests run one after the other in a single coroutine. A non-successful response
    // leaves that holder's previous value, and an exception in the first request skips the second.
    scope.launch {
        try {
            HostartsApiClient.api.getMapMe().let { res -> if (res.isSuccessful) setPresence(presence, res.body()) }
            HostartsApiClient.api.getMapMyListings().let { res ->
                if (res.isSuccessful) setMyListings(
                    myListings,
                    res.body()?.items ?: emptyList(),
                )
            }
        } catch (e: Exception) {
        }
    }
}

/**
 * Shows a progress message, then asks GpsLocationHelper for a position. A fallback detection only
 * changes the message. A real fix stores the coordinates, reports the wilaya, and then calls
 * onLocated, in that order.
 */
private fun withLocation(
    context: Context,
    message: MutableState<String>,
    onWilaya: (WilayaInfo) -> Unit,
    location: MutableState<Pair<Double, Double>?>,
    onLocated: (Double, Double) -> Unit,
) {
    setMessage(message, "جارٍ تحديد موقعك...")
    GpsLocationHelper.detectDeviceLocation(context) { detection ->
        if (detection.isFallback) {
            setMessage(message, "تعذّر تحديد موقعك. فعّل GPS واسمح للتطبيق بالوصول إلى الموقع.")
        } else {
            setMessage(message, "")
            setLocation(location, detection.latitude to detection.longitude)
            onWilaya(detection.wilaya)
            onLocated(detection.latitude, detection.longitude)
        }
    }
}

/** Runs the pending location callback once any location permission has been granted. */
internal fun handlePermissionResults(
    pending: MutableState<((Double, Double) -> Unit)?>,
    context: Context,
    message: MutableState<String>,
    onWilaya: (WilayaInfo) -> Unit,
    location: MutableState<Pair<Double, Double>?>,
    results: Map<String, Boolean>,
) {
    // The pending callback is read and cleared before the results are checked, so each permission
    // result consumes at most one stored callback, even on denial.
    val cb = getOnLocated(pending)
    setOnLocated(pending, null)
    // Granting either permission is enough. A denial and a missing callback both produce the same
    // message.
    if (results.values.any { it } && cb != null) {
        withLocation(context, message, onWilaya, location, cb)
    } else {
        setMessage(message, "لم يتم منح إذن الوصول إلى الموقع.")
    }
}

private fun locate(
    context: Context,
    launcher: androidx.activity.compose.ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    message: MutableState<String>,
    onWilaya: (WilayaInfo) -> Unit,
    location: MutableState<Pair<Double, Double>?>,
    pending: MutableState<((Double, Double) -> Unit)?>,
    onLocated: (Double, Double) -> Unit,
) {
    // Holding either fine or coarse permission lets locate go straight to detection without a
    // request.
    val fine =
        androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    val coarse =
        androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    if (fine || coarse) {
        withLocation(context, message, onWilaya, location, onLocated)
    } else {
        // The permission dialog answers asynchronously through the launcher, so the callback is
        // stored where handlePermissionResults reads it back.
        setOnLocated(pending, onLocated)
        launcher.launch(
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )
    }
}

private fun moveTo(
    mapView: MutableState<MapView?>,
    lat: Double,
    lon: Double,
) {
    // The zoom is set before the animation to the target. Both calls do nothing when no MapView is
    // held.
    getMapView(mapView)?.controller?.setZoom(11.0)
    getMapView(mapView)?.controller?.animateTo(GeoPoint(lat, lon))
}

private fun toggleKind(
    kind: String,
    kinds: MutableState<Set<String>>,
) {
    // Removes the kind if present and adds it otherwise. For example, toggling "x" on {"x"} leaves
    // an empty set, which makes the next loadNearby skip the request.
    setKinds(kinds, if (getKinds(kinds).contains(kind)) getKinds(kinds) - kind else getKinds(kinds) + kind)
}

@Composable
private fun ColumnScope.MapItemCardContent(dto: MapItemDto, context: Context) {
    // Stacks the title, a meta line and either contact buttons or a note, with 4 dp gaps inside 12
    // dp padding.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The title is prefixed with the emoji that emojiFor returns for dto.type.
        Text("${emojiFor(dto.type)} ${dto.title}", fontSize = 15.sp, fontWeight = FontWeight.Bold)
        // Parts are joined with " · ", and the wilaya part is left out when it is empty so no
        // separator is doubled: subtitle "A", empty wilaya and 3.46 km give "A · 3.5" followed by
        // the translated unit.
        val meta = buildString {
            append(dto.subtitle)
            if (dto.wilaya.isNotEmpty()) append(" · ${dto.wilaya}")
            // Locale.US keeps a dot as the decimal separator whatever the device locale is, and
            // %.1f rounds to one decimal, so 12.06 becomes "12.1".
            append(" · ${String.format(Locale.US, "%.1f", dto.distanceKm)} ${tr("كم")}")
        }
        Text(meta, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        // A local val can be smart-cast to String after the check below, and the click lambdas
        // rely on that.
        val phone = dto.phone
        // A null or blank number shows the note instead of the buttons, so neither intent is built
        // from it.
        if (!phone.isNullOrBlank()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Button(onClick = { dialPhone(context, phone) }) {
                    Icon(Icons.Filled.Call, contentDescription = null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(4.dp))
                    Text(tr("اتصال"))
                }
                OutlinedButton(onClick = { openWhatsApp(context, phone) }) {
                    Icon(Icons.Filled.Chat, contentDescription = null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(4.dp))
                    Text(tr("واتساب"))
                }
            }
        } else {
            Text(tr("لا يعرض رقم هاتف."), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
        }
    }
}

/**
 * ACTION_DIAL opens the dialer with the number filled in rather than placing the call; the tel:
 * URI carries whatever phoneDigits returns for the raw phone.
 */
private fun dialPhone(context: Context, phone: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneDigits(phone)}"))
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No dialer is installed on this device
    }
}

/**
 * Opens a wa.me link built from whatsappNumber's result with ACTION_VIEW, so the system picks the
 * handler for that https link.
 */
private fun openWhatsApp(context: Context, phone: String) {
    val url = "https://wa.me/${whatsappNumber(phone)}"
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Shows counted.value through the trf template and adds a muted hint text, which appears only when
 * the item list is empty and the empty flag is false.
 */
@Composable
private fun androidx.compose.foundation.lazy.LazyItemScope.NearbyResultsSummary(
    counted: MutableState<Int>,
    items: MutableState<List<MapItemDto>>,
    empty: MutableState<Boolean>,
) {
    Column(verticalArrangement = Arrangement.Top) {
        // trf fills the {0} slot with the count as a string, so a count of 7 puts "7" into the
        // translated template.
        Text(
            trf("بالقرب منك: {0}", counted.value.toString()),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // Both conditions must hold; when there are items, or when the flag is set, only the count
        // line shows.
        if (items.value.isEmpty() && !empty.value) {
            Text(
                tr("لا شيء حول هذه النقطة في هذا النطاق. وسّع نصف القطر أو حرّك الخريطة."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
            )
        }
    }
}

internal fun setNearby(s: MutableState<List<MapItemDto>>, v: List<MapItemDto>) { s.value = v }

internal fun setMessage(s: MutableState<String>, v: String) { s.value = v }

internal fun setSelected(s: MutableState<MapItemDto?>, v: MapItemDto?) { s.value = v }

internal fun setPresence(s: MutableState<MapMeDto?>, v: MapMeDto?) { s.value = v }

internal fun setMyListings(s: MutableState<List<MapMyListingDto>>, v: List<MapMyListingDto>) { s.value = v }

internal fun setLocation(s: MutableState<Pair<Double, Double>?>, v: Pair<Double, Double>) { s.value = v }

internal fun setOnLocated(s: MutableState<((Double, Double) -> Unit)?>, v: ((Double, Double) -> Unit)?) { s.value = v }

internal fun setKinds(s: MutableState<Set<String>>, v: Set<String>) { s.value = v }

internal fun getShowPhone(s: MutableState<Boolean>) = s.value

internal fun getNote(s: MutableState<String>) = s.value

internal fun setShareOpen(s: MutableState<Boolean>, v: Boolean) { s.value = v }

/** A point chosen on the map: the map moves there and the search runs around it. */
internal fun onLocationChosen(
    mapView: MutableState<MapView?>,
    scope: kotlinx.coroutines.CoroutineScope,
    kinds: MutableState<Set<String>>,
    nearby: MutableState<List<MapItemDto>>,
    total: MutableState<Int>,
    loading: MutableState<Boolean>,
    message: MutableState<String>,
    radius: MutableState<Int>,
    selected: MutableState<MapItemDto?>,
    lat: Double,
    lon: Double,
) {
    moveTo(mapView, lat, lon)
    loadNearby(scope, kinds, nearby, total, loading, message, radius, selected, lat, lon)
}

/** The osmdroid map, centred on [center]; it is recorded in [mapViewRef] for the helpers. */
private fun createMapView(center: Pair<Double, Double>, mapViewRef: MutableState<MapView?>, context: Context): MapView =
    MapView(context).apply {
        setTileSource(TileSourceFactory.MAPNIK)
        setMultiTouchControls(true)
        controller.setZoom(9.0)
        controller.setCenter(GeoPoint(center.first, center.second))
        mapViewRef.value = this
    }

/** Redraws the pins of [nearby] and the user's position; a tap on a pin selects it, a tap elsewhere searches there. */
private fun configureMapView(
    mapView: MapView,
    context: Context,
    gpsCoords: Pair<Double, Double>?,
    selectedItem: MapItemDto?,
    onSelect: (MapItemDto) -> Unit,
    nearby: List<MapItemDto>,
    onChoose: (Double, Double) -> Unit,
) {
    mapView.overlays.clear()
    mapView.overlays.add(MapEventsOverlay(object : MapEventsReceiver {
        override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
            onChoose(p.latitude, p.longitude)
            return true
        }

        override fun longPressHelper(p: GeoPoint) = false
    }))
    nearby.forEach { item ->
        val marker = Marker(mapView)
        marker.position = GeoPoint(item.lat, item.lon)
        marker.title = item.title
        marker.snippet = item.subtitle
        marker.icon = pinIcon(context, emojiFor(item.type), colorFor(item.type))
        marker.setOnMarkerClickListener { _, _ -> onSelect(item); true }
        mapView.overlays.add(marker)
        if (item == selectedItem) marker.showInfoWindow()
    }
    gpsCoords?.let { (lat, lon) ->
        mapView.overlays.add(Marker(mapView).apply {
            position = GeoPoint(lat, lon)
            icon = meIcon(context)
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
        })
    }
    mapView.invalidate()
}

/** The results list: the count, the user's presence card, their listings to place, then one card per result. */
private fun LazyListScope.nearbyList(
    context: Context,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    onSelectWilaya: (WilayaInfo) -> Unit,
    start: Pair<Double, Double>,
    mapView: MutableState<MapView?>,
    scope: kotlinx.coroutines.CoroutineScope,
    location: MutableState<Pair<Double, Double>?>,
    pending: MutableState<((Double, Double) -> Unit)?>,
    kinds: MutableState<Set<String>>,
    nearby: MutableState<List<MapItemDto>>,
    total: MutableState<Int>,
    loading: MutableState<Boolean>,
    message: MutableState<String>,
    radius: MutableState<Int>,
    selected: MutableState<MapItemDto?>,
    presence: MutableState<MapMeDto?>,
    myListings: MutableState<List<MapMyListingDto>>,
    shareOpen: MutableState<Boolean>,
    note: MutableState<String>,
    showPhone: MutableState<Boolean>,
) {
    item { NearbyResultsSummary(total, nearby, loading) }
    item {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                val me = getPresence(presence)
                if (me != null && me.visible) {
                    Text("✅ ${tr("أنت تظهر للآخرين بموضع تقريبي.")}${if (me.note.isNotEmpty()) " «${me.note}»" else ""}", fontSize = 12.sp)
                    OutlinedButton(
                        onClick = { scope.launch { HidePresenceAndSearch(presence, message, start, mapView, scope, kinds, nearby, total, loading, radius, selected)(this) } },
                        modifier = Modifier.testTag("hide_me"),
                        content = NearbyParts.hidePresenceButtonContent,
                    )
                } else {
                    OutlinedButton(onClick = { setShareOpen(shareOpen, !getExpanded(shareOpen)) }, modifier = Modifier.testTag("show_me"), content = NearbyParts.showPresenceButtonContent)
                    if (getExpanded(shareOpen)) {
                        OutlinedTextField(note.value, { note.value = it.take(80) }, Modifier.fillMaxWidth().testTag("me_note"), label = NearbyParts.noteLabel, singleLine = true)
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = getShowPhone(showPhone), onCheckedChange = { showPhone.value = it })
                            Text(tr("أعرض رقم هاتفي للتواصل"), fontSize = 13.sp)
                        }
                        Button(onClick = {
                            locate(context, launcher, message, onSelectWilaya, location, pending) { la, lo ->
                                scope.launch {
                                    SharePresenceAndSearch(la, lo, showPhone, note, presence, shareOpen, message, start, mapView, scope, kinds, nearby, total, loading, radius, selected)(this)
                                }
                            }
                        }, modifier = Modifier.fillMaxWidth().testTag("share_me"), content = NearbyParts.sharePresenceButtonContent)
                    }
                }
            }
        }
    }
    if (getMyListings(myListings).isNotEmpty()) item {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(tr("إعلاناتي على الخريطة"), fontWeight = FontWeight.Bold, fontSize = 14.sp)
                getMyListings(myListings).forEach { m ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text("${emojiFor(m.kind)} ${m.title}" + if (m.hasLocation) " ✅" else "", Modifier.weight(1f), fontSize = 13.sp)
                        OutlinedButton(onClick = {
                            locate(context, launcher, message, onSelectWilaya, location, pending) { la, lo ->
                                scope.launch {
                                    SaveListingLocationAndSearch(m, la, lo, message, scope, presence, myListings, start, mapView, kinds, nearby, total, loading, radius, selected)(this)
                                }
                            }
                        }) { Text(tr(if (m.hasLocation) "تحديث النقطة" else "ضع موقعي هنا"), fontSize = 11.sp) }
                    }
                }
            }
        }
    }
    items(getNearby(nearby).size, key = { "${getNearby(nearby)[it].type}-${getNearby(nearby)[it].id}" }) { index ->
        val dto = getNearby(nearby)[index]
        Card(
            onClick = AnimateToItemAction(dto, selected, mapView),
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            border = if (getSelected(selected) == dto) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
        ) { MapItemCardContent(dto, context) }
    }
}

