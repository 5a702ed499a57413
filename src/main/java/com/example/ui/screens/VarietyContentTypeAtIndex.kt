/*
 * Index-based content type lookup that applies contentType to items[index], and the result may be
 * null.
 */
package com.example.ui.screens

internal class VarietyContentTypeAtIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
