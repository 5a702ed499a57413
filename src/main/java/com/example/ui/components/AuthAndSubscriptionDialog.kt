/*
 * Holds the fixed pieces of the auth and subscription dialog as top-level composable lambdas:
 * badges, icon-and-label button contents, text-field labels and placeholders, and one lazy-list
 * item. Because each is a val, the dialog passes the same lambda object into a slot on every
 * recomposition instead of building a new one. Lambdas with a RowScope receiver can only be called
 * inside a Row, such as a Button's content slot, and LazyItemScope ties one to a lazy list item.
 * Every visible string goes through tr.
 */
package com.example.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material.icons.filled.Percent
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.PlatformCommissions
import com.example.model.SubscriptionManager
import com.example.model.UserRole
import com.example.model.tr
import com.example.model.trf
import com.example.network.HostartsTokenManager
import com.example.ui.FellahViewModel
import com.example.util.Commission

// State-free pieces of the auth and subscription dialog; Text here is the app's translated Text.

internal val accountAvatarIcon: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // contentDescription is null, so accessibility services skip the icon; the Box has no
        // modifier, so it is exactly as big as the 22dp icon and draws no background.
        Icon(
            imageVector = Icons.Default.AccountCircle,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = Color.White
        )
    }
}

/**
 * Unlike the visible labels, the description "Close" is passed as a literal and not through tr, so
 * screen readers always announce it untranslated.
 */
internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, "Close", tint = Color.White)
}

/**
 * Renders exactly what verifiedAccountBadge renders; a change to one does not carry over to the
 * other.
 */
internal val verifiedUserBadge: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Icon(Icons.Default.VerifiedUser, null, tint = Color.White)
    }
}

/**
 * The 8dp Spacer separates the 16dp icon from the label; it renders the same as
 * accountLogoutButtonContent.
 */
internal val logoutButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Filled.Logout, null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(8.dp))
    Text(tr("تسجيل الخروج من الحساب"))
}

/**
 * Follows the same Box-wrapped 20dp white icon pattern as percentBadge, shippingBadge and
 * smsBadge; only the image differs.
 */
internal val emailBadge: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}

/**
 * The 4dp gap and 11sp bold text make this a smaller variant than the 8dp-gap buttons further
 * down.
 */
internal val openGmailButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Email, null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(4.dp))
    Text(tr("فتح تطبيق Gmail"), fontSize = 11.sp, fontWeight = FontWeight.Bold)
}

/**
 * Uses the same compact sizing as openGmailButtonContent.
 */
internal val contactAdminButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.SupportAgent, null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(4.dp))
    Text(tr("مراسلة الإدارة"), fontSize = 11.sp, fontWeight = FontWeight.Bold)
}

/**
 * Label slot for the code field; the digit count shown to the user is part of the string passed to
 * tr and is not tied to any length check here.
 */
internal val otpCodeLabel: @Composable () -> Unit = {
    Text(tr("أدخل رمز التحقق (6 أرقام)"))
}

/**
 * The example code is part of the translated string, so tr receives the whole sentence, digits
 * included.
 */
internal val otpCodePlaceholder: @Composable () -> Unit = {
    Text(tr("مثال: 748291"))
}

internal val confirmRegistrationButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Check, null)
    Spacer(Modifier.width(8.dp))
    Text(tr("تأكيد التسجيل والدخول"), fontWeight = FontWeight.Bold)
}

internal val oneTapGmailButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.TouchApp, null)
    Spacer(Modifier.width(8.dp))
    Text(tr("تأكيد بنقرة واحدة عبر رابط Gmail"))
}

internal val gmailEmailLabel: @Composable () -> Unit = {
    Text(tr("بريد Gmail الخاص بك"))
}

internal val gmailEmailPlaceholder: @Composable () -> Unit = {
    Text(tr("مثال: fellah.algeria@gmail.com"))
}

/**
 * The leading 0xFF of the ARGB literal makes the tint fully opaque, overriding the text field's
 * default icon color.
 */
internal val gmailEmailLeadingIcon: @Composable () -> Unit = {
    Icon(Icons.Default.MailOutline, null, tint = Color(0xFFEA4335))
}

