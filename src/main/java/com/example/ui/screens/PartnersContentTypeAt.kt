/*
 * Adapts a per-item content-type function to index lookup; indexes must lie within items.
 */
package com.example.ui.screens

internal class PartnersContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
