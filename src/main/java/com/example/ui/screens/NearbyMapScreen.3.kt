/*
 * Helpers for a nearby-map screen that keep all screen state in Compose MutableState holders,
 * which callers pass in explicitly. A nearby search picks the map centre (or a given point) and
 * runs the API call in the caller's coroutine scope, writing the items, total, loading flag,
 * message and selection back into those holders. Locating first checks location permissions. If
 * one is held it detects the position at once. Otherwise it parks the callback in a pending holder
 * and launches a permission request, and the permission-result handler later consumes that
 * callback.
 */
package com.example.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.example.model.GpsLocationHelper
import com.example.model.WilayaInfo
import com.example.network.HostartsApiClient
import com.example.network.MapItemDto
import com.example.network.MapMeDto
import com.example.network.MapMyListingDto
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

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

private fun getLocation(s: MutableState<Pair<Double, Double>>) = s.value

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
    // An empty kind set skips the network entirely: the list is cleared and the total is zeroed,
    // and the loading flag is left untouched.
    if (getKinds(kinds).isEmpty()) {
        setNearby(nearby, emptyList())
        setTotal(total, 0)
        return
    }
    // The loading flag is raised and the message cleared before the coroutine starts, so the UI
    // changes immediately rather than after the launch is scheduled.
    setLoading(loading, true)
    setMessage(message, "")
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
            // On success the list becomes the body's items, or empty if the body is null, and the
            // selection is cleared because the selected item may not appear in the new results.
            if (res.isSuccessful) {
                val b = res.body()
                setNearby(nearby, b?.items ?: emptyList())
                setTotal(total, b?.total ?: 0)
                setSelected(selected, null)
            } else if (res.code() == 401) {
                setNearby(nearby, emptyList())
                setMessage(message, "سجّل دخولك لترى من حولك على الخريطة.")
            } else {
                setNearby(nearby, emptyList())
                setMessage(message, detailOf(res.errorBody()?.string(), "تحقق من الموقع"))
            }
        } catch (e: Exception) {
            setNearby(nearby, emptyList())
            setMessage(message, "تعذّر التحميل، تحقق من الاتصال.")
        }
        // This line runs after every branch, including the catch, so the loading flag raised
        // before the launch is lowered once the coroutine gets this far.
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
    location: MutableState<Pair<Double, Double>>,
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
    location: MutableState<Pair<Double, Double>>,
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
    location: MutableState<Pair<Double, Double>>,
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
