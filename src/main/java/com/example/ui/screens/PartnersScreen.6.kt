/*
 * A refresh of another version of the partners list: it hands its states to a load with sort
 * fields (sortFieldKey, sortDir) and a page that no file defines and that the server's partners
 * call doesn't take, so this piece stays out of the build (README). The other helpers that stood
 * here are in PartnersScreen.kt.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.tr
import com.example.network.PartnerItemDto
import kotlinx.coroutines.CoroutineScope
import kotlin.text.take

/**
 * Forwards every state holder to load in the same order, so both read and write the same states.
 */
private fun refreshPartners(
    scope: kotlinx.coroutines.CoroutineScope,
    isLoading: MutableState<Boolean>,
    error: MutableState<String?>,
    page: MutableState<Int>,
    sortFieldKey: MutableState<String>,
    sortDir: MutableState<String>,
    searchText: MutableState<String>,
    allItems: MutableState<List<PartnerItemDto>>
) = load(scope, isLoading, error, page, sortFieldKey, sortDir, searchText, allItems)

