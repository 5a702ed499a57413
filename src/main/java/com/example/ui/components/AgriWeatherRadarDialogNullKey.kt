/*
 * Key function that maps every item to null, giving no key.
 */
package com.example.ui.components

object AgriWeatherRadarDialogNullKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
