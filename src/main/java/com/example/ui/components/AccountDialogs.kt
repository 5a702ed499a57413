/*
 * Defines two Compose dialogs for account recovery and account deletion, plus a helper that pulls
 * a server error message out of a JSON error body. The forgot-password dialog keeps all its fields
 * in remembered state and moves from asking for an email to taking a code and new password once
 * the send request succeeds. Each network call runs in the composition's coroutine scope and sets
 * busy while it runs; the buttons, field checks and dismiss handling all read that state. The
 * deletion dialog holds its state as MutableState holders and passes them, with the callback, to
 * requestAccountDeletion, which it launches.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.model.tr
import com.example.network.HostartsApiClient
import kotlinx.coroutines.launch

/**
 * Returns the non-blank string "detail" field of a JSON error body, or the fallback otherwise. For
 * example, {"detail":"Code expired"} gives "Code expired", while {"detail":""}, {"detail":42} or a
 * body with no such field gives the fallback.
 */
internal fun detailOf(errorBody: String?, fallback: String): String = try {
    // A null body becomes empty text, which is not valid JSON, so the constructor throws and the
    // catch returns the fallback. Any other unparseable body ends the same way.
    org.json.JSONObject(errorBody.orEmpty()).opt("detail").let {
        if (it is String && it.isNotBlank()) it else fallback
    }
} catch (_: Exception) { fallback }

/** Forgot password flow.
 *  Step 1 asks for the account email and sends the code; step 2 takes the
 *  6-digit code + a new password. */
@Composable
fun ForgotPasswordDialog(initialEmail: String, onDismiss: () -> Unit) {
    var step by remember { mutableStateOf(0) }          // 0 = ask email, 1 = enter code + password
    var email by remember { mutableStateOf(initialEmail) }
    var code by remember { mutableStateOf("") }
    var newPass by remember { mutableStateOf("") }
    var confirmPass by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var done by remember { mutableStateOf(false) }
    var cooldown by remember { mutableStateOf(0) }   // seconds until “resend” re-enables
    val scope = rememberCoroutineScope()

    // Local resend countdown.
    LaunchedEffect(cooldown) {
        // Because the effect is keyed on cooldown, each decrement restarts it, giving a one-second
        // tick chain. After sendCode sets 60, the value goes 60, 59, … down to 0, where the effect
        // does nothing and the chain stops.
        if (cooldown > 0) {
            kotlinx.coroutines.delay(1000)
            cooldown -= 1
        }
    }

    // Serves both the first send and the resend on the code step. Every success moves to step 1
    // and restarts the 60-second cooldown.
    fun sendCode() {
        scope.launch {
            // Clearing the message before the call ensures that only the outcome of this request
            // is shown.
            busy = true; message = ""
            try {
                val resp = HostartsApiClient.api.forgotPassword(
                    com.example.network.ForgotPasswordRequestDto(email.trim())
                )
                // If the server sends no body message, a generic text is shown that does not say
                // whether the email is registered.
                if (resp.isSuccessful) {
                    step = 1
                    cooldown = 60    // start the resend countdown right away
                    message = resp.body()?.message
                        ?: "إن كان البريد مسجلاً فقد أرسلنا إليه رمزاً."
                } else {
                    // A non-2xx response shows the server's detail text if there is one, or else a
                    // fixed fallback.
                    message = detailOf(resp.errorBody()?.string(), "تعذر إرسال الرمز. حاول بعد قليل.")
                }
            } catch (e: Exception) {
                // Any thrown exception, such as having no network, ends here with a connection
                // message.
                message = "تعذر الاتصال بالخادم. تحقق من الإنترنت."
            }
            // The code sets busy back to false after both the success and failure paths, so the
            // buttons re-enable. It is not in a finally block, so a cancelled coroutine never
            // reaches it.
            busy = false
        }
    }

    // Sends the email and code trimmed, but the new password exactly as typed. On success, done
    // switches the whole dialog to its final message.
    fun resetNow() {
        scope.launch {
            busy = true; message = ""
            try {
                val resp = HostartsApiClient.api.resetPassword(
                    com.example.network.ResetPasswordRequestDto(email.trim(), code.trim(), newPass)
                )
                if (resp.isSuccessful) {
                    done = true
                    message = resp.body()?.message ?: "تم تغيير كلمة السر. سجّل الدخول بها."
                } else {
                    message = detailOf(resp.errorBody()?.string(), "تعذر تغيير كلمة السر.")
                }
            } catch (e: Exception) {
                message = "تعذر الاتصال بالخادم. تحقق من الإنترنت."
            }
            busy = false
        }
    }

    // Tapping outside or pressing back is ignored while a request is in flight, so the dialog
    // cannot close mid-call.
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        title = { Text("نسيت كلمة السر؟".tr()) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // done is checked first, so after a successful reset only the result message is
                // shown, whatever the step.
                when {
                    done -> Text(message)
                    step == 0 -> {
                        Text("اكتب بريدك الإلكتروني وسنرسل لك رمزاً من 6 أرقام لإعادة تعيين كلمة السر.".tr())
                        Spacer(Modifier.height(12.dp))
                        OutlinedTextField(
                            value = email, onValueChange = { email = it },
                            modifier = Modifier.testTag("forgot_email_field"),
                            label = { Text("البريد الإلكتروني".tr()) },
                            singleLine = true,
                            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.Email)
                        )
                    }
                    else -> {
                        Text("أدخل الرمز الذي وصلك على بريدك (صالح 15 دقيقة) ثم كلمة السر الجديدة (8 أحرف على الأقل).".tr())
                        Spacer(Modifier.height(12.dp))
                        // Each edit is accepted only if the whole new value is at most six digits.
                        // Pasting "12a4" or a seventh digit leaves the old value in place.
                        OutlinedTextField(
                            value = code, onValueChange = { if (it.length <= 6 && it.all(Char::isDigit)) code = it },
                            modifier = Modifier.testTag("forgot_code_field"),
                            label = { Text("الرمز".tr()) },
                            singleLine = true,
                            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.Number)
                        )
                        Spacer(Modifier.height(8.dp))
                        OutlinedTextField(value = newPass, onValueChange = { newPass = it },
                            label = { Text("كلمة السر الجديدة".tr()) },
                            singleLine = true,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.Password))
                        Spacer(Modifier.height(8.dp))
                        OutlinedTextField(value = confirmPass, onValueChange = { confirmPass = it },
                            label = { Text("تأكيد كلمة السر".tr()) },
                            singleLine = true,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.Password))
                        // The mismatch warning waits until something has been typed in the confirm
                        // field, so an empty confirm field shows no error.
                        if (confirmPass.isNotEmpty() && newPass != confirmPass) {
                            Spacer(Modifier.height(4.dp))
                            Text("كلمتا السر غير متطابقتين.".tr(), color = MaterialTheme.colorScheme.error)
                        }
                    }
                }
                // Status and error messages show under the fields while not done. Once done, the
                // message has already been rendered above.
                if (!done && message.isNotBlank()) {
                    Spacer(Modifier.height(8.dp))
                    Text(message)
                }
            }
        },
        confirmButton = {
            when {
                done -> TextButton(onClick = onDismiss) { Text("إلغاء".tr()) }
                // Sending needs an email containing "@" and no request in flight.
                step == 0 -> Button(
                    onClick = { sendCode() },
                    enabled = email.contains("@") && !busy
                ) { Text("إرسال الرمز".tr()) }
                else -> Button(
                    onClick = { resetNow() },
                    enabled = code.length == 6 && newPass.length >= 8 &&
                        newPass.length <= 72 && newPass == confirmPass && !busy
                ) { Text("تغيير كلمة السر".tr()) }
            }
        },
        dismissButton = {
            // Hidden once the reset succeeds; resend (with countdown) is only
            // offered on the code step.
            if (!done) {
                Row {
                    if (step == 1) {
                        // Resend stays disabled until the countdown reaches zero. While it runs,
                        // the label shows the seconds left.
                        TextButton(onClick = { sendCode() }, enabled = !busy && cooldown == 0) {
                            Text(
                                if (cooldown > 0) "إعادة الإرسال ($cooldown)" else "إعادة الإرسال"
                            )
                        }
                    }
                    // Cancel is also disabled while busy, which matches the dismiss-request guard.
                    TextButton(onClick = onDismiss, enabled = !busy) { Text("إلغاء".tr()) }
                }
            }
        }
    )
}

