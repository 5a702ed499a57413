/*
 * Content-type function that returns null for every item, whatever it is.
 */
package com.example.ui.screens

internal object PartnersNullContentType : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
