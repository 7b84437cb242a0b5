/*
 * Data binding adapters for CallChooserWidget: a two-way phoneNumber attribute, a contacts-button
 * callback and a default number. Binding writes the number in through setPhoneNumber. A text
 * change in the widget fires phoneNumberAttrChanged, and binding then reads the value back through
 * getPhoneNumber.
 */
package com.lormevio.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.lormevio.domain.model.PhoneNumber.PhoneNumberWithCountryCode
import com.lormevio.ui.widget.CallChooserWidget
import kotlin.jvm.JvmStatic
import timber.log.Timber

@Suppress("unused")
object CallChooserWidgetBindings {
    @JvmStatic
    @BindingAdapter("onContactsClicked")
    fun onContactsClicked(view: CallChooserWidget, listener: CallChooserWidgetInterface) {
        view.setOnLoadFromContactsClicked {
            listener.clicked()
        }
    }

    @JvmStatic
    @BindingAdapter("phoneNumber")
    fun setPhoneNumber(view: CallChooserWidget, phoneNumberWithCountryCode: PhoneNumberWithCountryCode?) {
        // Equal values are not reassigned, so a value just read back from the widget is not pushed
        // into it again.
        if (view.phoneNumber != phoneNumberWithCountryCode) {
            // A null number becomes one built from three empty strings, so the widget never holds
            // null.
            view.phoneNumber = phoneNumberWithCountryCode ?: PhoneNumberWithCountryCode("", "", "")
        }
    }

    @JvmStatic
    @BindingAdapter("phoneNumberAttrChanged")
    fun setPhoneNumberAttrChangedListener(view: CallChooserWidget, listener: InverseBindingListener) {
        view.setOnTextChanged { listener.onChange() }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "phoneNumber")
    fun getPhoneNumber(view: CallChooserWidget): PhoneNumberWithCountryCode {
        Timber.tag("@@@").i(view.phoneNumber.value)
        return view.phoneNumber
    }

    @JvmStatic
    @BindingAdapter("defaultPhoneWithCountryCode")
    fun setDefaultPhoneNumber(
        view: CallChooserWidget,
        defaultPhoneWithCountryCode: PhoneNumberWithCountryCode?
    ) {
        // Unlike phoneNumber, a null default is passed through unchanged.
        if (view.defaultPhoneWithCountryCode != defaultPhoneWithCountryCode) {
            view.defaultPhoneWithCountryCode = defaultPhoneWithCountryCode
        }
    }
}
