package com.example.ui

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

// Switches to the repository's consultations for the latest key emitted.
@OptIn(ExperimentalCoroutinesApi::class)
fun FellahViewModel.consultations(keys: Flow<String>) = keys.flatMapLatest { repository.consultations(it) }
