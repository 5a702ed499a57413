/*
 * Key selector that returns null for every item, with one shared instance exposed through
 * INSTANCE.
 */
package com.example.ui.screens

/**
 * Maps every item to null.
 */
class NearbyMapItemKeyDefault() : Function1<Any?, Nothing?> {
    override operator fun invoke(p0: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NearbyMapItemKeyDefault()
    }
}
