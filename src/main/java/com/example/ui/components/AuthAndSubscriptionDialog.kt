/*
 * Holds the fixed pieces of the auth and subscription dialog as top-level composable lambdas:
 * badges, icon-and-label button contents, text-field labels and placeholders, and one lazy-list
 * item. Because each is a val, the dialog passes the same lambda object into a slot on every
 * recomposition instead of building a new one. Lambdas with a RowScope receiver can only be called
 * inside a Row, such as a Button's content slot, and LazyItemScope ties one to a lazy list item.
 * Every visible string goes through tr.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Box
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

import com.example.model.tr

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
    SubscriptionStatusCard(isCompact = true, topPadding = 0)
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
