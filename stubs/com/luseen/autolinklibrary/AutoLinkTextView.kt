// Stand-in for the AutoLinkTextView library's com.luseen.autolinklibrary.AutoLinkTextView: a text
// view that makes the matches of its custom regex clickable and reports them to its listener.
package com.luseen.autolinklibrary

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class AutoLinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var customRegex: String? = null
    private var customModeColor = Color.BLUE
    private var listener: AutoLinkOnClickListener? = null

    /** MODE_CUSTOM, the only mode, is always on. */
    fun addAutoLinkMode(vararg autoLinkModes: AutoLinkMode) {}

    fun setCustomRegex(regex: String) {
        customRegex = regex
    }

    fun setCustomModeColor(color: Int) {
        customModeColor = color
    }

    /** The highlight shown while a link is pressed. */
    fun setSelectedStateColor(color: Int) {
        highlightColor = color
    }

    fun setAutoLinkOnClickListener(listener: AutoLinkOnClickListener) {
        this.listener = listener
    }

    /** Sets the text with each match of the custom regex made a link; set the regex first. */
    fun setAutoLinkText(text: String) {
        val spannable = SpannableString(text)
        val pattern = customRegex
        if (pattern != null) Regex(pattern).findAll(text).filter { it.value.isNotEmpty() }.forEach { match ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onAutoLinkTextClick(AutoLinkMode.MODE_CUSTOM, match.value)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = customModeColor
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        movementMethod = LinkMovementMethod.getInstance()
        setText(spannable)
    }
}
