/*
 * Builds a farm-log report as CSV or a paginated A4 PDF in the app's cache, then opens a share
 * chooser for it. Both exports sort the logs by date and format numbers and dates through the same
 * helpers. Each export overwrites a fixed file name. Any exception is caught and turned into a
 * translated message string, which is what both public methods return.
 */
package com.example.util

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import androidx.core.content.FileProvider
import com.example.data.FarmingLogEntity
import com.example.model.I18n
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Simple, personal farmer report export — CSV and PDF. Errors are caught and reported as a
 * translated message instead of crashing.
 */
object ReportExporter {

    /**
     * Lives under cacheDir and is recreated on every call, so the system may clear old exports and
     * the folder reappears on the next export.
     */
    private fun exportsDir(context: Context): File = File(context.cacheDir, "exports").apply { mkdirs() }

    /**
     * The pattern is locale-fixed so the digits stay Western, but the date is taken in the
     * device's default time zone.
     */
    private fun day(ms: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(ms))

    /**
     * Every text cell is quoted and inner quotes are doubled, so commas, quotes and line breaks in
     * a title or note stay inside one cell; for example ab"c becomes "ab""c".
     */
    private fun csvCell(s: String): String = "\"" + s.replace("\"", "\"\"") + "\""

    /**
     * Whole values drop the decimals and others round to two places with a dot, so 12.0 gives "12"
     * and 3.456 gives "3.46". Numbers are never quoted, which is why the separator must not be a
     * comma.
     */
    private fun number(v: Double): String {
        val l = v.toLong()
        return if (v == l.toDouble()) l.toString() else String.format(Locale.US, "%.2f", v)
    }

    /** Hand the generated file off to whatever app the farmer chooses (save, send, WhatsApp…). */
    private fun share(context: Context, file: File, mime: String) {
        // The authority must match a FileProvider declared for this package, otherwise
        // getUriForFile throws and the caller's catch reports failure.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = mime
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this flag the receiving app could not read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // NEW_TASK lets the chooser start even when the context is not an Activity.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * CSV readable in Excel: UTF-8 BOM for Arabic, bilingual column headers
     * (date / category / activity / title / cost / quantity / unit / notes), logs sorted by date,
     * one total row at the end. An empty log simply produces the header rows and the total row.
     */
    fun shareCsv(context: Context, logs: List<FarmingLogEntity>, total: Double, farmer: String, wilaya: String): String {
        return try {
            val sb = StringBuilder("\uFEFF") // UTF-8 BOM so Excel/Arabic opens correctly
            // --- Simple Header Section ---
            sb.append("MIRAZAD farm report").append(',').append(csvCell(farmer)).append(',').append(csvCell(wilaya)).append(',').append(day(System.currentTimeMillis())).append("\r\n")
            // --- Column Headers ---
            sb.append("Date / التاريخ,Category / الصنف,Activity / النشاط,Title / العنوان,Cost DZD / التكلفة,Quantity / الكمية,Unit / الوحدة,Notes / ملاحظات\r\n")
            // Sorting returns a new list, so the caller's list order is untouched.
            logs.sortedBy { it.logDate }.forEach {
                sb.append(day(it.logDate)).append(',')
                .append(csvCell(it.category)).append(',')
                .append(csvCell(it.activityType)).append(',')
                .append(csvCell(it.title)).append(',')
                .append(number(it.costDzd)).append(',')
                .append(number(it.quantity)).append(',')
                .append(csvCell(it.unit)).append(',')
                .append(csvCell(it.notes))
                .append("\r\n")
            }
            // --- Footer Total ---
            sb.append("TOTAL / الإجمالي,,,,").append(number(total)).append(",,,\r\n")
            // The same name is reused, so each export replaces the previous one.
            val file = File(exportsDir(context), "mirazad_farm_report.csv")
            file.writeText(sb.toString(), Charsets.UTF_8)
            share(context, file, "text/csv")
            I18n.translateNow("تم إنشاء الملف. اختر تطبيقاً لإرساله أو حفظه.")
        } catch (e: Exception) {
            I18n.translateNow("تعذر إنشاء الملف.")
        }
    }

    /**
     * Personal A4 summary (not an official document), logs sorted by date; long lines are
     * truncated with an ellipsis and a new page is started when the current one is full.
     */
    fun sharePdf(context: Context, logs: List<FarmingLogEntity>, total: Double, farmer: String, wilaya: String): String {
        // The total is taken from the caller, not summed from the rows, so it prints whatever is
        // passed.
        val pdf = PdfDocument()
        return try {
            val paint = Paint().apply { textSize = 11f; isAntiAlias = true }
            val bold = Paint().apply { textSize = 16f; isAntiAlias = true; typeface = Typeface.DEFAULT_BOLD }
            // The page is 595 by 842 points, which is A4 at 72 points per inch.
            val pageWidth = 595; val pageHeight = 842; val margin = 40f
            var pageNo = 1
            var page = pdf.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNo).create())
            var canvas = page.canvas
            var y = 50f

            // Closes the current page and starts the next, resetting y. Because it captures page,
            // canvas and y, later drawing goes to the new page.
            fun newPage() { pdf.finishPage(page); pageNo++; page = pdf.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNo).create()); canvas = page.canvas; y = 50f }

            // Title
            canvas.drawText("MIRAZAD - " + I18n.translateNow("تقرير سجل المزرعة"), margin, y, bold); y += 26f
            // After the three header lines, y is 50+26+22+26 = 124 before the first row.
            canvas.drawText("$farmer  -  $wilaya  -  ${day(System.currentTimeMillis())}", margin, y, paint); y += 22f
            canvas.drawText(I18n.translateNow("ملخص شخصي لنشاطك ومصاريفك المسجلة، وليس وثيقة رسمية."), margin, y, paint); y += 26f

            logs.sortedBy { it.logDate }.forEach {
                // The limit is 842-40-20 = 782. Rows step by 18, so the check runs before each row
                // is drawn and keeps it off the bottom margin.
                if (y > pageHeight - margin - 20f) newPage()
                var line = "${day(it.logDate)}  |  ${it.title}  |  ${it.activityType}  |  ${number(it.costDzd)} DZD  |  ${number(it.quantity)} ${it.unit}"
                // The limit counts characters, not drawn width, so a 120-character line becomes
                // its first 94 characters plus the ellipsis, 95 in total.
                if (line.length > 95) line = line.substring(0, 94) + "…"
                canvas.drawText(line, margin, y, paint); y += 18f
            }
            // This keeps the total line, which sits 10 points lower, from landing past the limit.
            if (y > pageHeight - margin - 20f) newPage()
            y += 10f; canvas.drawText("TOTAL: ${number(total)} DZD", margin, y, bold)
            pdf.finishPage(page)
            val file = File(exportsDir(context), "mirazad_farm_report.pdf")
            // The document must be written before close, and use closes the stream even if writeTo
            // throws.
            FileOutputStream(file).use { pdf.writeTo(it) }
            pdf.close()
            share(context, file, "application/pdf")
            I18n.translateNow("تم إنشاء الملف. اختر تطبيقاً لإرساله أو حفظه.")
        } catch (e: Exception) {
            runCatching { pdf.close() }
            I18n.translateNow("تعذر إنشاء الملف.")
        }
    }
}
