package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.model.WilayaInfo
import com.example.util.AppCtx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Each public action launches a coroutine in viewModelScope, so it returns at once and its work is
 * cancelled when the view model is cleared. The user sees the outcome only through a toast and,
 * for changes to listings, a call to refreshShared.
 */
class FellahViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the wilaya attached to new and edited market items. It starts at a fixed default and
     * is read, not collected, when each request is built.
     */
    private val _selectedWilaya = MutableStateFlow(WilayaInfo(16, "الجزائر العاصمة"))

    /**
     * On success the listings are refreshed so the deleted entry drops out; on failure nothing
     * visible happens here.
     */
    fun deleteSharedItem(kind: String, id: Long) {
        viewModelScope.launch {
            // The block's result is treated as a Boolean that gates both the toast and the refresh
            // below.
            val success = sharedCall {
                ServerManager.deleteOk(kind, id)
            }
            if (success) {
                AppCtx.toast("تم حذف منشورك.")
                refreshShared()
            }
        }
    }

    /**
     * A report leaves the listings unchanged, so success shows only a toast and no refresh
     * follows.
     */
    fun reportSharedItem(kind: String, id: Long) {
        viewModelScope.launch {
            val success = sharedCall {
                ServerManager.reportOk(kind, id)
            }
            if (success) {
                AppCtx.toast("شكراً، وصل بلاغك وسنراجعه.")
            }
        }
    }

    /**
     * Price and quantity are passed through as given, with no range check here.
     */
    fun addMarketItem(title: String, description: String, priceDzd: Double, category: String, sellerName: String, sellerPhone: String, unit: String, quantity: Double) {
        viewModelScope.launch {
            // The wilaya is read once at the start of the coroutine, so the request keeps that
            // value even if the selection changes while the call is pending.
            val w = _selectedWilaya.value
            val success = sharedCall {
                ServerManager.addOk(
                    title = title,
                    desc = description,
                    price = priceDzd,
                    unitLabel = unit,
                    category = category,
                    wilaya = w,
                    sellerName = sellerName,
                    phone = sellerPhone,
                    quantity = quantity
                )
            }
            if (success) {
                AppCtx.toast("تم نشر إعلانك ويراه الجميع.")
                refreshShared()
            }
        }
    }

    fun updateMarketItem(
        id: Long,
        title: String,
        description: String,
        priceDzd: Double,
        category: String,
        sellerName: String,
        sellerPhone: String,
        unit: String,
        quantity: Double
    ) {
        // The lookup reads the cached marketItems before the request, so an item absent from that
        // list is still sent, with a null original.
        viewModelScope.launch {
            // The currently listed version of the item, or null if it is no longer listed
            val original = marketItems.value.find { it.id == id }
            val w = _selectedWilaya.value
            val success = sharedCall {
                ServerManager.updateOk(
                    id = id,
                    title = title,
                    desc = description,
                    price = priceDzd,
                    unitLabel = unit,
                    category = category,
                    original = original,
                    wilaya = w,
                    sellerName = sellerName,
                    phone = sellerPhone,
                    quantity = quantity
                )
            }
            if (success) {
                AppCtx.toast("تم حفظ التعديل.")
                refreshShared()
            }
        }
    }

    /**
     * Trips carry their own origin and destination wilayas, so the selected wilaya is not used.
     * The eleven arguments go to tripOk by position, so their order must match its parameters.
     */
    fun updateTransportTrip(
        id: Long,
        transporterName: String,
        phone: String,
        truckType: String,
        originWilaya: String,
        destWilaya: String,
        dateStr: String,
        capacityTons: Double,
        priceDzd: Double,
        isReturnTrip: Boolean,
        notes: String
    ) {
        viewModelScope.launch {
            val success = sharedCall {
                ServerManager.tripOk(id, transporterName, phone, truckType, originWilaya, destWilaya, dateStr, capacityTons, priceDzd, isReturnTrip, notes)
            }
            if (success) {
                AppCtx.toast("تم حفظ التعديل.")
                refreshShared()
            }
        }
    }

}
