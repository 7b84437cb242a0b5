/*
 * Binding adapter that installs an input mask on an EditText and shows the mask's placeholder as
 * its hint.
 */
package com.lormevio.ui.bindings

import android.widget.EditText
import androidx.databinding.BindingAdapter
import com.redmadrobot.inputmask.MaskedTextChangedListener
import kotlin.jvm.JvmStatic

@Suppress("unused")
object EditTextBindings {
    @JvmStatic
    @BindingAdapter("mask")
    fun setMask(view: EditText, mask: String) {
        view.hint =
            MaskedTextChangedListener.installOn(view, mask, null).placeholder()
    }
}
