package com.example

import androidx.core.content.FileProvider

/**
 * Robolectric gives every test a new data folder, but FileProvider keeps the first one's roots in
 * a static cache; tests that share files clear it first.
 */
fun clearFileProviderCache() {
    val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
    (cache.get(null) as MutableMap<*, *>).clear()
}
