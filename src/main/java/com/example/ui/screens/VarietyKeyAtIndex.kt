/*
 * Index-based key lookup that applies key to items[index], so indexes outside items throw.
 */
package com.example.ui.screens

internal class VarietyKeyAtIndex(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
