/*
 * Holds a snapshot of learning progress; building it with no arguments gives an inactive state
 * with preset counts and text.
 */
package com.example.network

data class LearningStatus(
    val isActivelyLearning: Boolean = false,
    val totalCyclesCompleted: Int = 14,
    val totalKnowledgeNodes: Int = 56,
    val lastSyncTime: String = "منذ قليل",
    val currentFocusTopic: String = "تحسين إنتاجية نخيل دقلة نور في ولايات الجنوب (بسكرة والوادي)"
)
