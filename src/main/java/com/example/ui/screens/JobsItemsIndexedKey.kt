/*
 * Supplies a content-type function for job rows that reads the item at the index, so an
 * out-of-range index throws before null is returned.
 */
package com.example.ui.screens

import com.example.data.JobListingEntity

// Job rows share no content type, so every index maps to null.
internal class JobsItemsIndexedContentType(private val items: List<JobListingEntity>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
