/*
 * Binds an error message onto a TextInputLayout.
 */
package com.lormevio.ui.bindings

import androidx.databinding.BindingAdapter

import com.google.android.material.textfield.TextInputLayout

import kotlin.jvm.JvmStatic

object TextInputLayoutBindings {

    @BindingAdapter("errorText")
    @JvmStatic
    fun setError(view: TextInputLayout, errorMessage: String?) {
        if ( view.error != errorMessage )
            // Null is passed to the layout as an empty string.
            view.error = errorMessage ?: ""
    }

}
