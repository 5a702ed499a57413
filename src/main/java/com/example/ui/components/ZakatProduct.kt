/*
 * A product of the crop-zakat simulator: its name, its zakat kind and the genus whose harvests are
 * added together to reach the nisab (empty when no zakat is due).
 */
package com.example.ui.components

data class ZakatProduct(val name: String, val kind: ZakatKind, val genus: String)

/** What the zakat rules make of a product: the grain-like kinds are due, NOT_DUE and DISPUTED never. */
enum class ZakatKind { GRAIN, LEGUME, OLIVE, OIL_SEED, DATE, RAISIN, NOT_DUE, DISPUTED }
