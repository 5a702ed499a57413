/*
 * Shows a modal dialog that collects a six-digit email code and passes verifying and resending to
 * the caller through callbacks. Each callback gets a completion that takes a success flag and a
 * message. The dialog sets isLoading before each call, and that completion clears it and shows the
 * message. A successful resend starts a 60-second cooldown that blocks resending until it reaches
 * zero.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.model.tr
import kotlinx.coroutines.delay

@Composable
fun EmailVerificationDialog(
    onVerify: (String, (Boolean, String) -> Unit) -> Unit,
    onResend: ((Boolean, String) -> Unit) -> Unit,
    onDismiss: () -> Unit
) {
    var code by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    // Seconds left before resend is allowed again; zero means it is available.
    var cooldown by remember { mutableStateOf(0) }

    // Tick down cooldown each second
    LaunchedEffect(cooldown) {
        // The effect is keyed on cooldown, so each decrement relaunches it: 60 steps down to 0
        // over about 60 seconds, and at 0 it does nothing and the countdown stops.
        if (cooldown > 0) {
            delay(1000)
            cooldown--
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(enabled = code.length == 6 && !isLoading, onClick = {
                isLoading = true
                onVerify(code) { ok, msg ->
                    isLoading = false
                    // The success flag is ignored here; only the message is shown, and the dialog
                    // stays open either way.
                    message = msg
                }
            }) { Text(tr("تأكيد")) }
        },
        dismissButton = {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                TextButton(enabled = cooldown == 0 && !isLoading, onClick = {
                    isLoading = true
                    onResend { ok, msg ->
                        isLoading = false
                        message = msg
                        // Only a successful resend starts the countdown, so a failed one can be
                        // retried at once.
                        if (ok) cooldown = 60
                    }
                }) { Text(if (cooldown > 0) "إعادة الإرسال (${cooldown})" else "إعادة الإرسال") }
                TextButton(onClick = onDismiss) { Text(tr("إلغاء")) }
            }
        },
        title = { Text(tr("التحقق عبر البريد")) },
        text = {
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                Text(tr("أرسلنا رمزًا من 6 أرقام إلى بريدك الإلكتروني. أدخله هنا (صالح 10 دقائق). تفقّد مجلد الرسائل غير المرغوبة (Spam) إن لم يصلك."))
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = code,
                    onValueChange = { if (it.length <= 6 && it.all { ch -> ch.isDigit() }) code = it },
                    singleLine = true,
                    label = { Text(tr("رمز التحقق (6 أرقام)")) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.testTag("email_code_field")
                )
                // Only a non-blank message from the last completion adds the spacer and text.
                if (message.isNotBlank()) { Spacer(Modifier.height(8.dp)); Text(message) }
            }
        }
    )
}
