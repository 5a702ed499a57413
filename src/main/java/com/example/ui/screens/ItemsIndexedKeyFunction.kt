/*
 * Adapts an index-and-item key function to an index-only lookup over a fixed list.
 */
package com.example.ui.screens

class ItemsIndexedKeyFunction(private val key: (index: Int, item: Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
