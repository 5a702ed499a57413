package com.example

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.network.HostartsApiClient
import com.example.network.TopupIn
import com.example.ui.FellahViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StandIns

@RunWith(AndroidJUnit4::class)
class AccountTest {
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val vm get() = ViewModelProvider(rule.activity)[FellahViewModel::class.java]
    private val backend get() = StandIns.backend

    private fun text(t: String, substring: Boolean = false) = rule.onNodeWithText(t, substring = substring).performScrollTo()
    private fun field(label: String): SemanticsNodeInteraction = rule.onNode(hasSetTextAction() and hasText(label, substring = true)).performScrollTo()
    private fun codeFor(email: String) = backend.log.last { it.contains(email) }.takeLast(6)
    private fun newEmail() = "u${System.nanoTime()}@mirazad.dz"

    /** Signs up through the sign-in screen, up to the e-mail verification dialog. */
    private fun register(email: String) {
        text("ابدأ مع MIRAZAD").performClick()
        rule.onAllNodesWithText("حساب جديد")[0].performClick()
        field("الاسم الكامل").performTextInput("Ali")
        field("البريد الإلكتروني").performTextInput(email)
        field("كلمة المرور").performTextInput("secret123")
        rule.onAllNodesWithText("حساب جديد")[1].performScrollTo().performClick()
        rule.awaitUntil { vm.emailVerificationNeeded.value }
    }

    /** Signs up and confirms the e-mail code. */
    private fun signUp(email: String) {
        register(email)
        rule.onNodeWithTag("email_code_field").performTextInput(codeFor(email))
        rule.onNodeWithText("تأكيد").performClick()
        // The stored verification lands later and drops the account dialog's verify button.
        rule.awaitUntil { !vm.emailVerificationNeeded.value && vm.userPreferences.value?.isEmailVerified == true }
    }

