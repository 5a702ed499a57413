/*
 * Plain data for one learned knowledge item; isLocallyCached defaults to true.
 */
package com.example.network

data class KnowledgeModule(
    val id: String,
    val titleAr: String,
    val domainAr: String,
    val confidenceScore: Double,
    val keyInsights: List<String>,
    val learnedTimestamp: String,
    val isLocallyCached: Boolean = true
)
