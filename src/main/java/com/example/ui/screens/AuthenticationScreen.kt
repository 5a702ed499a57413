/*
 * The sign-in screen, shown after the terms while the user is neither signed in nor a guest:
 * log in or register with the server (name, phone, e-mail, password, role), forgotten password,
 * Google (unavailable) and continuing as a guest. Its field and button pieces are in
 * ComposableSingletonsAuthenticationScreenKt.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.UserRole
import com.example.ui.FellahViewModel
import com.example.ui.components.ForgotPasswordDialog

/**
 * All form state is local and held with remember. register switches between the login and
 * registration forms, and one submit button calls the matching view model method with the shared
 * done callback.
 */
@Composable
fun AuthenticationScreen(vm: FellahViewModel) {
    val context = LocalContext.current
    val feedback by vm.authFeedbackMessage.collectAsState()
    var register by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var role by remember { mutableStateOf(UserRole.FARMER) }
    var busy by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf("") }
    var forgot by remember { mutableStateOf(false) }
    // The success flag is ignored: either way, busy is cleared and the server's message is shown.
    // Clearing busy re-enables the submit button.
    val done: (Boolean, String) -> Unit = { _, msg -> busy = false; message = msg }

    Column(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).statusBarsPadding()
            .verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("ميرازاد", fontSize = 30.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
        Text("فلاحة خير، عيشة أحسن")
        // The button for the current mode is filled and does nothing. The other one is outlined
        // and switches the mode.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (register) OutlinedButton({ register = false }, content = ComposableSingletonsAuthenticationScreenKt.loginButtonContent)
            else Button({}, content = ComposableSingletonsAuthenticationScreenKt.loginButtonContent)
            if (register) Button({}, content = ComposableSingletonsAuthenticationScreenKt.registerButtonContent)
            else OutlinedButton({ register = true }, content = ComposableSingletonsAuthenticationScreenKt.registerButtonContent)
        }
        // These fields show only when registering. Their values stay in state when the user goes
        // back to login.
        if (register) {
            // take(60) cuts anything longer, including pasted text.
            OutlinedTextField(name, { name = it.take(60) }, Modifier.fillMaxWidth(), label = ComposableSingletonsAuthenticationScreenKt.fullNameLabel,
                leadingIcon = ComposableSingletonsAuthenticationScreenKt.fullNameIcon, singleLine = true)
            // Phone input is capped at 16 characters and has no digit filter.
            OutlinedTextField(phone, { phone = it.take(16) }, Modifier.fillMaxWidth(), label = ComposableSingletonsAuthenticationScreenKt.phoneLabel,
                leadingIcon = ComposableSingletonsAuthenticationScreenKt.phoneIcon, singleLine = true)
            Text("اختر صفتك المهنية في القطاع:", Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold)
            // One radio row per UserRole entry, and tapping the row or the radio sets the role. It
            // defaults to FARMER.
            UserRole.entries.forEach { r ->
                Row(Modifier.fillMaxWidth().clickable { role = r }, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(r == role, { role = r })
                    Text(r.titleAr, fontSize = 13.sp)
                }
            }
        }
        // The e-mail field is capped at 80 characters and the password field at 72.
        OutlinedTextField(email, { email = it.take(80) }, Modifier.fillMaxWidth(), label = ComposableSingletonsAuthenticationScreenKt.emailLabel,
            leadingIcon = ComposableSingletonsAuthenticationScreenKt.emailIcon, singleLine = true)
        OutlinedTextField(password, { password = it.take(72) }, Modifier.fillMaxWidth(), label = ComposableSingletonsAuthenticationScreenKt.passwordLabel,
            leadingIcon = ComposableSingletonsAuthenticationScreenKt.passwordIcon, singleLine = true,
            visualTransformation = PasswordVisualTransformation())
        // Sets busy and a connecting message before calling the view model. enabled = !busy blocks
        // a second submit until done runs.
        Button(
            onClick = {
                busy = true
                message = "جاري الاتصال بالسيرفر..."
                if (register) vm.registerWithServer(email, password, name, phone, role.code, done)
                else vm.loginWithServer(email, password, done)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            content = if (register) ComposableSingletonsAuthenticationScreenKt.registerButtonContent else ComposableSingletonsAuthenticationScreenKt.loginButtonContent,
        )
        if (message.isNotBlank()) Text(message, color = MaterialTheme.colorScheme.primary)
        TextButton({ forgot = true }, content = ComposableSingletonsAuthenticationScreenKt.forgotPasswordButtonContent)
        Text("  أو  ")
        // Google sign-in also sends the selected role's code, even in login mode, where the role
        // choice is hidden.
        OutlinedButton({ vm.signInWithGoogle(context, role.code) }, Modifier.fillMaxWidth(), content = ComposableSingletonsAuthenticationScreenKt.googleButtonContent)
        // feedback comes from the view model's flow, and the local message from the done callback.
        // Both can be shown at once.
        if (feedback.isNotBlank()) Text(feedback, fontSize = 12.sp)
        TextButton(vm::continueAsGuest, content = ComposableSingletonsAuthenticationScreenKt.guestButtonContent)
        Text("بالدخول، أنت توافق على شروط الاستخدام وسياسة حماية البيانات الخاصة بميرازاد.", fontSize = 11.sp)
    }
    // The dialog opens pre-filled with the typed e-mail, and dismissing it clears forgot.
    if (forgot) ForgotPasswordDialog(email) { forgot = false }
}
