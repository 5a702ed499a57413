/*
 * Bundles descriptive server values, each with a default so that a no-argument instance is
 * complete, and adds body properties that are computed on every read and are not part of equals or
 * copy.
 */
package com.example.network

/**
 * Configuration of the local secure server (HOSTARTS).
 */
data class HostartsServerConfig(
    val serverUrl: String = "https://api.server.example/",
    val serverName: String = "LocalSecureServer",
    val vpsProvider: String = "السيرفر المحلي (خادم مخصص)",
    val operatingSystem: String = "Ubuntu 20.04 LTS",
    val hardwareSpecs: String = "16 GB RAM • 8 vCores • 240 GB SSD",
    val databaseEngine: String = "PostgreSQL 14 Dedicated (Active)",
    val authEngine: String = "JWT Bearer Interceptor (RFC 7519)",
    val restEngine: String = "Retrofit 2.12 + OkHttp Interceptor + Moshi",
    val isConnected: Boolean = true
) {
    /**
     * Aliases serverUrl, so a copy made with a new serverUrl changes this value as well.
     */
    val supabaseUrl: String get() = serverUrl
    val serverRegion: String get() = "HOSTARTS Cloud Datacenter (DZ Low Latency)"
    val hostingPlan: String get() = "خادم VPS مخصص (LocalSecureServer - 16GB RAM / 8 Cores)"
    /**
     * Always returns 365, whatever arguments the constructor received.
     */
    val trialDaysRemaining: Int get() = 365
}