    @Test
    fun signUpVerifyTheCodeWithResendThenLogOutAndLogInAgain() {
        val email = newEmail()
        register(email)
        rule.onNodeWithTag("email_code_field").performTextInput("000000")
        rule.onNodeWithText("تأكيد").performClick()
        rule.awaitUntil { rule.onAllNodesWithText("الرمز غير صحيح.").fetchSemanticsNodes().isNotEmpty() }
        val first = codeFor(email)
        rule.onNodeWithText("إعادة الإرسال").performClick()
        rule.awaitUntil { rule.onAllNodesWithText("إعادة الإرسال (", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(2, backend.log.count { it.contains(email) })
        rule.onNodeWithTag("email_code_field").performTextClearance()
        rule.onNodeWithTag("email_code_field").performTextInput(codeFor(email))
        rule.onNodeWithText("تأكيد").performClick()
        rule.awaitUntil { !vm.emailVerificationNeeded.value && vm.userPreferences.value?.isEmailVerified == true }
        assertTrue(backend.users.getValue(email).verified && first.length == 6)

        rule.onNodeWithContentDescription("Account").performClick()
        text("تسجيل الخروج من الحساب").performClick()
        rule.awaitUntil { !vm.isAuthenticated.value }
        field("البريد الإلكتروني").performTextInput(email)
        field("كلمة المرور").performTextInput("wrong-pass")
        rule.onAllNodesWithText("تسجيل الدخول")[1].performScrollTo().performClick()
        rule.awaitUntil { rule.onAllNodesWithText("بيانات الدخول غير صحيحة", substring = true).fetchSemanticsNodes().isNotEmpty() }
        field("كلمة المرور").performTextClearance()
        field("كلمة المرور").performTextInput("secret123")
        rule.onAllNodesWithText("تسجيل الدخول")[1].performScrollTo().performClick()
        rule.awaitUntil { vm.isAuthenticated.value }
        assertEquals(email, vm.ownerKey.value)
    }

    @Test
    fun aGuestEndsTheGuestSessionFromTheAccountDialogAndSignsIn() {
        val email = newEmail()
        runBlocking { HostartsApiClient.api.register(com.example.network.HostartsRegisterRequest(email = email, password = "secret123", fullName = "Ali")) }
        text("ابدأ مع MIRAZAD").performClick()
        text("تخطي والدخول كزائر (تصفح محدود)").performClick()
        rule.onNodeWithContentDescription("Account").performClick()
        text("تسجيل الخروج من الحساب").performClick()
        rule.awaitUntil { !vm.isGuestMode.value }
        field("البريد الإلكتروني").performTextInput(email)
        field("كلمة المرور").performTextInput("secret123")
        rule.onAllNodesWithText("تسجيل الدخول")[1].performScrollTo().performClick()
        rule.awaitUntil { vm.isAuthenticated.value }
        assertFalse(vm.isGuestMode.value || !vm.hasAcceptedTerms.value)
    }

    @Test
    fun anUnverifiedAccountIsOfferedTheVerificationAndGetsTheBadgeOnlyAfterTheCode() {
        val email = newEmail()
        register(email)
        rule.onNodeWithText("إلغاء").performClick()
        rule.onNodeWithContentDescription("Account").performClick()
        rule.onAllNodesWithText("الحساب مفعل وموثق عبر Gmail").assertCountEquals(0)
        text("تأكيد البريد الإلكتروني").performClick()
        rule.onNodeWithTag("email_code_field").performTextInput(codeFor(email))
        rule.onNodeWithText("تأكيد").performClick()
        rule.awaitUntil { rule.onAllNodesWithText("تم تأكيد بريدك الإلكتروني ✅").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("إلغاء").performClick()
        rule.awaitUntil { rule.onAllNodesWithText("الحساب مفعل وموثق عبر Gmail").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("تأكيد البريد الإلكتروني").assertCountEquals(0)
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCode() {
        val email = newEmail()
        runBlocking { HostartsApiClient.api.register(com.example.network.HostartsRegisterRequest(email = email, password = "secret123", fullName = "Ali")) }
        text("ابدأ مع MIRAZAD").performClick()
        text("نسيت كلمة السر؟").performClick()
        rule.onNodeWithTag("forgot_email_field").performTextInput(email)
        rule.onNodeWithText("إرسال الرمز").performClick()
        rule.awaitUntil { rule.onAllNodesWithTag("forgot_code_field").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("forgot_code_field").performTextInput(codeFor(email))
        field("كلمة السر الجديدة").performTextInput("newsecret9")
        field("تأكيد كلمة السر").performTextInput("newsecret9")
        rule.onNodeWithText("تغيير كلمة السر").performClick()
        rule.awaitUntil { backend.users.getValue(email).password == "newsecret9" }
    }

    @Test
    fun deletingTheAccountRemovesItOnTheServerAndErasesTheOwnersLocalData() {
        val email = newEmail()
        signUp(email)
        vm.addFarmingLog("حرث", "CROPS", "PLOWING", 500.0, 1.0, "ha", "")
        rule.awaitUntil { runBlocking { vm.repository.farmingLogs(email).first() }.isNotEmpty() }
        rule.onNodeWithContentDescription("Account").performClick()
        text("حذف حسابي نهائياً").performClick()
        rule.onNodeWithTag("delete_account_password").performTextInput("wrong-pass")
        rule.onAllNodesWithText("حذف الحساب")[1].performClick()
        rule.awaitUntil { rule.onAllNodesWithText("كلمة المرور غير صحيحة.").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("delete_account_password").performTextClearance()
        rule.onNodeWithTag("delete_account_password").performTextInput("secret123")
        rule.onAllNodesWithText("حذف الحساب")[1].performClick()
        rule.awaitUntil { email !in backend.users && !vm.isAuthenticated.value }
        rule.awaitUntil { runBlocking { vm.repository.farmingLogs(email).first() }.isEmpty() }
    }

    @Test
    fun googleSignInAnswersItIsUnavailable() {
        text("ابدأ مع MIRAZAD").performClick()
        text("حساب Google (قريباً)").performClick()
        text("تسجيل الدخول بـ Google غير متاح", substring = true).assertExists()
        assertFalse(vm.isAuthenticated.value)
    }

    @Test
    fun gmailAndPhoneCodeRegistrationsOfTheAccountDialog() {
        text("ابدأ مع MIRAZAD").performClick()
        text("تخطي والدخول كزائر (تصفح محدود)").performClick()
        rule.onNodeWithContentDescription("Account").performClick()
        field("بريد Gmail").performTextInput("fellah@gmail.com")
        text("إرسال رسالة التأكيد إلى بريد Gmail").performClick()
        field("أدخل رمز التحقق").performTextInput("111111".takeIf { it != vm.simulatedCode.value } ?: "222222")
        text("تأكيد التسجيل والدخول").performClick()
        text("رمز التحقق غير صحيح", substring = true).assertExists()
        field("أدخل رمز التحقق").performTextClearance()
        field("أدخل رمز التحقق").performTextInput(vm.simulatedCode.value)
        text("تأكيد التسجيل والدخول").performClick()
        rule.awaitUntil { runBlocking { vm.repository.getPreferencesSync() }?.isEmailVerified == true }

        text("تسجيل الهاتف (SMS)").performClick()
        field("رقم الهاتف").performTextInput("+33612345678")
        text("إرسال الرمز السري عبر رسالة SMS").performClick()
        text("للأرقام الجزائرية فقط", substring = true).assertExists()
        field("رقم الهاتف").performTextClearance()
        field("رقم الهاتف").performTextInput("0550123456")
        text("إرسال الرمز السري عبر رسالة SMS").performClick()
        field("الرمز السري").performTextInput(vm.simulatedCode.value)
        text("تأكيد الرمز السري وإتمام التسجيل").performClick()
        text("عبر رسالة الهاتف SMS", substring = true).assertExists()
    }

    @Test
    fun walletTopUpHandsOutACheckoutAndTheBalanceStaysUnpaid() {
        val email = newEmail()
        signUp(email)
        rule.onNodeWithContentDescription("Account").performClick()
        text("محفظتي وعمولاتي").performClick()
        rule.awaitUntil { vm.billing.value != null }
        text("0 دج").assertExists()
        text("500").performClick()
        assertTrue(rule.awaitStarted(Intent.ACTION_VIEW).dataString!!.startsWith("https://"))
        vm.loadBilling()
        rule.awaitUntil { vm.walletHistory.value != null }
        assertEquals(0L, vm.billing.value!!.walletDzd)
        assertEquals("pending", backend.payments.single { it["owner"] == email }["status"])
    }

    @Test
    fun aReceiptPdfIsBuiltForAPaidPayment() {
        val email = newEmail()
        signUp(email)
        runBlocking { HostartsApiClient.api.walletTopup(TopupIn(1000)) }
        // Only test code marks a payment paid.
        backend.payments.single { it["owner"] == email }.apply { this["status"] = "paid"; this["paid_at"] = "2026-12-16T10:00:00" }
        rule.onNodeWithContentDescription("Account").performClick()
        text("وصل الدفع (PDF)").performClick()
        rule.awaitUntil { rule.onAllNodesWithText("PDF").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("PDF").performClick()
        val ref = backend.payments.single { it["owner"] == email }["ref"]
        rule.awaitStarted(Intent.ACTION_CHOOSER)
        assertTrue(File(app.cacheDir, "receipts/receipt-$ref.pdf").readBytes().decodeToString(0, 4) == "%PDF")
    }

    @Test
    fun subscriptionCardShowsTheTrialAndQuotasAndAPlanHandsOutACheckout() {
        signUp(newEmail())
        rule.onNodeWithContentDescription("Account").performClick()
        rule.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(1)
        rule.awaitUntil { rule.onAllNodesWithText("تجربة مجانية", substring = true).fetchSemanticsNodes().isNotEmpty() }
        text("المتبقي: 20 سهلة", substring = true).assertExists()
        text("باقات الفلاحين الشهرية", substring = true).performClick()
        rule.awaitUntil { rule.onAllNodesWithText("باقة الفلاح المحترف").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("باقة الفلاح المحترف").performClick()
        rule.onNodeWithText("تفعيل تجريبي").performClick()
        rule.awaitUntil { rule.onAllNodesWithText("التفعيل التجريبي غير متاح").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("الدفع والتفعيل عبر البطاقة الذهبية / CIB").performClick()
        assertTrue(rule.awaitStarted(Intent.ACTION_VIEW).dataString!!.startsWith("https://"))
        assertEquals("pending", backend.payments.single { it["plan_id"] == "FARMER_PRO" }["status"])
    }
}