/** Dialog for permanently deleting the signed-in account; the password must be
 *  typed before the confirm button is enabled. */
@Composable
fun DeleteAccountDialog(
    onDeleted: () -> Unit,
    onDismiss: () -> Unit
) {
    // The state objects are kept alongside their delegated views so the holders themselves can be
    // passed to requestAccountDeletion, which can then read and write password, error and busy
    // from outside this function.
    val passwordState = remember { mutableStateOf("") }
    var password by passwordState
    val errorState = remember { mutableStateOf("") }
    val error by errorState
    val busyState = remember { mutableStateOf(false) }
    val busy by busyState
    val scope = rememberCoroutineScope()

    // The server deletes the account with the typed password; the owner's local data then goes.
    fun deleteNow() {
        // Each tap launches a separate coroutine. Further taps are blocked only while busy is
        // true, because the confirm button checks it.
        scope.launch {
            requestAccountDeletion(onDeleted, busyState, errorState, passwordState)
        }
    }

    // Outside taps and back presses do nothing while busy, just as in the forgot-password dialog.
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        title = { Text("حذف الحساب".tr()) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(
                    "⚠️ تنبيه: هذه الخطوة غير قابلة للتراجع.".tr(),
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "سيتم حذف حسابك وكل بياناتك (المنشورات والسجلات والاشتراك) نهائياً من الخادم، ولا يمكن استرجاعها بأي طريقة.".tr()
                )
                Spacer(Modifier.height(12.dp))
                Text("للتأكيد، اكتب كلمة السر الخاصة بك:".tr())
                Spacer(Modifier.height(4.dp))
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    singleLine = true,
                    enabled = !busy,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    modifier = Modifier.testTag("delete_account_password")
                )
                // Error text shows only when non-blank, so clearing errorState hides the message
                // and its spacer.
                if (error.isNotBlank()) {
                    Spacer(Modifier.height(8.dp))
                    Text(error, color = MaterialTheme.colorScheme.error)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {                    deleteNow()
                },
                enabled = password.isNotBlank() && !busy,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
            ) { Text("حذف الحساب".tr()) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !busy) { Text("إلغاء".tr()) }
        }
    )
}
