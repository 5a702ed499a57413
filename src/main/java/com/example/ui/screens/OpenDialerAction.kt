/*
 * Opens the dialer prefilled with the trip's phone number when invoked.
 */
package com.example.ui.screens

import android.content.ActivityNotFoundException
import android.net.Uri
import com.example.data.TransportTripEntity

internal class OpenDialerAction(
    private val context: android.content.Context,
    private val trip: TransportTripEntity
) : () -> Unit {
    override fun invoke() {
        // ACTION_DIAL shows the number without placing the call.
        val intent = android.content.Intent(android.content.Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:${trip.phone}")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No dialer is installed on this device
        }
    }
}
