/*
 * Suspend callback that asks the server to stop showing the user on the map, then records the
 * returned presence and a status message. Unless cancelled, it reruns the area search from the
 * start position with the captured screen state afterwards. Network exceptions become a connection
 * message rather than being thrown to the caller.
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
 * Hides the user's presence on the map, then searches the current area again.
 */
class HidePresenceAndSearch(
    private val presence: MutableState<MapMeDto?>,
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
                    false // remaining fields keep their defaults
                )
            )
            // A non-successful response sets neither the presence nor the message, but the search
            // below still runs.
            if (response.isSuccessful) {
                setPresence(presence, response.body())
                setMessage(message, "أُخفي موقعك عن الخريطة.")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            setMessage(message, "تعذّر الحفظ، تحقق من الاتصال.")
        }
        // This is outside the try block, so it runs whether the update succeeded, was rejected or
        // threw, unless the coroutine was cancelled.
        searchHere(start, mapView, scope, kinds, nearby, total, loading, message, radius, selected)
    }
}
