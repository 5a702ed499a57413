/*
 * Holds one chat entry; id and timestamp default to current milliseconds.
 */
package com.example.ui

data class ChatMessage(
    val id: Long = System.currentTimeMillis(),
    val role: String,
    val text: String,
    val timestamp: Long = System.currentTimeMillis()
)
