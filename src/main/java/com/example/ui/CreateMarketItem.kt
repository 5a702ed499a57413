/*
 * Packs a new market listing into a SharedMarketIn and submits it through the shared API client.
 */
package com.example.ui

import com.example.model.WilayaInfo
import com.example.network.HostartsApiClient
import com.example.network.SharedMarketIn

/**
 * Only the wilaya's code and nameAr are sent, not the whole WilayaInfo, and the constructor takes
 * them positionally.
 */
internal suspend fun FellahViewModel.createMarketItem(
    title: String, desc: String, price: Double, unit: String,
    category: String, w: WilayaInfo,
    sellerName: String, sellerPhone: String, stock: Double,
) = HostartsApiClient.api.createMarket(
    SharedMarketIn(title, desc, price, unit, category, w.code, w.nameAr, sellerName, sellerPhone, stock)
)
