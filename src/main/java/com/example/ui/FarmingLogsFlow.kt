package com.example.ui

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

// Switches to the repository's farming logs for the latest key emitted.
@OptIn(ExperimentalCoroutinesApi::class)
fun FellahViewModel.farmingLogs(keys: Flow<String>) = keys.flatMapLatest { repository.farmingLogs(it) }
