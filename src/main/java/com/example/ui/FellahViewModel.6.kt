/*
 * Handles user actions that record farming logs, post transport trips and job listings, and ask
 * consultation questions, each run as a coroutine in viewModelScope. Farming logs and
 * consultations are written through the repository and tagged with the current ownerKey value.
 * Farming logs are also pushed to the server afterwards. Trips and jobs go only through sharedCall
 * and, when it reports success, show a toast and call refreshShared. The selected wilaya supplies
 * weather text and the wilaya name at the moment each coroutine reads it.
 */
package com.example.ui

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.FarmingLogEntity
import com.example.data.FarmingRepository
import com.example.model.WilayaInfo
import com.example.network.AiQueryRequestDto
import com.example.network.HostartsApiClient
import com.example.network.HostartsFarmingLogDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// This file shows part 5 of 9 of the FellahViewModel class. This part holds the
// farming-log, transport-trip, job-listing and consultation-question actions.
// Members declared in other parts that this part uses:
//   val ownerKey: StateFlow<String>
//   private suspend fun <T> sharedCall(block: suspend () -> Response<T>): Boolean
//   fun refreshShared()
class FellahViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: FarmingRepository
    /**
     * Read through .value when an action runs, so each saved row keeps the wilaya data of that
     * moment rather than following later selection changes.
     */
    private val _selectedWilaya: MutableStateFlow<WilayaInfo>

    // --- 1. Farming Logs ---
    fun addFarmingLog(title: String, category: String, activityType: String, costDzd: Double, quantity: Double, unit: String, notes: String) {
        // The repository insert completes before the server push starts, so the log is kept even
        // if everything in the try block below throws.
        viewModelScope.launch {
            repository.insertFarmingLog(
                FarmingLogEntity(
                    title = title,
                    category = category,
                    activityType = activityType,
                    dateStr = "اليوم",
                    costDzd = costDzd,
                    quantity = quantity,
                    unit = unit,
                    notes = notes,
                    weatherInfo = if (_selectedWilaya.value.isLiveWeather) "${_selectedWilaya.value.avgTemp}°C • ${_selectedWilaya.value.condition}" else "",
                    ownerKey = ownerKey.value
                )
            )
            // Also push to the server; failures only get logged
            try {
                val api = HostartsApiClient.api
                // Builds the same weather text as the stored entity: an avgTemp of 24 with
                // condition "Sunny" gives "24°C • Sunny", and an empty string when isLiveWeather
                // is false.
                val log = HostartsFarmingLogDto(title, category, activityType, costDzd, quantity, unit, notes, if (_selectedWilaya.value.isLiveWeather) "${_selectedWilaya.value.avgTemp}°C • ${_selectedWilaya.value.condition}" else "")
                api.pushFarmingLog(log)
                // Runs whenever pushFarmingLog returns without throwing, because its result is not
                // inspected here.
                Log.i("FellahVM", "Farming log pushed to server: $title")
            } catch (e: Exception) {
                Log.w("FellahVM", "Server farming log offline fallback: ${e.message}")
            }
        }
    }

    /**
     * Removes the row by id through the repository only; no server call is made for deletions.
     */
    fun deleteFarmingLog(id: Long) {
        viewModelScope.launch {
            repository.deleteFarmingLog(id)
        }
    }

    // --- 2. Transport & Trucks ---
    fun addTransportTrip(
        transporterName: String,
        phone: String,
        truckType: String,
        originWilaya: String,
        destWilaya: String,
        dateStr: String,
        capacityTons: Double,
        priceDzd: Double,
        isReturnTrip: Boolean,
        discountPercent: Int,
        notes: String
    ) {
        viewModelScope.launch {
            // sharedCall receives a block that returns a Response and reduces it to a Boolean; the
            // toast and refreshShared run only when it returns true.
            val ok = sharedCall {
                addTransportTripOk(transporterName, phone, truckType, originWilaya, destWilaya, dateStr, capacityTons, priceDzd, isReturnTrip, notes)
            }
            if (ok) { com.example.util.AppCtx.toast("تم نشر رحلتك ويراها الجميع."); refreshShared() }
        }
    }

    // --- 3. Community Job Board ---
    fun addJobListing(title: String, isOffer: Boolean, roleType: String, wilaya: String, salaryDzd: String, contactPhone: String, description: String) {
        viewModelScope.launch {
            val ok = sharedCall {
                addJobListingOk(title, isOffer, roleType, wilaya, salaryDzd, contactPhone, description)
            }
            if (ok) { com.example.util.AppCtx.toast("تم نشر إعلانك ويراه الجميع."); refreshShared() }
        }
    }

    // --- 5. Consultation History ---
    fun addConsultationQuestion(title: String, category: String, question: String) {
        viewModelScope.launch {
            // Captured before the network wait, so the consultation belongs to the owner who
            // asked, even if ownerKey changes while the reply is pending.
            val selectedName = ownerKey.value
            // answer ends up null on any thrown exception, a non-success status, a missing body or
            // a null reply, and all of these lead to the same fallback text.
            val answer = try {
                // Ask the server AI assistant at the easy response level
                val api = HostartsApiClient.api
                val req = AiQueryRequestDto(query = title + "\n" + question, responseLevel = "easy", language = "AR")
                val response = api.queryAiAssistant(req)
                if (response.isSuccessful) response.body()?.reply else null
            } catch (e: Exception) {
                null
            }

            // The consultation is always stored; when answer is null, the fallback message fills
            // the response and isServerAnswered is false.
            repository.insertConsultation(
                com.example.data.ConsultationEntity(
                    title = title,
                    category = category,
                    teamName = "المساعد الذكي (ميرازاد)",
                    expertNameAr = "إجابة آلية، لا تغني عن المهندس الزراعي أو الطبيب البيطري",
                    question = question,
                    aiAssistantResponse = answer ?: "تعذر الحصول على إجابة الآن. تحقق من الإنترنت ومن رصيدك ثم أعد المحاولة.",
                    wilayaName = _selectedWilaya.value.nameAr,
                    isServerAnswered = answer != null,
                    createdAt = "اليوم",
                    ownerKey = selectedName
                )
            )
        }
    }

}
