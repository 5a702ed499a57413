/*
 * Holds fixed Compose content blocks for a sponsored ad slot: a badge label, close buttons, icon
 * badges, button bodies, text-field labels and hints, and a promotional banner. Each is a val that
 * is created once, on first access to the object, and then reused, so every caller gets the same
 * lambda instance each time it recomposes. Lambdas typed `RowScope.() -> Unit` can only be passed
 * where a row-scoped content slot is expected, such as a button's content. The plain `() -> Unit`
 * ones fit any composable slot.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.PrecisionManufacturing
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Internal, so only this module can use it. All members are read-only vals, so the shared
 * instances cannot be replaced at runtime.
 */
internal object SponsoredAdSlotSingletons {
    // <editor-fold desc="Singleton lambdas">
    val sponsoredBadge: @Composable () -> Unit = {
        Text(
            text = "إشهار ممول • نموذج تجريبي",
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
        )
    }

    /**
     * The tint is read from MaterialTheme each time this lambda composes, so the icon follows
     * whichever color scheme is active at the call site.
     */
    val closePreviewIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Close preview", modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    /**
     * The white tint only shows up against a colored background supplied by the enclosing
     * container. The Box just centers the icon within the space the caller gives it.
     */
    val factoryIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(imageVector = Icons.Default.PrecisionManufacturing, contentDescription = "Factory", modifier = Modifier.size(28.dp), tint = Color.White)
        }
    }

    /**
     * A text-only button body that uses RowScope so it can be dropped into a button's content
     * slot.
     */
    val rentSpaceButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "كراء هذه المساحة", fontSize = 11.sp)
    }

    /**
     * The icon's contentDescription is null because the text beside it carries the meaning. The
     * 4dp spacer keeps the icon and the label apart. This phone icon is 14dp, while the sibling
     * button bodies use 15dp.
     */
    val callFactoryButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Phone, contentDescription = null, modifier = Modifier.size(14.dp))
        Spacer(Modifier.width(4.dp))
        Text(text = "اتصال بالمصنع", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val sendBookingButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Send, contentDescription = null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text(text = "إرسال طلب الحجز", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    val callAdminButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Phone, contentDescription = null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text(text = "اتصال بالإدارة", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * A field label at 12sp. The labels that end in an asterisk mark required fields, and this one
     * has none.
     */
    val advertiserLabel: @Composable () -> Unit = {
        Text(text = "المسؤول / المعلن", fontSize = 12.sp)
    }

    val phoneLabel: @Composable () -> Unit = {
        Text(text = "رقم الهاتف *", fontSize = 12.sp)
    }

    /**
     * It has no fontSize, so it takes the default text style of wherever it is placed, unlike the
     * 12sp labels.
     */
    val phonePlaceholder: @Composable () -> Unit = {
        Text(text = "05 / 06 / 07")
    }

    val companyLabel: @Composable () -> Unit = {
        Text(text = "اسم المصنع أو المحل التجاري *", fontSize = 12.sp)
    }

    val companyPlaceholder: @Composable () -> Unit = {
        Text(text = "مثال: مصنع الرويبة، محلات البركة للعتاد...")
    }

    val previewButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Visibility, contentDescription = null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text(text = "معاينة شكل الإشهار", fontSize = 11.sp)
    }

    val whatsAppButtonContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Chat, contentDescription = null, modifier = Modifier.size(15.dp))
        Spacer(Modifier.width(4.dp))
        Text(text = "مراسلة واتساب", fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * A banner with a leading 24dp icon and a column of two text lines, padded 10dp on all sides.
     * Every color is a fixed hex value rather than a theme color, so the banner looks the same
     * under any color scheme.
     */
    val audienceBanner: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(imageVector = Icons.Default.TrendingUp, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFFB45309))
            Spacer(Modifier.width(10.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = "المساحة مخصصة للمصانع والمحلات الكبرى", color = Color(0xFF92400E), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // The secondary line is 10sp and uses a darker shade than the 12sp bold headline
                // above it.
                Text(text = "وصول مباشر لأكثر من 50,000 فلاح ومنتج فلاحي وناقل يومياً في الجزائر.", color = Color(0xFF78350F), fontSize = 10.sp)
            }
        }
    }

    /**
     * A success badge: a 40dp green check centered in a Box, larger than the other icon badges.
     */
    val successIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(imageVector = Icons.Default.CheckCircle, contentDescription = "Success", modifier = Modifier.size(40.dp), tint = Color(0xFF2E7D32))
        }
    }

    /**
     * A text-only body for the dismiss button, scoped to RowScope.
     */
    val doneButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "تم، حسناً")
    }

    val campaignIcon: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            Icon(imageVector = Icons.Default.Campaign, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFFD97706))
        }
    }

    /**
     * Sets no size or tint, so it uses Icon's default 24dp size and the surrounding content color,
     * unlike the themed 16dp close icon defined earlier.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = "Close")
    }
    // </editor-fold>
}
