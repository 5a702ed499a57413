/*
 * Extension functions on FellahViewModel send ad-rental reservations and market or transport
 * updates to the HostartsApiClient API, and pass a learning-cycle trigger on to
 * MirazadAiLearningEngine. The two update helpers return the raw Retrofit Response, so callers
 * must check for success themselves. The reservation helper catches every exception and only logs
 * it. The four flow classes are hand-written map operators: each wraps an upstream Flow<Any?> and
 * converts every value before handing it to the downstream collector.
 */
package com.example.ui

import android.util.Log
import com.example.data.MarketItemEntity
import com.example.model.WilayaInfo
import com.example.network.HostartsAdRentalRequest
import com.example.network.HostartsApiClient
import com.example.network.MirazadAiLearningEngine
import com.example.network.SharedMarketIn
import com.example.network.SharedTripIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Any failure, including a network error, is caught and logged as a warning, so callers never see
 * an exception and are not told whether the server took the reservation.
 */
private suspend fun FellahViewModel.submitAdRentalReservation(companyName: String, contactPerson: String, phoneNumber: String, wilaya: String, businessSector: String, duration: String, slotNumber: Int, screenName: String) {
            try {
                val client: HostartsApiClient = HostartsApiClient
                val adAPI = client.api
                val adRentalRequest = HostartsAdRentalRequest(
                    companyName = companyName,
                    contactPerson = contactPerson,
                    phoneNumber = phoneNumber,
                    wilayaName = wilaya,
                    businessSector = businessSector,
                    rentalDuration = duration,
                    adSlotNumber = slotNumber,
                    adScreenLocation = screenName
                )
                adAPI.submitAdRental(adRentalRequest)
                Log.i("FellahVM", "Ad rental reservation pushed to server for $companyName")
            } catch (e: Exception) {
                Log.w("FellahVM", "Server ad rental offline fallback: ${e.message}")
            }
        }
private suspend fun FellahViewModel.triggerAiLearningCycle() {
            MirazadAiLearningEngine.triggerBackgroundLearningCycle()
        }
/**
 * The location comes from the existing item when one is given, and each field falls back on its
 * own; with old null, wilayaCode becomes w.code and wilayaName becomes w.nameAr.
 */
private suspend fun FellahViewModel.updateMarketItemOk(id: Long, title: String, description: String, priceDzd: Double, unit: String, category: String, old: MarketItemEntity?, w: WilayaInfo, sellerName: String, sellerPhone: String, quantity: Double): Response<Map<String, String>> {
            return HostartsApiClient.api.updateMarket(id, SharedMarketIn(
                title = title,
                description = description,
                priceDzd = priceDzd,
                unit = unit,
                category = category,
                wilayaCode = old?.wilayaCode ?: w.code,
                wilayaName = old?.wilayaName ?: w.nameAr,
                sellerName = sellerName,
                sellerPhone = sellerPhone,
                quantity = quantity
            ))
        }
/**
 * availableTons is set equal to capacityTons, so after an update the free capacity equals the full
 * truck capacity.
 */
private suspend fun FellahViewModel.updateTransportTripOk(id: Long, transporterName: String, phone: String, truckType: String, originWilaya: String, destWilaya: String, dateStr: String, capacityTons: Double, priceDzd: Double, isReturnTrip: Boolean, notes: String): Response<Map<String, String>> {
            return HostartsApiClient.api.updateTransport(id, SharedTripIn(
                transporterName = transporterName,
                phone = phone,
                truckType = truckType,
                originWilaya = originWilaya,
                destWilaya = destWilaya,
                tripDate = dateStr,
                capacityTons = capacityTons,
                availableTons = capacityTons,
                priceDzd = priceDzd,
                isReturnTrip = isReturnTrip,
                notes = notes
            ))
        }
/**
 * Nothing runs until collect is called, and each call starts a fresh collection of source.
 */
internal class SpecialMapStringFlow(private val source: Flow<Any?>, private val model: FellahViewModel) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(SpecialMapStringCollector(collector, model))
    }
}
/**
 * Each upstream value is cast to String and replaced with model.ownerOf of it; a value that is not
 * a String makes the cast throw ClassCastException during collection.
 */
internal class SpecialMapStringCollector(private val collector: FlowCollector<String>, private val model: FellahViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(model.ownerOf((value as String)))
    }
}
internal class SpecialMapDoubleFlow(private val source: Flow<Any?>) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        source.collect(SpecialMapDoubleCollector(collector))
    }
}
/**
 * A null upstream value becomes 0.0; a non-null value that is not a Double throws
 * ClassCastException.
 */
internal class SpecialMapDoubleCollector(private val collector: FlowCollector<Double>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as Double?) ?: 0.0)
    }
}
