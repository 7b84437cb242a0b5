/*
 * Backs a sign-up screen in which nine input fields are each paired with an error holder.
 * onSignUpClicked clears every error and then validates the fields. Only when validation passes
 * does it launch a coroutine that builds a SignUpForm from the field values and passes it to the
 * sign-up use case. The resulting pin goes out through success, while isLoading is held true for
 * the duration of the request.
 */
package com.lormevio.ui.view.sign_up

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import com.lormevio.domain.AppContext
import com.lormevio.domain.model.Pin
import com.lormevio.domain.model.SignUpForm
import com.lormevio.domain.usecase.SignUpUseCase
import com.lormevio.ui.R
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import com.lormevio.ui.extension.isNotNullOrBlank
import kotlinx.coroutines.launch
import javax.inject.Inject

class SignUpViewModel_old @Inject constructor(
    @AppContext private val context: Context,
    private val signUpUseCase: SignUpUseCase
) : CoroutineScopedViewModel() {

    val firstNameField = mutable("test1")
    val lastNameField = mutable("test1")
    val phoneNumberField = mutable("123456789")
    val emailField = mutable("sample@mail.example")
    val addressField = mutable("test1")
    val cityField = mutable("test city 1")
    val stateField = mutable("test1 state")
    val zipCodeField = mutable("test 1 zip")
    val countryCodeField = mutable("UA")

    val firstNameError = mutable<String>()
    val lastNameError = mutable<String>()
    val phoneNumberError = mutable<String>()
    val emailError = mutable<String>()
    val addressError = mutable<String>()
    val cityError = mutable<String>()
    val stateError = mutable<String>()
    val zipCodeError = mutable<String>()
    val countryCodeError = mutable<String>()

    val isLoading = mutable(false)

    /**
     * Posted only after the use case returns; a thrown exception skips this post.
     */
    val success = event<Pin>()

    fun onSignUpClicked() {
        clearErrors()
        if (validated()) {
            launch {
                // The finally block resets isLoading even when the use case throws; the exception
                // is not caught here, so success is not posted.
                try {
                    isLoading.postValue(true)
                    // Each !! relies on validated() having passed for that field just before; a
                    // null value would throw a NullPointerException here.
                    val signUpForm = SignUpForm(
                        firstNameField.value!!,
                        lastNameField.value!!,
                        emailField.value!!,
                        phoneNumberField.value!!,
                        addressField.value!!,
                        cityField.value!!,
                        stateField.value!!,
                        zipCodeField.value!!,
                        countryCodeField.value!!
                    )
                    val signUpResult = signUpUseCase.invoke(signUpForm)
                    success.postValue(Event(signUpResult.pin))
                } finally {
                    isLoading.postValue(false)
                }
            }
        }
    }

    private fun clearErrors() {
        listOf(
            firstNameError,
            lastNameError,
            phoneNumberError,
            emailError,
            addressError,
            cityError,
            stateError,
            zipCodeError,
            countryCodeError
        ).forEach {
            // Posting an empty string removes any message left from the previous attempt before
            // revalidation.
            it.postValue("")
        }
    }

    /**
     * Runs in two passes: every field is checked for blank input so all missing ones are flagged
     * together, then the email format is checked. For example, a blank first name plus a malformed
     * email flags only the first name.
     */
    private fun validated(): Boolean {
        var valid = true
        listOf(
            firstNameField to firstNameError,
            lastNameField to lastNameError,
            phoneNumberField to phoneNumberError,
            emailField to emailError,
            addressField to addressError,
            cityField to cityError,
            stateField to stateError,
            zipCodeField to zipCodeError,
            countryCodeField to countryCodeError
        ).forEach { pair ->
            if (!pair.first.isNotNullOrBlank()) {
                valid = false
                pair.second.postValue(context.getString(R.string.field_is_required))
            }
        }
        // Returning here keeps the email check from running on a null value, where !! would throw.
        if (!valid)
            return false
        // matches() requires the whole string to fit the pattern, so an address with a trailing
        // space fails.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailField.value!!).matches()) {
            valid = false
            emailError.postValue(context.getString(R.string.email_invalid))
        }
        return valid
    }
}
