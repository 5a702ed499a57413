package com.example

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.model.AppLanguage
import com.example.model.LocalizationManager
import com.example.network.MirazadAiLearningEngine
import com.example.ui.FellahViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StandIns

@RunWith(AndroidJUnit4::class)
class AdvisorAndAdminTest {
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Looked up on each access, so it always resolves the view model of the current activity. The
     * provider returns the same activity-scoped instance on every call.
     */
    private val vm get() = ViewModelProvider(rule.activity)[FellahViewModel::class.java]
    private val backend get() = StandIns.backend
    /**
     * The tests find nodes by their Arabic labels, so these strings must be the ones the app shows
     * in Arabic.
     */
    private val strings = LocalizationManager.getStrings(AppLanguage.ARABIC)

    /**
     * Substring match over all nodes: true as soon as any node's text contains the given text,
     * false when none does.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Signs up (or, for an account the server already holds, logs in) and lands in the shell. */
    private fun enter(email: String = "u${System.nanoTime()}@mirazad.dz"): String {
        // The welcome button has to be tapped first so the shell, and with it the view model, is
        // in place before the sign-in call.
        rule.onNodeWithText("ابدأ مع MIRAZAD").tap()
        var done = false
        // Picks login when the backend already holds the account, such as the fixed admin address,
        // and registration for a fresh nanoTime address. Both calls share the same password.
        if (email in backend.users) vm.loginWithServer(email, "secret123") { _, _ -> done = true }
        else vm.registerWithServer(email, "secret123", "Ali", "0550123456", "FARMER") { _, _ -> done = true }
        // Waiting on the callback alone is not enough: the shell is usable only once the view
        // model also reports that it is authenticated.
        rule.awaitUntil { done && vm.isAuthenticated.value }
        vm.dismissEmailVerification()
        return email
    }

    private fun ask(prompt: String) {
        // onNode needs exactly one text field on screen, so this works only where the chat input
        // is the sole editable node.
        rule.onNode(hasSetTextAction()).performTextInput(prompt)
        rule.onNodeWithContentDescription("Send").tap()
    }

    @Test
    fun promptsAndAPhotoAreAnsweredInTheChatA402IsShownAndResetClearsIt() {
        val email = enter()
        rule.onNode(isSelectable() and hasText(strings.navAI)).tap()
        ask("كيف أسقي القمح؟")
        rule.awaitScrollTo("إجابة الخادم البديل (سؤال): «كيف أسقي القمح؟»")

        rule.onNodeWithContentDescription("Take Photo of Plant").tap()
        val capture = rule.awaitStarted(MediaStore.ACTION_IMAGE_CAPTURE)
        // Delivers an 8×8 bitmap as the camera result through the activity's shadow, since no
        // camera app runs under Robolectric.
        shadowOf(rule.activity).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        rule.onNodeWithText("🌿 ما اسم النبتة؟").tap()
        rule.awaitScrollTo("إجابة الخادم البديل (تحليل صورة): «🌿 ما اسم النبتة؟»")

        backend.users.getValue(email).aiUsed["easy"] = 20
        ask("سؤال آخر")
        rule.awaitScrollTo("⚠️ استهلكت حصتك")

        rule.onNodeWithContentDescription("Reset").tap()
        // Reset passes only when both the earlier prompt and the warning have left the screen.
        rule.awaitUntil { !shown("كيف أسقي القمح؟") && !shown("⚠️") }
    }

    @Test
    fun anAnswerIsReportedWithItsPromptAndTheReason() {
        enter()
        rule.onNode(isSelectable() and hasText(strings.navAI)).tap()
        ask("متى أزرع البطاطا؟")
        rule.awaitScrollTo("«متى أزرع البطاطا؟»")
        rule.onNodeWithText("⚑ إبلاغ عن هذه الإجابة").tap()
        rule.onNode(hasSetTextAction() and hasText("سبب البلاغ")).performTextInput("معلومة خاطئة")
        // The dialog's confirm button carries the same label as the button under the answer, so
        // onLast picks the dialog's one.
        rule.onAllNodesWithText("⚑ إبلاغ عن هذه الإجابة").onLast().tap()
        rule.awaitUntil { backend.aiReports.any { it["prompt"] == "متى أزرع البطاطا؟" } }
        val report = backend.aiReports.last()
        assertEquals("معلومة خاطئة", report["reason"])
        // The report must carry exactly the text of the last chat message, which is the answer
        // being reported.
        assertEquals(vm.chatMessages.value.last().text, report["answer"])
        rule.awaitUntil { shown("✓ تم إرسال البلاغ") }
    }

    @Test
    fun theAdminSeesServerStatsAndRunsLearningSyncAndABroadcast() {
        enter("admin@mirazad.dz")
        rule.onNodeWithContentDescription(strings.navAdmin).tap()
        rule.awaitUntil { shown("الحسابات") && shown("الإجمالي") }

        // The size is read before the tap, so the wait below checks that one cycle adds exactly
        // one module.
        val modules = MirazadAiLearningEngine.knowledgeBase.value.size
        rule.onNodeWithText("تشغيل دورة تعلّم الذكاء الاصطناعي").tap()
        rule.awaitUntil { MirazadAiLearningEngine.knowledgeBase.value.size == modules + 1 }
        // Log lines are counted before and after, so earlier sync pushes in the shared log don't
        // satisfy the check.
        val synced = backend.log.count { "sync push" in it }
        rule.onNodeWithText("مزامنة سحابية").tap()
        rule.awaitUntil { backend.log.count { "sync push" in it } == synced + 1 }

        rule.onNode(hasSetTextAction() and hasText("عنوان التنبيه")).performTextInput("أمطار")
        rule.onNode(hasSetTextAction() and hasText("نص التنبيه")).performTextInput("الطرق مغلقة")
        rule.onNodeWithText("بث التنبيه").tap()
        rule.onNodeWithContentDescription("إغلاق").tap()
        // The broadcast is expected to show up as "title: body", here "أمطار: الطرق مغلقة", once
        // the dialog is closed.
        rule.awaitUntil { shown("أمطار: الطرق مغلقة") }
    }

    @Test
    fun theServerRefusesTheStatsToOthers() {
        enter()
        // Opens the dashboard directly from the view model, since a non-admin account has no tab
        // for it. The refusal has to come from the server's answer.
        vm.openAdminDashboard()
        rule.awaitUntil { shown("هذا الحساب ليس مشرفاً") }
    }
}
