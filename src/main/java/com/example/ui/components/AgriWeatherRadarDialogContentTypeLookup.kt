/*
 * Turns an item content-type function into an index lookup over a fixed list; indexes outside the
 * list throw.
 */
package com.example.ui.components

class AgriWeatherRadarDialogContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
