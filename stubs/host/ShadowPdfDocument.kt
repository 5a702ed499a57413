/*
 * Stand-in for the host: Robolectric, the Android host here, has no PDF natives, so
 * android.graphics.pdf.PdfDocument would report itself closed. This shadow draws each page on a
 * white bitmap and writes the pages as a real PDF, one JPEG image per page. robolectric.properties
 * installs it for the tests and the start command.
 */
package stubs.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private val pages = mutableListOf<Bitmap>()
    private var current: Bitmap? = null

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        check(current == null) { "current page not finished!" }
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        current = bitmap
        val page = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        page.isAccessible = true
        return page.newInstance(Canvas(bitmap), info)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        pages += checkNotNull(current) { "no page started" }
        current = null
    }

    @RealObject
    private lateinit var real: PdfDocument

    /** Releases the document's close guard, as the real close does. */
    @Implementation
    fun close() {
        val guard = PdfDocument::class.java.getDeclaredField("mCloseGuard").apply { isAccessible = true }.get(real)
        guard.javaClass.getMethod("close").invoke(guard)
    }

    /** Catalog, page tree, then per page: page, content stream, image. */
    @Implementation
    fun writeTo(out: OutputStream) {
        val body = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        fun obj(text: String, stream: ByteArray? = null) {
            offsets += body.size()
            body.write("${offsets.size} 0 obj\n$text\n".toByteArray())
            if (stream != null) { body.write("stream\n".toByteArray()); body.write(stream); body.write("\nendstream\n".toByteArray()) }
            body.write("endobj\n".toByteArray())
        }
        val kids = pages.indices.joinToString(" ") { "${3 + it * 3} 0 R" }
        body.write("%PDF-1.4\n".toByteArray())
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [$kids] /Count ${pages.size} >>")
        pages.forEachIndexed { i, bitmap ->
            val n = 3 + i * 3
            val (w, h) = bitmap.width to bitmap.height
            val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
            val draw = "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray()
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Resources << /XObject << /Im0 ${n + 2} 0 R >> >> /Contents ${n + 1} 0 R >>")
            obj("<< /Length ${draw.size} >>", draw)
            obj("<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
        }
        val xref = body.size()
        body.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
        offsets.forEach { body.write("%010d 00000 n \n".format(it).toByteArray()) }
        body.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        body.writeTo(out)
    }
}
