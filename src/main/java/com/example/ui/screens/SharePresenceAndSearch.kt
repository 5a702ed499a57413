/*
 * Suspend callback that publishes the user's presence at lat and lon, sending the phone-visibility
 * flag and the trimmed note, then reruns the area search with the captured screen state unless
 * cancelled. On success it stores the returned presence, closes the share panel and shows a
 * confirmation. A server rejection shows the server's detail text or a generic fallback, and an
 * exception shows a connection message.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.network.HostartsApiClient
import com.example.network.MapItemDto
import com.example.network.MapMeDto
import com.example.network.MapMeRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.osmdroid.views.MapView

/**
 * Shares the user's presence at the given position, then searches the current area again.
 */
class SharePresenceAndSearch(
    private val lat: Double,
    private val lon: Double,
    private val showPhone: MutableState<Boolean>,
    private val note: MutableState<String>,
    private val presence: MutableState<MapMeDto?>,
    private val shareOpen: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val start: Pair<Double, Double>,
    private val mapView: MutableState<MapView?>,
    private val scope: CoroutineScope,
    private val kinds: MutableState<Set<String>>,
    private val nearby: MutableState<List<MapItemDto>>,
    private val total: MutableState<Int>,
    private val loading: MutableState<Boolean>,
    private val radius: MutableState<Int>,
    private val selected: MutableState<MapItemDto?>
) : suspend (CoroutineScope) -> Unit {

    // The launching scope is not used; the search runs on the captured scope.
    override suspend fun invoke(launchScope: CoroutineScope) {
        try {
            val response = HostartsApiClient.api.putMapMe(
                MapMeRequest(
                    true,
                    lat,
                    lon,
                    getShowPhone(showPhone),
                    getNote(note).trim()
                )
            )
            if (response.isSuccessful) {
                setPresence(presence, response.body())
                // The share panel closes only on success, so after a failure it stays open.
                setShareOpen(shareOpen, false)
                setMessage(message, "ستظهر على الخريطة بموضع تقريبي.")
            } else {
                // detailOf receives the raw error body, or null when there is none, together with
                // the fallback text.
                setMessage(
                    message,
                    detailOf(response.errorBody()?.string(), "تعذّر الحفظ.")
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            setMessage(message, "تعذّر الحفظ، تحقق من الاتصال.")
        }
        // This is reached on every path but cancellation, including after an exception.
        searchHere(start, mapView, scope, kinds, nearby, total, loading, message, radius, selected)
    }
}
