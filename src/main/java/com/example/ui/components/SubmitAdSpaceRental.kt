/*
 * Packs the caller's form values into one HostartsAdRentalRequest and sends it through
 * HostartsApiClient.api; returns whether the server took the request.
 */
package com.example.ui.components

import com.example.network.HostartsAdRentalRequest
import com.example.network.HostartsApiClient
import kotlin.coroutines.cancellation.CancellationException

/** Submits the ad-space rental request to the backend; any exception other than cancellation gives false. */
internal suspend fun submitAdSpaceRental(
    slotNumber: Int, screenName: String,
    companyOrFactoryName: String, advertiserName: String, phone: String,
    selectedWilaya: String, selectedBusinessSector: String, selectedDuration: String
): Boolean {
    // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
    return try {
        // The phone parameter becomes phoneNumber, and the selected wilaya, sector and duration
        // become wilaya, businessSector and duration.
        HostartsApiClient.api.submitAdRental(
            HostartsAdRentalRequest(
                companyName = companyOrFactoryName,
                contactPerson = advertiserName,
                phoneNumber = phone,
                wilaya = selectedWilaya,
                businessSector = selectedBusinessSector,
                duration = selectedDuration,
                slotNumber = slotNumber,
                screenName = screenName,
            ),
        ).isSuccessful
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        false
    }
}
