/*
 * The shell's pickers, built on the pieces of ComposableSingletonsCommonDialogs: the language
 * dialog (one row per AppLanguage) and the wilaya dialog, searched by number or name, with a
 * button that detects the wilaya from the device's location.
 */
package com.example.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.model.AppLanguage
import com.example.model.WilayaInfo
import com.example.model.WilayasData

@Composable
fun LanguagePickerDialog(current: AppLanguage, onSelect: (AppLanguage) -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = ComposableSingletonsCommonDialogs.languageDialogTitle,
        text = {
            Column {
                AppLanguage.entries.forEach { language ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onSelect(language) }.padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = language == current, onClick = { onSelect(language) })
                        androidx.compose.material3.Text("${language.nativeName} • ${language.displayName}")
                    }
                }
            }
        },
        confirmButton = { TextButton(onDismiss, content = ComposableSingletonsCommonDialogs.closeButtonContent) },
    )
}

/** Wilayas whose number or Arabic / French name contains [query]. */
fun searchWilayas(query: String): List<WilayaInfo> {
    val q = query.trim()
    if (q.isEmpty()) return WilayasData.allWilayas
    return WilayasData.allWilayas.filter {
        it.code.toString() == q.trimStart('0') || it.nameAr.contains(q) || it.nameFr.contains(q, ignoreCase = true)
    }
}

@Composable
fun WilayaPickerDialog(
    title: String,
    detectLabel: String,
    selected: WilayaInfo,
    onSelect: (WilayaInfo) -> Unit,
    onDetect: () -> Unit,
    onDismiss: () -> Unit,
) {
    var query by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it.take(30) },
                    placeholder = ComposableSingletonsCommonDialogs.searchPlaceholder,
                    leadingIcon = ComposableSingletonsCommonDialogs.searchIcon,
                    trailingIcon = {
                        if (query.isNotEmpty()) IconButton({ query = "" }, content = ComposableSingletonsCommonDialogs.closeIcon)
                    },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedButton(onDetect, Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                    Icon(Icons.Default.GpsFixed, contentDescription = null)
                    Text(detectLabel, Modifier.padding(start = 6.dp))
                }
                LazyColumn(Modifier.heightIn(max = 320.dp)) {
                    items(searchWilayas(query), key = { it.code }) { w ->
                        Row(
                            Modifier.fillMaxWidth().clickable { onSelect(w) }.padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = w.code == selected.code, onClick = { onSelect(w) })
                            androidx.compose.material3.Text("${w.code.toString().padStart(2, '0')} • ${w.nameAr} • ${w.nameFr}")
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onDismiss, content = ComposableSingletonsCommonDialogs.closeButtonContent) },
    )
}
