/*
 * Shows a view when the flag is true and otherwise removes it from the layout.
 */
package com.lormevio.ui.bindings

import android.view.View

import androidx.databinding.BindingAdapter

import kotlin.jvm.JvmStatic

object ViewVisibilityBindings {

    @BindingAdapter("isVisible")
    @JvmStatic
    fun setVisibility(view: View, isVisible: Boolean) {
        // GONE takes no space in the layout, unlike INVISIBLE.
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

}
