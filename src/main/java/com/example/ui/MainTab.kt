/*
 * Fixed set of top-level tabs; declaration order sets each entry's ordinal and values() order.
 */
package com.example.ui

enum class MainTab {
    HOME, AGRI_DOMAINS, MARKETPLACE, SMART_TRANSPORT, JOBS_ADVISORY, AI_ADVISOR
}
