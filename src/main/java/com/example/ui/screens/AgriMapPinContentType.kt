/*
 * Supplies a null content type for every index of a list.
 */
package com.example.ui.screens

// Items carry no content type; the item is still looked up by index.
internal class AgriMapPinContentType(
    private val items: kotlin.collections.List<Any>,
) : kotlin.Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The read keeps an out-of-range index throwing IndexOutOfBoundsException.
        items[index]
        return null
    }
}