internal val sendGmailConfirmationButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Filled.Send, null)
    Spacer(Modifier.width(8.dp))
    Text(tr("إرسال رسالة التأكيد إلى بريد Gmail"), fontWeight = FontWeight.Bold)
}

/**
 * The 0xFF1B5E20 literal also colors carrierFeePaidRow and activePlanLabel; each use is separate,
 * so changing one leaves the others as they are.
 */
internal val googleSignInButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.AccountCircle, null, tint = Color(0xFF1B5E20))
    Spacer(Modifier.width(8.dp))
    Text(tr("تسجيل الدخول بـ Google (قريباً)"), fontWeight = FontWeight.Bold)
}

/**
 * Passes fixed arguments and reads no item data, so every list that adds this item shows the same
 * card.
 */
internal val subscriptionStatusItem: @Composable LazyItemScope.() -> Unit = {
    SubscriptionStatusCard(startExpanded = false)
}

internal val percentBadge: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Default.Percent,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}

/**
 * Label slot; the currency note is part of the translated string.
 */
internal val productValueLabel: @Composable () -> Unit = {
    Text(tr("قيمة السلعة المعروضة (دج)"))
}

internal val shippingBadge: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Default.LocalShipping,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}

/**
 * Unlike the RowScope button contents, this lambda lays out its own Row with 10dp padding, so it
 * can fill a plain slot.
 */
internal val carrierFeePaidRow: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Default.Check, null, tint = Color(0xFF2E7D32))
        Spacer(Modifier.width(6.dp))
        // The text uses 0xFF1B5E20, while the check icon uses the separate literal 0xFF2E7D32.
        Text(
            text = tr("تم تسديد رسم الانضمام وحساب الناقل مفعل مدى الحياة ✅"),
            color = Color(0xFF1B5E20),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Holds only text with no icon, yet it keeps the RowScope receiver so it still fits a Button
 * content slot; the amount shown is part of the string given to tr.
 */
internal val payCarrierFeeButtonContent: @Composable RowScope.() -> Unit = {
    Text(tr("تسديد رسم انضمام الناقل (2000 دج لمرة واحدة)"), fontWeight = FontWeight.Bold)
}

internal val allPlansLabel: @Composable () -> Unit = {
    Text(tr("جميع الباقات"))
}

/**
 * The padding sits on the Text, so any background the caller draws behind this tag surrounds the
 * text by 6dp horizontally and 2dp vertically.
 */
internal val mostPopularTag: @Composable () -> Unit = {
    Text(
        text = tr("الأكثر طلباً"),
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.Black,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * TextAlign.Center only aligns lines within the Text's own bounds; with no width modifier those
 * bounds are the widest line, so a single-line label is not shifted inside its parent.
 */
internal val activePlanLabel: @Composable () -> Unit = {
    Text(
        text = tr("باقتك النشطة حالياً ✅"),
        modifier = Modifier.padding(vertical = 10.dp),
        color = Color(0xFF1B5E20),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * Renders the same as verifiedUserBadge.
 */
internal val verifiedAccountBadge: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Icon(Icons.Default.VerifiedUser, null, tint = Color.White)
    }
}

/**
 * Renders the same as logoutButtonContent.
 */
internal val accountLogoutButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Filled.Logout, null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(8.dp))
    Text(tr("تسجيل الخروج من الحساب"))
}

internal val smsBadge: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Default.Sms,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}

internal val smsOtpLabel: @Composable () -> Unit = {
    Text(tr("الرمز السري (SMS OTP)"))
}

/**
 * Uses an 18dp icon, a size between the 16dp compact buttons and the default-sized icons above.
 */
internal val confirmSmsOtpButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Check, null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(tr("تأكيد الرمز السري وإتمام التسجيل"))
}

/**
 * The sample local and international number formats are part of the label text and are not checked
 * here.
 */
internal val phoneNumberLabel: @Composable () -> Unit = {
    Text(tr("رقم الهاتف (مثال: 0550123456 أو +213550123456)"))
}

/**
 * No tint is given, so Icon uses the surrounding LocalContentColor that the text field supplies.
 */
