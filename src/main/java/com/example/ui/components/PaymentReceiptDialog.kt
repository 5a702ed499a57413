/*
 * Loads the payment history once when the dialog opens, keeps only entries whose status is "paid",
 * and lists them with their date, ref and amount. Tapping a row's PDF button fetches that
 * payment's receipt by its ref, draws it onto a one-page A4 PDF in the cache directory, and hands
 * the file to a share chooser through a FileProvider URI. The composable's four state values drive
 * all the UI. `busyRef` also serializes generation, so only one receipt is built at a time. Error
 * texts are stored untranslated and passed through `tr` when shown.
 */
package com.example.ui.components

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import com.example.data.UserPreferencesEntity
import com.example.model.I18n
import com.example.model.tr
import com.example.network.HostartsApiClient
import com.example.network.PaymentItemDto
import com.example.network.ReceiptDto
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * نافذة وصول الدفع — تعرض الدفعات المؤكدة للمشترك وتتيح إنشاء وصل PDF.
 *
 * تجلب البيانات من <b>سجلّ الدفعات</b>: يُعرض فقط ما حالته {@code "paid"}.
 * لكل دفعة مؤكدة يُجلب <b>وصلها بمعرّفها {@code ref}</b>.
 *
 * الـPDF يُولَّد محليّاً بـ{@link PdfDocument} ثم يُشارَك الملف عبر Android Share Sheet.
 */

// ترجمة فورية عبر I18n.
private fun tn(s: String): String = I18n.translateNow(s)

