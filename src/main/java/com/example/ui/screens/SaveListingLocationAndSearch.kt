/*
 * Suspend callback that stores a new map position for one of the user's listings, identified by
 * its kind and id, and reports the outcome in the message state. Whatever the outcome, unless
 * cancelled, it then reloads the user's own presence and listings and reruns the area search. Both
 * the user's entries and the nearby results are therefore refreshed after every save attempt.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.network.HostartsApiClient
import com.example.network.ListingGeoRequest
import com.example.network.MapItemDto
import com.example.network.MapMeDto
import com.example.network.MapMyListingDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.osmdroid.views.MapView

/**
 * Saves the listing's map position, reloads the user's own entries and searches again.
 */
class SaveListingLocationAndSearch(
    private val listing: MapMyListingDto,
    private val lat: Double,
    private val lon: Double,
    private val message: MutableState<String>,
    private val scope: CoroutineScope,
    private val presence: MutableState<MapMeDto?>,
    private val myListings: MutableState<List<MapMyListingDto>>,
    private val start: Pair<Double, Double>,
    private val mapView: MutableState<MapView?>,
    private val kinds: MutableState<Set<String>>,
    private val nearby: MutableState<List<MapItemDto>>,
    private val total: MutableState<Int>,
    private val loading: MutableState<Boolean>,
    private val radius: MutableState<Int>,
    private val selected: MutableState<MapItemDto?>
) : suspend (CoroutineScope) -> Unit {

    // The launching scope is not used; reload and search run on the captured scope.
    override suspend fun invoke(launchScope: CoroutineScope) {
        try {
            val response = HostartsApiClient.api.putListingLocation(
                ListingGeoRequest(
                    listing.kind,
                    listing.id,
                    lat,
                    lon
                )
            )
            // A single message covers both outcomes: a fixed confirmation on success, otherwise
            // the server's detail from the error body or the generic fallback.
            setMessage(
                message,
                if (response.isSuccessful) "وُضعت نقطة الإعلان على الخريطة."
                else detailOf(response.errorBody()?.string(), "تعذّر الحفظ.")
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            setMessage(message, "تعذّر الحفظ، تحقق من الاتصال.")
        }
        // This runs even when saving failed or threw (not when cancelled), and reloadMine receives
        // the same scope as the search.
        reloadMine(scope, presence, myListings)
        searchHere(start, mapView, scope, kinds, nearby, total, loading, message, radius, selected)
    }
}
