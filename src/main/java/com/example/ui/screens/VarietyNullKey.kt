/*
 * Item-to-value function that ignores its argument and always returns null.
 */
package com.example.ui.screens

internal object VarietyNullKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
