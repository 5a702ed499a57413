/*
 * Draws round icon bitmaps and maps kind strings to text and colours. pinIcon paints a coloured,
 * white-ringed circle holding the emoji that emojiFor picks, in the colour colorFor picks. meIcon
 * paints a fixed dot. whatsappNumber and detailOf turn raw phone and JSON text into display
 * values.
 */
package com.example.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** (raw kind, Arabic label) */
private val KIND_LABELS = listOf(
    "market" to "سوق",
    "transport" to "نقل",
    "job" to "توظيف",
    "people" to "أشخاص",
)

/**
 * The circle is inset 4 px from the 76 px edge, so the 5 px stroke (2.5 px outside radius 34)
 * stays inside the bitmap. The +14 baseline offset lowers the 40 px text towards the middle.
 */
private fun pinIcon(ctx: Context, emoji: String, color: Int): Drawable {
    val s = 76
    val bmp = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    val p = Paint(Paint.ANTI_ALIAS_FLAG)
    p.style = Paint.Style.FILL
    p.color = color
    canvas.drawCircle(s / 2f, s / 2f, s / 2f - 4f, p)
    p.style = Paint.Style.STROKE
    p.strokeWidth = 5f
    p.color = Color.WHITE
    canvas.drawCircle(s / 2f, s / 2f, s / 2f - 4f, p)
    p.style = Paint.Style.FILL
    p.textSize = 40f
    p.textAlign = Paint.Align.CENTER
    canvas.drawText(emoji, s / 2f, s / 2f + 14f, p)
    return BitmapDrawable(ctx.resources, bmp)
}

/**
 * Draws three concentric circles: a translucent halo of radius 22, a white ring of radius 11, and
 * a solid centre of radius 4 (22 / 5.5).
 */
private fun meIcon(ctx: Context): Drawable {
    val s = 44
    val bmp = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmp)
    val p = Paint(Paint.ANTI_ALIAS_FLAG)
    p.color = Color.argb(70, 26, 115, 232)
    canvas.drawCircle(s / 2f, s / 2f, s / 2f, p)
    p.color = Color.WHITE
    canvas.drawCircle(s / 2f, s / 2f, s / 4f, p)
    p.color = Color.rgb(26, 115, 232)
    canvas.drawCircle(s / 2f, s / 2f, s / 5.5f, p)
    return BitmapDrawable(ctx.resources, bmp)
}

/**
 * Every kind other than the three listed, including "people", gets the last emoji. colorFor falls
 * back the same way.
 */
internal fun emojiFor(type: String) = when (type) {
    "market" -> "🛒"
    "transport" -> "🚚"
    "job" -> "💼"
    else -> "🧑‍🌾"
}

private fun colorFor(type: String) = when (type) {
    "market" -> Color.rgb(46, 125, 50)
    "transport" -> Color.rgb(21, 101, 192)
    "job" -> Color.rgb(106, 27, 154)
    else -> Color.rgb(239, 108, 0)
}

private fun digitsOnly(s: String) = buildString {
    for (c in s) if (c.isDigit()) append(c)
}

/** Local contact number → international WhatsApp number (leading 0 replaced by 213). */
private fun whatsappNumber(phone: String): String {
    var d = digitsOnly(phone)
    // Example: "0555 12 34 56" becomes "0555123456", then "213555123456". Input without a leading
    // 0 comes back as digits only.
    if (d.startsWith("0")) d = "213" + d.substring(1)
    return d
}

/** Pull the "detail" text out of a raw JSON string. */
internal fun detailOf(raw: String?, fallback: String): String {
    if (raw.isNullOrBlank()) return fallback
    // Returns the first non-empty detail value. For example, {"detail":"Not found"} gives "Not
    // found".
    Regex("\"detail\"\\s*:\\s*\"([^\"]+)\"").find(raw)?.let { return it.groupValues[1] }
    return fallback
}
