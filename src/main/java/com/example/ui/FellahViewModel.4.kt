/*
 * Holds the state and actions behind the market, transport and jobs screens, and sends local
 * changes through FarmingRepository. refreshShared fetches three lists from the server API, maps
 * each response into local entities and hands them to the repository's replace methods. Each list
 * is fetched inside its own try, so one failed request leaves the other two to proceed. sharedCall
 * only runs a server call when an access token is present, turns the Response into a Boolean and
 * shows a toast for each kind of failure, using serverDetail to read error bodies.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.FarmingRepository
import com.example.data.JobListingEntity
import com.example.data.MarketItemEntity
import com.example.data.TransportTripEntity
import com.example.network.HostartsApiClient
import com.example.network.HostartsTokenManager
import com.example.util.AppCtx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

class FellahViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = FarmingRepository(application)

    // State
    private val _onlyReturnTrips = MutableStateFlow(false)

    private val _isJobsSubTab = MutableStateFlow(false)

    // Actions
    fun toggleMarketFavorite(item: MarketItemEntity) {
        viewModelScope.launch {
            // The new value is the negation of the flag on the item passed in, so the caller's
            // copy of the item decides the result rather than the stored row.
            repository.toggleFavorite(item.id, !item.isFavorite)
        }
    }

    fun toggleOnlyReturnTrips() {
        // Flips the filter on every call, starting from false.
        _onlyReturnTrips.value = !_onlyReturnTrips.value
    }

    fun setJobsSubTab(isJobs: Boolean) {
        _isJobsSubTab.value = isJobs
    }

    private fun isSignedIn(): Boolean = !HostartsTokenManager.getAccessToken().isNullOrBlank()

    /** Best-effort message from an error body ({"detail": "..."}). */
    private fun serverDetail(body: String?): String {
        // A null body becomes an empty string, and JSONObject throws on it. A null body and a
        // non-JSON body therefore both end as an empty detail, as does a JSON body with no detail
        // key, because optString returns empty for a missing key.
        val d = try { JSONObject(body ?: "").optString("detail") } catch (_: Exception) { "" }
        return when {
            d.isBlank() -> "تعذر تنفيذ الطلب. حاول لاحقاً."
            // A detail that starts with [ or { is structured data such as a list of field errors,
            // not a sentence. A fixed field-check hint is shown in place of the raw JSON: for
            // {"detail":[...]} optString returns text starting with "[", which selects the hint.
            d.startsWith("[") || d.startsWith("{") -> "تحقق من الحقول المُدخلة (أرقام وهاتف صحيحان)."
            else -> d
        }
    }

    /**
     * Awaits a shared-server call and turns it into a Boolean. Shows a helpful
     * toast on failure (not signed in, error response, or offline).
     */
    private suspend fun <T> sharedCall(block: suspend () -> Response<T>): Boolean {
        // The sign-in check runs before block, so no request is sent without a token.
        if (!isSignedIn()) {
            AppCtx.toast("سجّل الدخول بحسابك لتتمكن من النشر أو الحذف أو الإبلاغ.")
            return false
        }
        return try {
            val res = block()
            // For a non-2xx response, the error body text goes through serverDetail: a 400 with
            // {"detail":"x"} shows x and returns false. An exception thrown by block, such as an
            // I/O failure, is caught below and also returns false.
            if (res.isSuccessful) true
            else { AppCtx.toast(serverDetail(res.errorBody()?.string())); false }
        } catch (e: Exception) {
            AppCtx.toast("تعذر الاتصال بالخادم. تحقق من الإنترنت.")
            false
        }
    }

    // ---------------------------------------------------------------------
    // Shared marketplace data from the backend.
    // ---------------------------------------------------------------------

    /** Pulls the latest shared market, transport and job listings into the local cache. */
    fun refreshShared() {
        viewModelScope.launch {
            // Market
            try {
                // Favorite ids are read from the market items already held, before the replace.
                // Each new entity takes isFavorite from this set, so favorites carry over for ids
                // still listed and are dropped for ids that disappear.
                val favIds = marketItems.value.filter { it.isFavorite }.map { it.id }.toSet()
                val resp = HostartsApiClient.getApi().getMarket()
                // A failed response or an exception leaves the cached market untouched.
                if (resp.isSuccessful) {
                    // A successful response with a null body is still passed to replaceMarket, as
                    // an empty list.
                    val listings = resp.body()?.items ?: emptyList()
                    repository.replaceMarket(listings.map {
                        // A blank unit falls back to a fixed default, and take(10) keeps the
                        // leading date part of an ISO-8601 timestamp.
                        MarketItemEntity(
                            id = it.id,
                            title = it.title,
                            description = it.description,
                            priceDzd = it.priceDzd,
                            wilayaCode = it.wilayaCode,
                            wilayaName = it.wilayaName,
                            category = it.category,
                            sellerName = it.sellerName,
                            sellerPhone = it.sellerPhone,
                            unit = it.unit.ifBlank { "كلغ" },
                            dateStr = it.createdAt.take(10),
                            isActive = true,
                            isFavorite = it.id in favIds,
                            isMine = it.isMine,
                            quantity = it.quantity,
                            reports = it.reports
                        )
                    })
                }
            } catch (_: Exception) {
            }
            // Transport
            try {
                val resp = HostartsApiClient.getApi().getTransport()
                if (resp.isSuccessful) {
                    val trips = resp.body()?.items ?: emptyList()
                    repository.replaceTrips(trips.map {
                        // isBooked is reset to 0 on every refresh, and pricePerTon is filled from
                        // the server's priceDzd field.
                        TransportTripEntity(
                            id = it.id,
                            transporterName = it.transporterName,
                            transporterPhone = it.phone,
                            truckType = it.truckType,
                            originWilaya = it.originWilaya,
                            destinationWilaya = it.destWilaya,
                            dateStr = it.dateStr,
                            totalCapacityTons = it.capacityTons,
                            availableSpaceTons = it.availableSpaceTons,
                            pricePerTon = it.priceDzd,
                            isReturnTrip = it.isReturnTrip,
                            isBooked = 0,
                            notes = it.notes,
                            isMine = it.isMine,
                            reports = it.reports,
                        )
                    })
                }
            } catch (_: Exception) {
            }
            // Jobs board
            try {
                val resp = HostartsApiClient.getApi().getJobs()
                if (resp.isSuccessful) {
                    val jobs = resp.body()?.items ?: emptyList()
                    repository.replaceJobs(jobs.map {
                        // Maps server field names to entity names: wilaya to wilayaName, and
                        // contactPhone to phone.
                        JobListingEntity(
                            id = it.id,
                            title = it.title,
                            isOffer = it.isOffer,
                            roleType = it.roleType,
                            wilayaName = it.wilaya,
                            salary = it.salary,
                            phone = it.contactPhone,
                            description = it.description,
                            dateStr = it.createdAt.take(10),
                            isMine = it.isMine,
                            reports = it.reports,
                        )
                    })
                }
            } catch (_: Exception) {
            }
        }
    }

}
