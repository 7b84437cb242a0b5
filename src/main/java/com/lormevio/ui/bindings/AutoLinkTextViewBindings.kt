/*
 * Binding adapter that forwards an AutoLinkTextView's link-click callback to a plain click
 * listener, dropping its arguments and passing the view itself.
 */
package com.lormevio.ui.bindings

import android.view.View
import androidx.databinding.BindingAdapter
import com.luseen.autolinklibrary.AutoLinkTextView
import kotlin.jvm.JvmStatic

@Suppress("unused")
object AutoLinkTextViewBindings {
    @JvmStatic
    @BindingAdapter("autoLinkOnClick")
    fun setAutoLinkOnClickListener(view: AutoLinkTextView, listener: View.OnClickListener) {
        view.setAutoLinkOnClickListener { _, _ -> listener.onClick(view) }
    }
}
