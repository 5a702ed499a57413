/*
 * Renders the action row for a shared post and the two dialogs it opens. The row branches on
 * ownership. Owners get accept, status and delete buttons. Admins who don't own the item get a
 * report count and a delete button. Everyone else gets a one-time report button. Button clicks
 * only flip local remembered flags, and the dialogs below the row read those flags, so confirming
 * a dialog is the only path to onDelete or onPay.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Handshake
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.trf
import com.example.network.HostartsTokenManager
import com.example.util.Commission

/**
 * Owner: optional accept button, a status button (when [statusText] is not blank) that opens
 * the payment dialog, and a delete button.
 * Non-owner: admins see [reportCount] and a delete button; everyone else can report the item once.
 */
@Composable
fun SharedItemActions(
    isOwner: Boolean,
    onDelete: () -> Unit,
    onReport: () -> Unit,
    statusText: String = "",
    feeCalculator: (Long) -> Long = { 0L },
    balance: Long = 0L,
    onPay: (Long) -> Unit = {},
    onDismiss: () -> Unit = {},
    onAccept: (() -> Unit)? = null,
    amount: Long = 0L,
    reportCount: Int = 0
) {
    // Shared by the owner and admin delete buttons, so both routes end in the same confirmation
    // dialog.
    var showDeleteDialog by remember { mutableStateOf(false) }
    // Only the owner status button sets this, and that button exists only when statusText is not
    // blank.
    var showPaymentDialog by remember { mutableStateOf(false) }
    // Remembered per composition, so it resets if this composable leaves and re-enters
    // composition; it is not persisted anywhere.
    var reported by remember { mutableStateOf(false) }

    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
        // Owners never see the report button, and an owner who is also an admin gets this branch
        // without the report count.
        if (isOwner) {
            // Owner: accept button when an accept action is given
            if (onAccept != null) {
                TextButton(onClick = onAccept) {
                    Icon(Icons.Default.Handshake, null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(4.dp))
                    Text("قبلت الطلب", color = Color(0xFF4CAF50), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
            // Owner: optionally show status and delete
            if (statusText.isNotBlank()) {
                TextButton(onClick = { showPaymentDialog = true }) {
                    Icon(Icons.Default.CheckCircle, null, modifier = Modifier.size(16.dp),
                        tint = Color(0xFF1B6B3C))
                    Spacer(Modifier.width(4.dp))
                    Text(statusText, color = Color(0xFF1B6B3C), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }
            TextButton(onClick = { showDeleteDialog = true }) {
                Icon(Icons.Default.Delete, null, modifier = Modifier.size(16.dp),
                    tint = Color(0xFFEF5350))
                Spacer(Modifier.width(4.dp))
                Text("حذف", color = Color(0xFFEF5350), fontSize = 12.sp)
            }
        } else {
            // Non-owner: admins can delete; everyone else can report
            if (HostartsTokenManager.isAdmin()) {
                // A zero or negative count hides the label entirely rather than showing zero,
                // while the delete button still appears.
                if (reportCount > 0) {
                    Text(trf("بلاغات: {0}", reportCount),
                        modifier = Modifier.padding(end = 8.dp).align(Alignment.CenterVertically),
                        color = Color(0xFFC62828), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
                TextButton(onClick = { showDeleteDialog = true }) {
                    Icon(Icons.Default.Delete, null, modifier = Modifier.size(16.dp),
                        tint = Color(0xFFEF5350))
                    Spacer(Modifier.width(4.dp))
                    Text("حذف", color = Color(0xFFEF5350), fontSize = 12.sp)
                }
            } else {
                // The flag check inside onClick and enabled = !reported together keep onReport to
                // a single call, even if a second tap lands before recomposition disables the
                // button.
                TextButton(onClick = {
                    if (!reported) { reported = true; onReport() }
                }, enabled = !reported) {
                    Icon(Icons.Default.Flag, null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(4.dp))
                    Text(if (reported) "تم الإبلاغ" else "إبلاغ عن هذا المنشور",
                        color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                }
            }
        }
    }

    // ── Payment dialog ──
    // The commission is computed on the user-declared amount.
    if (showPaymentDialog) {
        // Created inside the dialog branch, so closing the dialog drops this state and reopening
        // starts again from amount, or from an empty field when amount is 0 or negative.
        val amountState = remember { mutableStateOf(if (amount > 0) amount.toString() else "") }
        // The field filter keeps only digits and at most 10 of them, so parsing never overflows
        // Long; null here means the field is empty.
        val enteredAmount = amountState.value.toLongOrNull()
        // Zero yields no fee, just like an empty field: typing "00" parses to 0, fee stays null,
        // and the confirm button is disabled.
        val fee = if (enteredAmount != null && enteredAmount > 0) feeCalculator(enteredAmount) else null
        // Example: fee 800 with balance 500 gives true, which switches the confirm label and shows
        // the warning; fee 500 with balance 500 gives false because the test is strictly greater.
        val needsPayment = fee != null && fee > balance
        // In both confirm cases the dialog closes first and onPay receives the entered amount, not
        // the fee. The caller alone decides whether that means paying or confirming, using its own
        // balance check.
        AlertDialog(
            onDismissRequest = { showPaymentDialog = false },
            title = { Text(statusText) },
            text = {
                Column {
                    Text("اكتب المبلغ الحقيقي المتفق عليه (دج). التصريح بغير الحقيقة مخالف لشروط الاستعمال.",
                        fontSize = 13.sp)
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(
                        value = amountState.value,
                        onValueChange = { v -> amountState.value = v.filter { it.isDigit() }.take(10) },
                        label = { Text("المبلغ الحقيقي (دج)") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                    Spacer(Modifier.height(8.dp))
                    if (fee != null) {
                        // enteredAmount is non-null whenever fee is, so the zero fallback never
                        // actually applies here.
                        Text(trf("عمولة ميرازاد: {0} دج (حوالي {1}% من المبلغ)", fee, Commission.fmt(Commission.effectivePct(fee, enteredAmount ?: 0))), fontWeight = FontWeight.Bold)
                    }
                    Text(trf("رصيد محفظتك: {0} دج", balance), fontSize = 13.sp)
                    // Recomputed on every keystroke, so the warning appears and disappears as the
                    // typed amount moves the fee above or below the balance.
                    if (needsPayment) {
                        Text("رصيدك لا يكفي لعمولة هذه الصفقة. اضغط «ادفع العمولة» لفتح صفحة الدفع الآمنة، ثم ارجع وأكّد الصفقة.",
                            color = Color(0xFFC62828), fontSize = 13.sp)
                    }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showPaymentDialog = false
                        if (enteredAmount != null) onPay(enteredAmount)
                    },
                    enabled = fee != null
                ) { Text(if (needsPayment) "ادفع العمولة" else "أكّد الصفقة") }
            },
            dismissButton = { TextButton(onClick = { showPaymentDialog = false }) { Text("إلغاء") } }
        )
    }

    // ── Delete dialog ──
    if (showDeleteDialog) {
        // The flag is cleared before onDelete runs, so the dialog is gone even if the delete
        // callback removes this item from the screen.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            title = { Text("حذف المنشور") },
            text = { Text("هل أنت متأكد من حذف هذا المنشور؟") },
            confirmButton = {
                TextButton(onClick = { showDeleteDialog = false; onDelete() }) { Text("حذف") }
            },
            dismissButton = { TextButton(onClick = { showDeleteDialog = false }) { Text("إلغاء") } }
        )
    }
}
