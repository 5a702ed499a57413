/*
 * Adapts a two-argument key function to one taking only an index.
 */
package com.example.ui.screens

// Maps a list index to the key computed from the index and its item.
internal class AgriMapPinItemKey(
    private val key: (Int, Any) -> Any,
    private val items: kotlin.collections.List<Any>,
) : kotlin.Function1<Int, Any> {
    /**
     * An out-of-range index throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int) = key(index, items[index])
}
