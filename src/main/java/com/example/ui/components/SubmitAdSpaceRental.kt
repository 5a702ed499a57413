/*
 * Packs the caller's form values into one HostartsAdRentalRequest and sends it through
 * HostartsApiClient.api; nothing is returned, so callers cannot tell success from failure.
 */
package com.example.ui.components

import com.example.network.HostartsAdRentalRequest
import com.example.network.HostartsApiClient
import kotlin.coroutines.cancellation.CancellationException

/** Submits the ad-space rental request to the backend; any exception other than cancellation is swallowed. */
internal suspend fun submitAdSpaceRental(
    slotNumber: Int, screenName: String,
    companyOrFactoryName: String, advertiserName: String, phone: String,
    selectedWilaya: String, selectedBusinessSector: String, selectedDuration: String
) {
    // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
    try {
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
        )
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        // Errors are ignored
    }
}
