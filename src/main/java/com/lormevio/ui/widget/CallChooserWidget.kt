package com.lormevio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.hbb20.CountryCodePicker
import com.lormevio.domain.model.PhoneNumber.PhoneNumberWithCountryCode
import com.lormevio.ui.R

/**
 * A PhonePickerWidget with a button that asks for a number from the contacts.
 */
class CallChooserWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val countryCodePicker: CountryCodePicker
    private val phoneEditText: EditText
    private val contactsButton: Button

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        View.inflate(context, R.layout.widget_call_chooser, this)
        countryCodePicker = findViewById(R.id.countryCodePicker)
        phoneEditText = findViewById(R.id.phoneEditText)
        contactsButton = findViewById(R.id.contactsButton)
    }

    var phoneNumber: PhoneNumberWithCountryCode
        get() = phoneNumberOf(countryCodePicker, phoneEditText)
        set(value) = setPhoneNumberOn(countryCodePicker, phoneEditText, value)

    /**
     * While no number is typed, its country is preselected.
     */
    var defaultPhoneWithCountryCode: PhoneNumberWithCountryCode? = null
        set(value) {
            field = value
            if (value != null && phoneEditText.text.isBlank()) {
                setPhoneNumberOn(countryCodePicker, phoneEditText, PhoneNumberWithCountryCode("", value.countryIso, value.countryNameCode))
            }
        }

    fun setOnTextChanged(block: () -> Unit) = listenToChanges(countryCodePicker, phoneEditText, block)

    fun setOnLoadFromContactsClicked(block: () -> Unit) {
        contactsButton.setOnClickListener { block() }
    }
}
