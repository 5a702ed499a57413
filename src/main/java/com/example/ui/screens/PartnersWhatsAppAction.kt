/*
 * A click callback that opens a wa.me chat link, built from waNumber's form of the phone, in
 * whichever app views URLs.
 */
package com.example.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

class PartnersWhatsAppAction(
    private val context: Context,
    private val phone: String
) : () -> Unit {
    override fun invoke() {
        val url = "https://wa.me/${waNumber(phone)}"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

}
