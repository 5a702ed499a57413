/*
 * Reports no content type for any index, yet out-of-range indexes still throw.
 */
package com.example.ui.screens

class MarketScreenItemType(
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        // Items have no content type.
        return null
    }
}
