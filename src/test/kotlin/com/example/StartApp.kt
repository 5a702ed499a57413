/*
 * The start command's harness (README): runs MainActivity under Robolectric, the Android host
 * here, with the backend and weather stand-ins of stubs/ started and the app pointed at them
 * (AppHostRule); prints the text on the screen and writes target/screenshot.png. With
 * -Dtab=MARKETPLACE (any MainTab) it accepts the terms, goes on as a guest and opens that tab.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.model.AppLanguage
import com.example.model.LocalizationManager
import com.example.ui.MainTab
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        System.getProperty("tab")?.takeIf { it.isNotBlank() }?.let { name ->
            rule.onNodeWithText("ابدأ مع MIRAZAD").performClick()
            rule.onNodeWithText("تخطي والدخول كزائر (تصفح محدود)").performScrollTo().performClick()
            val label = MainTab.valueOf(name).label(LocalizationManager.getStrings(AppLanguage.ARABIC))
            rule.onNode(isSelectable() and hasText(label)).performClick()
        }
        rule.waitForIdle()
        println("=== Screen text ===")
        printTexts(rule.onRoot().fetchSemanticsNode())
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/screenshot.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== Screenshot: ${out.absolutePath} ===")
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.children.forEach { printTexts(it) }
    }
}
