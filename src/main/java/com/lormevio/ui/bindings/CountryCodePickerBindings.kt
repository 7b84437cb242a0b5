/*
 * Two-way data binding for a CountryCodePicker's selected country as a name code. The setter
 * selects a country, the picker's change listener signals binding, and getCountryCode reads the
 * code back.
 */
package com.lormevio.ui.bindings

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.hbb20.CountryCodePicker
import kotlin.jvm.JvmStatic

@Suppress("unused")
object CountryCodePickerBindings {

    @JvmStatic
    @BindingAdapter("countryCode")
    fun setCountryCode(view: CountryCodePicker, countryCode: String?) {
        // Null or blank codes leave the current selection in place, and a code that is already
        // selected is not set again.
        if (!countryCode.isNullOrBlank() && view.selectedCountryNameCode != countryCode) {
            view.setCountryForNameCode(countryCode)
        }
    }

    @JvmStatic
    @BindingAdapter("countryCodeAttrChanged")
    fun setCountryCodeListener(view: CountryCodePicker, listener: InverseBindingListener) {
        view.setOnCountryChangeListener { listener.onChange() }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "countryCode")
    fun getCountryCode(view: CountryCodePicker): String {
        return view.selectedCountryNameCode
    }
}
