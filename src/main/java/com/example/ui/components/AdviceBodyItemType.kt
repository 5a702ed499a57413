/*
 * Gives every index the same null content type, though reading items[index] first still throws on
 * an out-of-range index.
 */
package com.example.ui.components

internal class AdviceBodyItemType(
    private val items: List<Any>,
) : (Int) -> Any? {
    // The item is read, but every item has the same (null) content type
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
