/*
 * Builds a SharedJobIn from the form fields and submits it through the shared API client's
 * createJob call. Arguments are positional, so their order must match the SharedJobIn constructor.
 */
package com.example.ui

import com.example.network.HostartsApiClient
import com.example.network.SharedJobIn

internal suspend fun FellahViewModel.addJobListingOk(
    title: String, isOffer: Boolean, roleType: String, wilaya: String,
    salaryDzd: String, contactPhone: String, description: String,
) = HostartsApiClient.api.createJob(
    SharedJobIn(title, isOffer, roleType, wilaya, salaryDzd, contactPhone, description)
)
