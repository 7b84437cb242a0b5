package com.lormevio.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.hbb20.CountryCodePicker
import com.lormevio.domain.model.PhoneNumber.PhoneNumberWithCountryCode
import com.lormevio.ui.R

/**
 * A country picker and a number field. The number's countryIso is the dialing code without the
 * plus, its countryNameCode the picker's ISO name code.
 */
class PhonePickerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val countryCodePicker: CountryCodePicker
    private val phoneEditText: EditText

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        View.inflate(context, R.layout.widget_phone_picker, this)
        countryCodePicker = findViewById(R.id.countryCodePicker)
        phoneEditText = findViewById(R.id.phoneEditText)
    }

    var phoneNumber: PhoneNumberWithCountryCode
        get() = phoneNumberOf(countryCodePicker, phoneEditText)
        set(value) = setPhoneNumberOn(countryCodePicker, phoneEditText, value)

    /**
     * Called on every change of the number or of the country.
     */
    fun setOnTextChanged(block: () -> Unit) = listenToChanges(countryCodePicker, phoneEditText, block)
}

internal fun phoneNumberOf(picker: CountryCodePicker, editText: EditText) =
    PhoneNumberWithCountryCode(
        editText.text.toString(),
        picker.selectedCountryCode,
        picker.selectedCountryNameCode
    )

/**
 * A blank name code keeps the picker's country.
 */
internal fun setPhoneNumberOn(picker: CountryCodePicker, editText: EditText, value: PhoneNumberWithCountryCode) {
    if (value.countryNameCode.isNotBlank() && !value.countryNameCode.equals(picker.selectedCountryNameCode, true)) {
        picker.setCountryForNameCode(value.countryNameCode)
    }
    if (editText.text.toString() != value.value) {
        editText.setText(value.value)
    }
}

internal fun listenToChanges(picker: CountryCodePicker, editText: EditText, block: () -> Unit) {
    picker.setOnCountryChangeListener { block() }
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = block()
    })
}
