/*
 * Builds each item's key from its index and entry using the supplied function.
 */
package com.example.ui.screens

class MarketScreenItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
