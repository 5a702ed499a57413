/*
 * The application context for code that has none at hand (the view model's actions, dialogs):
 * translated toasts, and the hook that erases the signed-in owner's local data. The start sets
 * the context with init.
 */
package com.example.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.example.model.I18n

object AppCtx {
    @Volatile private var context: Context? = null

    /** Set by the view model to erase the current owner's local data (account deletion). */
    @Volatile var eraseOwnerData: (() -> Unit)? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** Shows the Arabic [message] in the current language, from any thread. */
    fun toast(message: String) {
        val ctx = context ?: return
        val text = I18n.translateNow(message)
        Handler(Looper.getMainLooper()).post { Toast.makeText(ctx, text, Toast.LENGTH_LONG).show() }
    }

    /** toast for a template with {0}, {1}… placeholders, filled after the template is translated. */
    fun toastf(template: String, vararg args: Any) {
        var text = I18n.translateNow(template)
        args.forEachIndexed { i, a -> text = text.replace("{$i}", a.toString()) }
        toast(text)
    }

    /** Tells the user that a required field of the form is empty. */
    fun needFields() = toast("املأ الحقول المطلوبة (*) أولاً.")
}