@Composable
fun PaymentReceiptDialog(
    @Suppress("UNUSED_PARAMETER") prefs: UserPreferencesEntity?,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // الدفعات المؤكَّدة فقط (status == "paid"). بالمعرّف ref يُنشأ وصلها عند الطلب.
    var receipts by remember { mutableStateOf<List<PaymentItemDto>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf("") }
    // Empty means idle. Any non-empty value disables every row's button and relabels only the row
    // whose ref matches.
    var busyRef by remember { mutableStateOf("") } // معرّف الدفعة الجاري إصدار وصلها

    // Keyed on Unit, so the history is fetched once per time the dialog enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        try {
            val resp = HostartsApiClient.api.getPaymentsHistory()
            if (resp.isSuccessful) {
                // نُبقي فقط الدفعات المؤكدة (status = paid).
                receipts = (resp.body()?.items ?: emptyList()).filter { it.status == "paid" }
            } else {
                // A 401 gets a sign-in hint. Every other non-success code gets the generic failure
                // text.
                error = if (resp.code() == 401) "سجّل دخولك لترى وصولات دفعاتك." else "تعذّر التحميل."
            }
        } catch (_: Exception) {
            error = "تعذّر التحميل، تحقق من الاتصال."
        }
        // Sits after try/catch so the loading text disappears whether the fetch succeeded,
        // returned an error code or threw.
        loading = false
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsPaymentReceiptDialog.closeButtonContent) },
        title = ComposableSingletonsPaymentReceiptDialog.titleText,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                Text(
                    tr("اختر الدفعة لإنشاء وصلها بصيغة PDF تشاركه أو تطبعه."),
                    fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                if (loading) Text(tr("جارٍ التحميل..."), fontSize = 13.sp)
                if (error.isNotEmpty()) Text(tr(error), fontSize = 13.sp, color = MaterialTheme.colorScheme.error)
                // The empty-state message appears only when loading has finished without error and
                // no paid entries were returned.
                if (!loading && error.isEmpty() && receipts.isEmpty()) {
                    Text(tr("لا توجد دفعات مؤكدة بعد."), fontSize = 13.sp)
                }
                LazyColumn(
                    modifier = Modifier.heightIn(max = 320.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    items(receipts) { r ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(tr(r.nameAr), fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
                                // Uses createdAt when paidAt is null. The amount uses US grouping,
                                // so 12500 shows as "12,500".
                                Text(
                                    "${niceDate(r.paidAt ?: r.createdAt)} · #${r.ref} · ${"%,d".format(Locale.US, r.amountDzd)} ${tr("دج")}",
                                    fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                            OutlinedButton(
                                onClick = {
                                    busyRef = r.ref; error = ""
                                    scope.launch {
                                        try {
                                            // يُجلب الوصل بالمعرّف ref.
                                            val resp = HostartsApiClient.api.getPaymentReceipt(r.ref)
                                            val rec = resp.body()
                                            // Requires both a success code and a parsed body.
                                            // Either failing shows the same message as an
                                            // exception.
                                            if (resp.isSuccessful && rec != null) {
                                                val file = buildReceiptPdf(context, rec)
                                                sharePdf(context, file, tn("وصل الدفع"))
                                            } else {
                                                error = "تعذّر إنشاء الوصل."
                                            }
                                        } catch (_: Exception) {
                                            error = "تعذّر إنشاء الوصل."
                                        }
                                        // Runs after success, failure or exception, re-enabling
                                        // all buttons. Exceptions from PDF building or sharing are
                                        // caught above too.
                                        busyRef = ""
                                    }
                                },
                                enabled = busyRef.isEmpty()
                            ) { Text(if (busyRef == r.ref) tr("جارٍ إنشاء الوصل...") else "PDF", fontSize = 12.sp) }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Keeps the first ten characters, expecting a YYYY-MM-DD prefix, and reorders it to DD/MM/YYYY.
 * Any string that doesn't split into exactly three dash-separated parts is returned unchanged.
 */
private fun niceDate(iso: String): String {
    val d = iso.take(10).split("-")
    return if (d.size == 3) "${d[2]}/${d[1]}/${d[0]}" else iso
}

// ─── توليد PDF للوصل (A4) بدعم العربية RTL ───
private fun buildReceiptPdf(ctx: Context, r: ReceiptDto): File {
    val doc = PdfDocument()
    try {
        // 595 × 842 points is A4 at 72 points per inch. The content width of 515 leaves a 40-point
        // margin on each side.
        val pageW = 595; val pageH = 842
        val pageInfo = PdfDocument.PageInfo.Builder(pageW, pageH, 1).create()
        val page = doc.startPage(pageInfo)
        val canvas = page.canvas
        val contentW = pageW - 80
        val tp = TextPaint(Paint.ANTI_ALIAS_FLAG)
        var y = 44f

        // Wraps text to contentW, draws it at x = 40 and the current y, then advances y by the
        // laid-out height plus 10. Every section below depends on this running cursor. ANYRTL_LTR
        // makes a paragraph right-to-left if it contains any RTL character, and ALIGN_NORMAL then
        // aligns it to that side.
        fun block(text: String, size: Float, bold: Boolean, color: Int) {
            tp.textSize = size; tp.isFakeBoldText = bold; tp.color = color
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, tp, contentW)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.ANYRTL_LTR)
                .setLineSpacing(0f, 1.15f).build()
            // save/restore undoes the translate, so later drawing is not offset by previous blocks.
            canvas.save(); canvas.translate(40f, y); layout.draw(canvas); canvas.restore()
            y += layout.height + 10f
        }

        val brand = Color.rgb(27, 94, 32); val dark = Color.BLACK; val gray = Color.rgb(90, 90, 90)

        // ترويسة
        block(r.issuer.name, 22f, true, brand)
        block("${r.issuer.website}  •  ${r.issuer.email}", 11f, false, gray)
        // The divider runs from 40 to 555, matching the text margins (40 + 515). It is drawn at the
        // cursor left by the header blocks.
        canvas.drawLine(40f, y, 555f, y, Paint().apply { color = Color.rgb(200, 200, 200); strokeWidth = 1.5f })
        y += 16f

        block(tn("وصل دفع"), 20f, true, dark)
        block("${tn("رقم الوصل")}: ${r.receiptNo}", 14f, true, dark)
        // Extra spacing on top of block's own 10-point gap separates the receipt number from the
        // customer details.
        y += 6f
        block("${tn("الزبون")}: ${r.customer.name}", 14f, false, dark)
        block("${tn("البريد الإلكتروني")}: ${r.customer.email}", 14f, false, dark)
        block("${tn("البيان")}: ${tn(r.nameAr)}", 14f, false, dark)
        // Converted to Double so "%,.0f" prints a grouped whole number with no decimals.
        block("${tn("المبلغ المدفوع")}: ${"%,.0f".format(Locale.US, r.amountDzd.toDouble())} ${tn("دج")}", 16f, true, dark)
        block("${tn("تاريخ الدفع")}: ${niceDate(r.paidAt)}", 14f, false, dark)
        block("${tn("طريقة الدفع")}: ${r.method}", 14f, false, dark)
        block("${tn("المرجع")}: #${r.ref}", 14f, false, dark)
        y += 8f
        block(tn(r.noteAr), 11f, false, gray)

        // The page must be finished before writeTo. The document is closed in every case, after the
        // stream has been written when writing succeeds.
        doc.finishPage(page)
        // mkdirs is a no-op when the folder already exists. Naming by ref means regenerating the same
        // payment overwrites its earlier file.
        val dir = File(ctx.cacheDir, "receipts").apply { mkdirs() }
        val file = File(dir, "receipt-${r.ref}.pdf")
        FileOutputStream(file).use { doc.writeTo(it) }
        return file
    } finally {
        doc.close()
    }
}

private fun sharePdf(ctx: Context, file: File, title: String) {
    // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority is
    // configured with a path covering the file. That exception is caught by the caller's catch
    // block.
    val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.provider", file)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "application/pdf"
        putExtra(Intent.EXTRA_STREAM, uri)
        // Without this grant the receiving app could not read the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // Wrapping in a chooser shows the picker with the given title every time rather than reusing a
    // default app.
    ctx.startActivity(Intent.createChooser(intent, title))
}
