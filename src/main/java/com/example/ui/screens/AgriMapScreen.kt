/*
 * The agri map (opened from HOME): points the app already holds, as pins by category: the
 * agricultural hubs of OfflineGeoEngine (farms) and their wholesale markets, the transport trips
 * (trucks, at their origin wilaya) and the vets among the job posts. A category filter, "my
 * location" to sort the pins by distance, a selected pin's card with a GPS route, and back.
 */
package com.example.ui.screens

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Grass
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.data.JobListingEntity
import com.example.data.TransportTripEntity
import com.example.model.GpsLocationHelper
import com.example.model.OfflineGeoEngine
import com.example.model.WilayasData
import com.example.ui.FellahViewModel
import com.example.ui.screens.ComposableSingletonsAgriMapScreen as Parts

/** One point of the agri map; categoryAr is FARM, MARKET, TRUCK or VET. */
data class MapPinItem(
    val id: String,
    val categoryAr: String,
    val iconVector: ImageVector,
    val colorRef: Color,
    val titleAr: String,
    val subtitleAr: String,
    val wilayaNameAr: String,
    val latitude: Double?,
    val longitude: Double?,
)

/** Selects its pin. */
internal class AgriMapPinSelectAction(
    private val item: MapPinItem,
    private val selectedPin: MutableState<MapPinItem?>,
) : () -> Unit {
    /**
     * Writing the pin into the shared state shows its card above the list. Picking the same pin
     * again stores an equal data-class value, which changes nothing.
     */
    override fun invoke() {
        selectedPin.value = item
    }
}

/**
 * Builds the pins in a fixed order: farms, then markets, trucks and vets. Each id is prefixed by
 * its category so ids stay distinct across categories, which matters because the list is keyed by
 * id.
 */
internal fun agriMapPins(trips: List<TransportTripEntity>, jobs: List<JobListingEntity>): List<MapPinItem> {
    // Looks up a wilaya by its Arabic name, then takes coordinates from its code. A name with no
    // match gives null, and the pin then has no latitude or longitude.
    fun at(wilayaName: String) = WilayasData.allWilayas.find { it.nameAr == wilayaName }?.let { GpsLocationHelper.getCoordinatesForWilaya(it.code) }
    val hubs = OfflineGeoEngine.agriculturalHubs
    // One farm pin per agricultural hub, using the hub's own coordinates, with its daïra or region
    // as the subtitle.
    return hubs.map { MapPinItem("farm-${it.nameAr}", "FARM", Icons.Default.Grass, Color(0xFF2E7D32), it.nameAr, it.daïraOrRegionAr, it.wilayaNameAr, it.latitude, it.longitude) } +
        hubs.distinctBy { it.closestWholesaleMarketAr }.map {
            // Markets are deduplicated by name, so a market shared by several hubs takes the first
            // hub's wilaya and coordinates. Its subtitle shows the distance offset in km.
            MapPinItem("market-${it.closestWholesaleMarketAr}", "MARKET", Icons.Default.Storefront, Color(0xFFE65100), it.closestWholesaleMarketAr, "${it.marketDistanceOffsetKm} كم", it.wilayaNameAr, it.latitude, it.longitude)
        } +
        trips.map { t ->
            val point = at(t.originWilaya)
            // A truck pin sits at its origin wilaya's coordinates, and its subtitle shows origin
            // and destination.
            MapPinItem("trip-${t.id}", "TRUCK", Icons.Default.LocalShipping, Color(0xFF0277BD), t.transporterName, "${t.originWilaya} ⇠ ${t.destWilaya}", t.originWilaya, point?.first, point?.second)
        } +
        jobs.filter { "بيطري" in it.roleType }.map { j ->
            val point = at(j.wilaya)
            // Only jobs whose roleType contains that word become vet pins, and the contact phone
            // becomes the subtitle.
            MapPinItem("vet-${j.id}", "VET", Icons.Default.MedicalServices, Color(0xFF6A1B9A), j.title, j.contactPhone, j.wilaya, point?.first, point?.second)
        }
}

