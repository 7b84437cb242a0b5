// Stand-in for the input-mask library's com.redmadrobot.inputmask.MaskedTextChangedListener: a
// TextWatcher that keeps an EditText's text to a mask's digit slots. Mask: each 0 inside [] is a
// digit slot, the only kind the app's masks use.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(format: String) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    private val slots = format.count { it == '0' }

    /** The mask with each slot shown as 0. */
    fun placeholder(): String = "0".repeat(slots)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(edit: Editable?) {
        if (edit == null) return
        val formatted = edit.filter { it.isDigit() }.take(slots)
        if (formatted.toString() != edit.toString()) {
            // The replacement comes back here already formatted.
            edit.replace(0, edit.length, formatted)
            Selection.setSelection(edit, edit.length)
        }
    }

    companion object {
        /** Adds the listener to the field and formats the field's current text (no value listener is called). */
        @JvmStatic
        fun installOn(field: EditText, format: String, valueListener: ValueListener?): MaskedTextChangedListener =
            MaskedTextChangedListener(format).also {
                field.addTextChangedListener(it)
                it.afterTextChanged(field.text)
            }
    }
}
