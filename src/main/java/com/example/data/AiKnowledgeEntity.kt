package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ai_knowledge_base")
data class AiKnowledgeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val topic: String, 
    val question: String,
    val detailedAnswer: String,
    val category: String,
    val wilayaApplicable: String = "جميع الولايات", 
    val learnedTimestamp: Long = System.currentTimeMillis(),
    val timesUsed: Int = 1,
    val isVerifiedByAdmin: Boolean = true
)
