/*
 * Draws one map pin as a card row: a tinted 42dp tile holding the item's icon, then a column with
 * the title and subtitle badge on one line and the wilaya line below. The tile's fill comes from
 * categoryAr, while the icon tint comes from colorRef, so the two vary independently. As a
 * ColumnScope extension, it must be called inside a Column.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.model.trf

@Composable
fun ColumnScope.AgriMapPinCardContent(
    item: MapPinItem
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Matching is exact and case-sensitive. "TRUCK" picks the second color, while "truck", an
        // empty string or any other value falls to the else color. Alpha 0.15 keeps every choice a
        // faint backdrop.
        val categoryColor = when(item.categoryAr) {
            "FARM" -> Color(0xFF2E7D32)
            "TRUCK" -> Color(0xFF0277BD)
            "MARKET" -> Color(0xFFE65100)
            else -> Color(0xFF6A1B9A)
        }.copy(alpha = 0.15f)

        // The 42dp tile minus 10dp of icon padding on each side leaves 22dp for the icon.
        Surface(
            modifier = Modifier.size(42.dp),
            shape = RoundedCornerShape(10.dp),
            color = categoryColor
        ) {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Icon(
                imageVector = item.iconVector,
                contentDescription = null,
                tint = item.colorRef,
                modifier = Modifier.padding(10.dp)
            )
        }

        Spacer(Modifier.width(12.dp))

        // weight(1f) gives this column all the width left after the tile and spacer, keeping the
        // text beside the tile.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Title and badge both use weight 1 with fill = false, so each is capped at half
                // the leftover width but may be narrower. SpaceBetween then pushes the badge to
                // the end.
                Text(
                    text = item.titleAr,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f, fill = false)
                )

                Surface(
                    modifier = Modifier.weight(1f, fill = false),
                    shape = RoundedCornerShape(6.dp),
                    color = MaterialTheme.colorScheme.primaryContainer
                ) {
                    Text(
                        text = item.subtitleAr,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
                    )
                }
            }
            Spacer(Modifier.height(2.dp))
            // The wilaya name is passed to trf as the argument for the template's {0} placeholder.
            Text(
                text = trf("ولاية {0}", item.wilayaNameAr),
                style = MaterialTheme.typography.bodySmall,
                color = Color.Gray
            )
        }
    }
}
