/*
 * Reports a content type for each list index; every index yields null.
 */
package com.example.ui.screens

class ItemsIndexedContentTypeFunction(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
