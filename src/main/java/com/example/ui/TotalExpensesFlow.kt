package com.example.ui

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

// Switches to the repository's expense total for the latest key emitted.
@OptIn(ExperimentalCoroutinesApi::class)
fun FellahViewModel.totalExpenses(keys: Flow<String>) = keys.flatMapLatest { repository.totalExpenses(it) }
