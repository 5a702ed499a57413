/*
 * Turns a list index into a key by passing the index and its item to key.
 */
package com.example.ui.components

internal class AdviceBodyItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