/**
 * The pins are rebuilt from the trip and job flows on every recomposition, then filtered by
 * category and sorted by distance once a location is known.
 */
@Composable
fun AgriMapScreen(vm: FellahViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val trips by vm.allTrips.collectAsState()
    val jobs by vm.allJobs.collectAsState()
    val selectedPin = remember { mutableStateOf<MapPinItem?>(null) }
    // An empty category means no filter, which matches the first chip's key.
    var category by remember { mutableStateOf("") }
    var here by remember { mutableStateOf<Pair<Double, Double>?>(null) }
    // Asks for fine and coarse location together. If either one is granted, the device location is
    // fetched and stored in here, which re-sorts the pins. If both are denied, nothing changes.
    val locate = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.any { it }) GpsLocationHelper.detectDeviceLocation(context) { here = it.latitude to it.longitude }
    }
    // Pins without coordinates get Double.MAX_VALUE and sink to the end. sortedBy is stable, so
    // they keep their original order there.
    val pins = agriMapPins(trips, jobs).filter { category.isEmpty() || it.categoryAr == category }.let { list ->
        val (lat, lon) = here ?: return@let list
        list.sortedBy { p -> if (p.latitude == null || p.longitude == null) Double.MAX_VALUE else OfflineGeoEngine.calculateDistanceKm(lat, lon, p.latitude, p.longitude) }
    }
    // These keys must match the categoryAr strings that agriMapPins writes.
    val filters = listOf(
        Triple("", Parts.allFilterLabel, Parts.allFilterIcon),
        Triple("MARKET", Parts.marketsFilterLabel, Parts.marketsFilterIcon),
        Triple("TRUCK", Parts.trucksFilterLabel, Parts.trucksFilterIcon),
        Triple("FARM", Parts.farmsFilterLabel, Parts.farmsFilterIcon),
        Triple("VET", Parts.vetsFilterLabel, Parts.vetsFilterIcon),
    )

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack, content = Parts.backIcon)
            Box(Modifier.weight(1f)) { Parts.headerTitle() }
            // Each press asks for permission again, and the location is fetched only in the
            // launcher callback.
            FilledTonalButton({
                locate.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            }, content = Parts.gpsButtonContent)
        }
        LazyRow(Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            items(filters.size) { i ->
                val (key, label, icon) = filters[i]
                // Changing the filter leaves selectedPin alone, so an open card stays until it is
                // closed.
                FilterChip(category == key, { category = key }, label = label, leadingIcon = icon)
            }
        }
        Parts.mapCaption()
        // The detail card is shown only while a pin is selected.
        selectedPin.value?.let { pin ->
            Card(Modifier.fillMaxWidth().padding(8.dp)) {
                AgriMapPinCardContent(pin)
                Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                    // A pin with either coordinate missing gets no route button.
                    if (pin.latitude != null && pin.longitude != null) {
                        Button({
                            // For example, a pin at 36.7, 3.05 becomes
                            // "geo:36.7,3.05?q=36.7,3.05(title)", with the title URI-encoded.
                            val uri = Uri.parse("geo:${pin.latitude},${pin.longitude}?q=${pin.latitude},${pin.longitude}(${Uri.encode(pin.titleAr)})")
                            // runCatching absorbs the failure thrown when no app can handle the
                            // geo intent.
                            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                        }, content = Parts.routeButtonContent)
                    }
                    // Clearing the selection hides the card.
                    IconButton({ selectedPin.value = null }, content = Parts.closeIcon)
                }
            }
        }
        val rows = AgriMapPinItemContent(pins, selectedPin)
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            item(content = Parts.topAdSlot)
            // Rows are keyed by pin id, so a row keeps its state when sorting or filtering moves
            // it.
            items(pins.size, AgriMapPinItemKey({ _, p -> (p as MapPinItem).id }, pins), AgriMapPinContentType(pins)) { rows.invoke(this, it) }
            item(content = Parts.bottomAdSlot)
        }
    }
}
