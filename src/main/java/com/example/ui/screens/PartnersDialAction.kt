/*
 * A click callback that opens the dialer, without placing a call, for the phone number after
 * digitsOnly processes it.
 */
package com.example.ui.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the dialer with the partner's number. */
class PartnersDialAction(
    private val context: Context,
    private val phone: String
) : () -> Unit {
    override fun invoke() {
        try {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${digitsOnly(phone)}")))
        } catch (e: ActivityNotFoundException) {
            // No dialer is installed on this device
        }
    }

}
