/*
 * Holds composable lambdas that fill the slots of the authentication screen's buttons and text
 * fields, so each piece of slot content exists once as a property value instead of being rebuilt
 * on every recomposition. Button contents are RowScope extensions, so their children lay out
 * horizontally inside the button's row. Label and icon lambdas take no receiver, matching slots
 * that accept a plain composable. Every visible string is passed through tr before display.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonOutline
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.tr

// Shared composable content used by the authentication screen's fields and buttons.
internal object ComposableSingletonsAuthenticationScreenKt {
    /**
     * Bold text at 13.sp, the same size and weight as registerButtonContent, so the two main
     * buttons read alike.
     */
    val loginButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = tr("تسجيل الدخول"),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Keep this style in step with loginButtonContent when changing either one.
     */
    val registerButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = tr("حساب جديد"),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val fullNameLabel: @Composable () -> Unit = {
        Text(tr("الاسم الكامل / اسم المزرعة"))
    }

    /**
     * Icons here set contentDescription to null, so accessibility services skip them and only the
     * field's label text is announced.
     */
    val fullNameIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = null
        )
    }

    val phoneLabel: @Composable () -> Unit = {
        Text(tr("رقم الهاتف (05 / 06 / 07)"))
    }

    val phoneIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Phone,
            contentDescription = null
        )
    }

    val emailLabel: @Composable () -> Unit = {
        Text(tr("البريد الإلكتروني"))
    }

    val emailIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = null
        )
    }

    val passwordLabel: @Composable () -> Unit = {
        Text(tr("كلمة المرور (مخفية ومؤمنة)"))
    }

    val passwordIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = null
        )
    }

    /**
     * Plain Text with no size or weight, so it takes the text style the enclosing button provides.
     */
    val forgotPasswordButtonContent: @Composable RowScope.() -> Unit = {
        Text(tr("نسيت كلمة السر؟"))
    }

    /**
     * The icon tint and the text color use the same fixed color literal, so changing one without
     * the other splits the button's look. The 8.dp Spacer sets the gap between icon and text.
     */
    val googleButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.MailOutline,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF1B5E20)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = tr("حساب Google (قريباً)"),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF1B5E20)
        )
    }

    /**
     * Colors come from MaterialTheme.colorScheme.onSurfaceVariant, not a literal, so this content
     * follows the active theme. It is also smaller than googleButtonContent, with a 16.dp icon, a
     * 6.dp gap and 12.sp text.
     */
    val guestButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.PersonOutline,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = tr("تخطي والدخول كزائر (تصفح محدود)"),
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