internal val phoneLeadingIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Phone, null)
}

/**
 * Matches confirmSmsOtpButtonContent's 18dp icon and 8dp gap, so the send and confirm buttons line
 * up.
 */
internal val sendSmsOtpButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Sms, null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(tr("إرسال الرمز السري عبر رسالة SMS"))
}

/**
 * The account dialog the shell opens (openAuthDialog): who is signed in with the verified badge,
 * e-mail verification, wallet, receipts, log out and account deletion; for a visitor, the e-mail
 * and phone code registrations, Google sign-in and, for a guest, leaving guest mode; then the
 * subscription status, the farmer plans, the marketplace commission calculator, the transporter's
 * one-time fee and every plan of the chosen role.
 */
@Composable
fun AuthAndSubscriptionDialog(vm: FellahViewModel, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val email by HostartsTokenManager.currentUserEmail.collectAsState()
    val prefs by vm.userPreferences.collectAsState()
    val guest by vm.isGuestMode.collectAsState()
    val gmailSent by vm.isEmailConfirmationSent.collectAsState()
    val smsSent by vm.isPhoneSmsSent.collectAsState()
    val pendingGmail by vm.pendingGmail.collectAsState()
    val feedback by vm.authFeedbackMessage.collectAsState()
    val billing by vm.billing.collectAsState()
    val history by vm.walletHistory.collectAsState()
    var role by remember { mutableStateOf(UserRole.FARMER) }
    var phoneTab by remember { mutableStateOf(false) }
    var gmail by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var productValue by remember { mutableStateOf("") }
    var open by remember { mutableStateOf("") }
    val green = Color(0xFF1B5E20)

    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(Modifier.fillMaxWidth(0.95f).fillMaxHeight(0.92f), shape = RoundedCornerShape(24.dp)) {
            Row(Modifier.fillMaxWidth().background(green).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                accountAvatarIcon()
                Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                    Text(tr("حساب ميرازاد والاشتراكات"), color = Color.White, fontWeight = FontWeight.Bold)
                    Text(tr("التسجيل عبر Gmail • الاشتراكات • عمولة المنصة"), color = Color.White, fontSize = 11.sp)
                }
                IconButton(onDismiss, content = closeIcon)
            }
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    Column(Modifier.padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        if (email != null) {
                            Row(Modifier.fillMaxWidth().background(green, RoundedCornerShape(12.dp)).padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                                if (prefs?.isEmailVerified == true) verifiedAccountBadge()
                                Column(Modifier.padding(horizontal = 8.dp)) {
                                    Text(email.orEmpty(), color = Color.White, fontWeight = FontWeight.Bold)
                                    if (prefs?.isEmailVerified == true) Text(tr("الحساب مفعل وموثق عبر Gmail"), color = Color.White, fontSize = 11.sp)
                                }
                            }
                            Text("${tr("صفة المستخدم:")} ${prefs?.userRole.orEmpty()}", fontSize = 13.sp)
                            Text("${tr("الاشتراك النشط:")} ${tr(prefs?.subscriptionName.orEmpty())}", fontSize = 13.sp)
                            if (prefs?.isEmailVerified != true) Button({ open = "verify" }) { Text(tr("تأكيد البريد الإلكتروني")) }
                            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                OutlinedButton({ open = "wallet" }) { Text("محفظتي وعمولاتي", fontSize = 12.sp) }
                                OutlinedButton({ open = "receipts" }) { Text("وصل الدفع (PDF)", fontSize = 12.sp) }
                            }
                            OutlinedButton({ vm.logout(); onDismiss() }, content = logoutButtonContent)
                            TextButton({ open = "delete" }) { Text(tr("حذف حسابي نهائياً"), color = MaterialTheme.colorScheme.error) }
                        } else {
                            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                FilterChip(!phoneTab, { phoneTab = false }, label = { Text(tr("تسجيل وتأكيد Gmail"), fontSize = 12.sp) }, leadingIcon = emailBadge)
                                FilterChip(phoneTab, { phoneTab = true }, label = { Text(tr("تسجيل الهاتف (SMS)"), fontSize = 12.sp) }, leadingIcon = smsBadge)
                            }
                            Text(tr("اختر صفتك في القطاع الفلاحي:"), fontWeight = FontWeight.Bold, fontSize = 13.sp)
                            UserRole.entries.forEach { r ->
                                Row(Modifier.fillMaxWidth().clickable { role = r }, verticalAlignment = Alignment.CenterVertically) {
                                    RadioButton(r == role, { role = r })
                                    Text(tr(r.titleAr), fontSize = 13.sp)
                                }
                            }
                            if (!phoneTab && !gmailSent) {
                                Text(tr("تصلك رسالة تأكيد رسمية في بريد Gmail الخاص بك لتفعيل الحساب"), fontSize = 12.sp)
                                OutlinedTextField(gmail, { gmail = it.take(80) }, Modifier.fillMaxWidth(), label = gmailEmailLabel,
                                    placeholder = gmailEmailPlaceholder, leadingIcon = gmailEmailLeadingIcon, singleLine = true)
                                Button({ vm.startGmailRegistration(gmail, role.code) }, Modifier.fillMaxWidth(), content = sendGmailConfirmationButtonContent)
                            } else if (!phoneTab) {
                                Text("${tr("تم إرسال رسالة التأكيد إلى بريدك")} $pendingGmail", fontWeight = FontWeight.Bold)
                                Text(tr("تم تجهيز رسالة التفعيل. يمكنك فتح تطبيق Gmail في هاتفك مباشرة للمراجعة أو مراسلة بريد الإدارة المعتمد:"), fontSize = 12.sp)
                                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                    OutlinedButton({ openIntent(context, context.packageManager.getLaunchIntentForPackage("com.google.android.gm")) }, content = openGmailButtonContent)
                                    OutlinedButton({ openIntent(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))) }, content = contactAdminButtonContent)
                                }
                                OutlinedTextField(code, { code = it.filter(Char::isDigit).take(6) }, Modifier.fillMaxWidth(), label = otpCodeLabel,
                                    placeholder = otpCodePlaceholder, singleLine = true)
                                Button({ if (vm.confirmGmailCode(code)) code = "" }, Modifier.fillMaxWidth(), content = confirmRegistrationButtonContent)
                                OutlinedButton(vm::confirmViaGmailLink, Modifier.fillMaxWidth(), content = oneTapGmailButtonContent)
                            } else if (!smsSent) {
                                Text(tr("التسجيل برقم الهاتف الجزائري (SMS)"), fontWeight = FontWeight.Bold)
                                OutlinedTextField(phone, { phone = it.take(16) }, Modifier.fillMaxWidth(), label = phoneNumberLabel,
                                    leadingIcon = phoneLeadingIcon, singleLine = true)
                                Button({ vm.startPhoneRegistration(phone, role.code) }, Modifier.fillMaxWidth(), content = sendSmsOtpButtonContent)
                            } else {
                                Text(tr("تم إرسال الرمز السري عبر رسالة SMS"), fontWeight = FontWeight.Bold)
                                Text(tr("أدخل الرمز السري المكون من 6 أرقام والمستلم في رسالة SMS على رقم هاتفك:"), fontSize = 12.sp)
                                OutlinedTextField(code, { code = it.filter(Char::isDigit).take(6) }, Modifier.fillMaxWidth(), label = smsOtpLabel, singleLine = true)
                                Button({ if (vm.confirmPhoneSmsCode(code)) code = "" }, Modifier.fillMaxWidth(), content = confirmSmsOtpButtonContent)
                            }
                            OutlinedButton({ vm.signInWithGoogle(context, role.code) }, Modifier.fillMaxWidth(), content = googleSignInButtonContent)
                            if (guest) OutlinedButton({ vm.logoutSession(); onDismiss() }, content = accountLogoutButtonContent)
                        }
                        if (feedback.isNotBlank()) Text(feedback, color = MaterialTheme.colorScheme.primary, fontSize = 13.sp)
                    }
                }
                item(content = subscriptionStatusItem)
                item { OutlinedButton({ open = "plans" }, Modifier.fillMaxWidth()) { Text(tr("باقات الفلاحين الشهرية (اختر الباقة المناسبة لمزرعتك):"), fontSize = 12.sp) } }
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(Modifier.background(green, RoundedCornerShape(8.dp)).padding(4.dp)) { percentBadge() }
                            Text(tr("نظام عمولة الماركت بلايس المتدرج"), Modifier.padding(horizontal = 8.dp), fontWeight = FontWeight.Bold)
                        }
                        Text(tr("حاسبة عمولة الصفقة الفلاحية:"), fontSize = 12.sp)
                        OutlinedTextField(productValue, { productValue = it.filter(Char::isDigit).take(11) }, Modifier.fillMaxWidth(), label = productValueLabel, singleLine = true)
                        productValue.toDoubleOrNull()?.takeIf { it > 0 }?.let { value ->
                            val c = PlatformCommissions.calculateMarketCommission(value)
                            Text(trf("عمولة ميرازاد: {0} دج (حوالي {1}% من المبلغ)", c.commissionAmountDzd.toLong(), Commission.fmt(c.commissionPercent)), fontWeight = FontWeight.Bold)
                            Text("${tr(c.tierLabel)} • ${c.sellerNetReceivesDzd.toLong()} ${tr("دج")}", fontSize = 12.sp)
                        }
                    }
                }
                item {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(Modifier.background(green, RoundedCornerShape(8.dp)).padding(4.dp)) { shippingBadge() }
                            Text(tr("شروط وانضمام الناقلين وأصحاب الشاحنات"), Modifier.padding(horizontal = 8.dp), fontWeight = FontWeight.Bold)
                        }
                        Text(tr("2000 دج لمرة واحدة • 2% عمولة الذهاب والعودة"), fontSize = 12.sp)
                        Text(tr("• رسم الانضمام: 2000 دج تدفع مرة واحدة فقط عند تسجيل وتأكيد شاحنتك في شبكة النقل."), fontSize = 12.sp)
                        if (prefs?.transporterOneTimeFeePaid == true) carrierFeePaidRow()
                        else Button(vm::payTransporterOneTimeFee, Modifier.fillMaxWidth(), content = payCarrierFeeButtonContent)
                    }
                }
                item {
                    Column {
                        Text(tr("باقات الاشتراكات الشهرية في منصة ميرازاد"), fontWeight = FontWeight.Bold)
                        Text(tr("أسعار رمزية ومدروسة لكل فئة من فئات الفلاحين والعمال والمهندسين"), fontSize = 12.sp)
                        allPlansLabel()
                    }
                }
                items(SubscriptionManager.getPlansForRole(role), key = { it.id }) { plan ->
                    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Color(0xFFE8F5E9))) {
                        Column(Modifier.padding(10.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(tr(plan.titleAr), Modifier.weight(1f), fontWeight = FontWeight.Bold, color = green)
                                if (plan.isPopular) Box(Modifier.background(Color(0xFFFFC107), RoundedCornerShape(6.dp))) { mostPopularTag() }
                            }
                            Text("${tr(plan.badgeAr)} • ${tr(plan.billingCycleAr)}", fontSize = 12.sp)
                            plan.features.forEach { Text("• ${tr(it)}", fontSize = 12.sp) }
                            if (prefs?.subscriptionPlan == plan.id) activePlanLabel()
                            else Button({ vm.activateSubscription(plan.id, plan.titleAr, plan.priceDzd) }, Modifier.fillMaxWidth()) { Text(tr("التفاصيل والاشتراك")) }
                        }
                    }
                }
                item { Spacer(Modifier.height(12.dp)) }
            }
        }
    }
    when (open) {
        "verify" -> EmailVerificationDialog(vm::verifyEmailCode, vm::resendEmailCode) { open = "" }
        "wallet" -> WalletDialog(billing, history, vm::topUp, vm::loadBilling) { open = "" }
        "receipts" -> PaymentReceiptDialog(prefs) { open = "" }
        "delete" -> DeleteAccountDialog(onDeleted = { open = ""; vm.logout(); onDismiss() }) { open = "" }
        "plans" -> AiSubscriptionDialog { open = "" }
    }
}

/** Starts [intent] if an app takes it. */
private fun openIntent(context: Context, intent: Intent?) {
    if (intent != null) runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}
