/*
 * Fixed set of ad slot shapes for callers to choose from.
 */
package com.example.ui.components

enum class AdSlotStyle { RECTANGLE_BANNER, MEDIUM_RECTANGLE, SQUARE_BOX, COMPACT_STRIP }
