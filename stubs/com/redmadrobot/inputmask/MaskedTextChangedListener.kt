// Stand-in for the input-mask library's com.redmadrobot.inputmask.MaskedTextChangedListener: a
// TextWatcher that formats an EditText's text by a mask and reports whether the mask is filled and
// the value extracted from the text.
// Mask: inside [] each character is a slot: 0 digit, 9 optional digit, A letter, a optional letter,
// _ letter or digit, - optional letter or digit. Other characters are fixed and left out of the
// extracted value, unless written inside {}.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(format: String, private val valueListener: ValueListener?) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    private class Token(val char: Char, val isSlot: Boolean, val inValue: Boolean)

    private val tokens = ArrayList<Token>().apply {
        var inSlots = false
        var inValue = false
        for (c in format) when {
            c == '[' && !inSlots -> inSlots = true
            c == ']' && inSlots -> inSlots = false
            c == '{' && !inSlots -> inValue = true
            c == '}' && !inSlots -> inValue = false
            else -> add(Token(c, inSlots, inSlots || inValue))
        }
    }

    private var formatting = false

    /** The mask with each slot shown as 0 (digit), a (letter) or _ (letter or digit). */
    fun placeholder(): String = tokens.map {
        when {
            !it.isSlot -> it.char
            it.char == '0' || it.char == '9' -> '0'
            it.char == 'A' || it.char == 'a' -> 'a'
            else -> '_'
        }
    }.joinToString("")

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(edit: Editable?) {
        if (formatting || edit == null) return
        val formatted = StringBuilder()
        val value = StringBuilder()
        var i = 0
        var t = 0
        while (t < tokens.size) {
            val token = tokens[t]
            if (!token.isSlot) {
                // Fixed characters are written only while more input follows.
                if (i >= edit.length) break
                if (edit[i] == token.char) i++
                formatted.append(token.char)
                if (token.inValue) value.append(token.char)
            } else if (isOptional(token.char)) {
                if (i < edit.length && accepts(token.char, edit[i])) {
                    formatted.append(edit[i])
                    value.append(edit[i++])
                }
            } else {
                while (i < edit.length && !accepts(token.char, edit[i])) i++
                if (i >= edit.length) break
                formatted.append(edit[i])
                value.append(edit[i++])
            }
            t++
        }
        val maskFilled = tokens.drop(t).none { it.isSlot && !isOptional(it.char) }
        if (formatted.toString() != edit.toString()) {
            formatting = true
            edit.replace(0, edit.length, formatted)
            formatting = false
            Selection.setSelection(edit, edit.length)
        }
        valueListener?.onTextChanged(maskFilled, value.toString())
    }

    private fun isOptional(slot: Char) = slot == '9' || slot == 'a' || slot == '-'

    private fun accepts(slot: Char, c: Char) = when (slot) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }

    companion object {
        /** Adds the listener to the field and formats the field's current text. */
        @JvmStatic
        fun installOn(field: EditText, format: String, valueListener: ValueListener?): MaskedTextChangedListener =
            MaskedTextChangedListener(format, valueListener).also {
                field.addTextChangedListener(it)
                it.afterTextChanged(field.text)
            }
    }
}
