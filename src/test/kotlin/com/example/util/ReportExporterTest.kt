/*
 * Robolectric tests of ReportExporter: the CSV and PDF reports are written under cacheDir/exports
 * and offered through a chooser that wraps an ACTION_SEND intent with a content URI.
 * clearFileProviderCache runs before each test.
 */
package com.example.util

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.clearFileProviderCache
import com.example.data.FarmingLogEntity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportExporterTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The second log is dated earlier, so sorting by date puts it first. The quotes in the first
     * title exercise CSV escaping.
     */
    private val logs = listOf(
        FarmingLogEntity(title = "سقي \"ليلي\"", category = "CROPS", activityType = "IRRIGATION", logDate = 2_000_000_000_000, costDzd = 1200.5, quantity = 3.0, unit = "h"),
        FarmingLogEntity(title = "حرث", category = "CROPS", activityType = "PLOWING", logDate = 1_000_000_000_000, costDzd = 800.0),
    )

    @Before
    fun setUp() = clearFileProviderCache()

    private fun sharedUri(type: String): Uri {
        // Takes the chooser the exporter started and unwraps the inner send intent from
        // EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(type, send.type)
        return send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
    }

    @Test
    fun csvHasHeaderSortedRowsAndTotalAndIsSharedAsContentUri() {
        ReportExporter.shareCsv(app, logs, 2000.5, "Ali", "بسكرة")
        // Rows end with CRLF, and the first row starts with a byte-order mark.
        val lines = File(app.cacheDir, "exports/mirazad_farm_report.csv").readText().split("\r\n")
        assertTrue(lines[0].startsWith("\uFEFFMIRAZAD farm report,\"Ali\",\"بسكرة\""))
        assertTrue(lines[1].startsWith("Date / التاريخ,"))
        // Whole amounts print without decimals (800) and an unset quantity prints 0, while 1200.5
        // prints as 1200.50. Embedded quotes are doubled.
        assertTrue(lines[2].contains("\"حرث\",800,0"))
        assertTrue(lines[3].contains("\"سقي \"\"ليلي\"\"\",1200.50,3,\"h\""))
        // The total 2000.5 takes two decimals in the cost column, and the other cells stay empty.
        assertEquals("TOTAL / الإجمالي,,,,2000.50,,,", lines[4])
        val uri = sharedUri("text/csv")
        assertEquals("content", uri.scheme)
        assertEquals("dz.mirazad.app.provider", uri.authority)
    }

    @Test
    fun pdfIsWrittenAndShared() {
        ReportExporter.sharePdf(app, logs, 2000.5, "Ali", "بسكرة")
        val pdf = File(app.cacheDir, "exports/mirazad_farm_report.pdf")
        // A PDF file begins with the bytes %PDF.
        assertTrue(pdf.readBytes().copyOfRange(0, 4).decodeToString() == "%PDF")
        assertTrue(sharedUri("application/pdf").path!!.endsWith("mirazad_farm_report.pdf"))
    }
}
