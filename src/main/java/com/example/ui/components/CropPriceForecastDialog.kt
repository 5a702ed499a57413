/*
 * Shows a placeholder dialog for crop price forecasts by passing a fixed Arabic title and the
 * dismiss callback to ComingSoonDialog, and defines a centered label-over-value column for one
 * price stage.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CropPriceForecastDialog(onDismiss: () -> Unit) {
    ComingSoonDialog("توقعات أسعار المحاصيل", onDismiss)
}

@Composable
private fun PriceStageColumn(label: String, value: String, color: Color) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = Color.Gray, fontSize = 10.sp)
        Spacer(Modifier.height(2.dp))
        // The value takes the caller's color and a larger extra-bold font, so it stands out under
        // the small gray label.
        Text(value, color = color, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold)
    }
}
