/*
 * Two-way data binding for PhonePickerWidget's phoneNumber: setPhoneNumber writes it in, a text
 * change fires phoneNumberAttrChanged, and getPhoneNumber reads the widget's current number back.
 */
package com.lormevio.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.lormevio.domain.model.PhoneNumber.PhoneNumberWithCountryCode
import com.lormevio.ui.widget.PhonePickerWidget
import kotlin.jvm.JvmStatic

@Suppress("unused")
object PhonePickerWidgetBindings {
    @JvmStatic
    @BindingAdapter("phoneNumber")
    fun setPhoneNumber(view: PhonePickerWidget, phoneNumber: PhoneNumberWithCountryCode?) {
        // Equal values are skipped so a number read back from the widget is not written into it
        // again; null becomes a number of three empty strings.
        if (view.phoneNumber != phoneNumber) {
            view.phoneNumber = phoneNumber ?: PhoneNumberWithCountryCode("", "", "")
        }
    }

    @JvmStatic
    @BindingAdapter("phoneNumberAttrChanged")
    fun setPhoneNumberAttrChangedListener(view: PhonePickerWidget, listener: InverseBindingListener) {
        view.setOnTextChanged { listener.onChange() }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "phoneNumber")
    fun getPhoneNumber(view: PhonePickerWidget): PhoneNumberWithCountryCode {
        return view.phoneNumber
    }
}
