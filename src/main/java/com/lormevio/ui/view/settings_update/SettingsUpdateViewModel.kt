/*
 * Backs a settings form that opens pre-filled from a SettingsUserAccount and loads the selectable
 * access numbers once at creation. On submit it validates the fields, sends them in one
 * NoPasscodeSettingsUpdateModel and, for a new profile only, also sets a non-blank password. Both
 * coroutines raise isLoading, clear it again in a finally block, and report any exception as a
 * one-shot error event. Validation runs before the update because it may rewrite the phone field
 * that the update then reads.
 */
package com.lormevio.ui.view.settings_update

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lormevio.domain.exception.InvalidEmailException
import com.lormevio.domain.exception.InvalidPasswordException
import com.lormevio.domain.model.AccessNumber
import com.lormevio.domain.model.NoPasscodeSettingsUpdateModel
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.model.ProfileType
import com.lormevio.domain.model.SettingsUserAccount
import com.lormevio.domain.usecase.GetAccessNumbersUseCase
import com.lormevio.domain.usecase.UpdateUserPasswordUseCase
import com.lormevio.domain.usecase.UpdateUserSettingsUseCase
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import com.lormevio.ui.base.readonly
import com.lormevio.ui.view.sign_up_passcode.SignUpPassCodeViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named

class SettingsUpdateViewModel @Inject constructor(
    settingsUserAccount: SettingsUserAccount,
    private val getAccessNumbersUseCase: GetAccessNumbersUseCase,
    private val updateUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val updateUserPasswordUseCase: UpdateUserPasswordUseCase,
    @Named("ProfileType") private val profileType: ProfileType
) : CoroutineScopedViewModel() {

    val errorEvent: MutableLiveData<Event<Exception>> = event()
    val successEvent: MutableLiveData<Event<Unit>> = event()

    val isLoading: MutableLiveData<Boolean> = mutable(false)

    val emailField = mutable<String>()
    val passwordField = mutable<String>()
    val phoneNumberField = mutable<PhoneNumber.PhoneNumberWithCountryCode>()
    val accessNumber = mutable<AccessNumber>()
    val accessNumberList = mutable<List<AccessNumber>>(listOf())

    /**
     * Fixed at construction; it is true only for ProfileType.New, the same check that gates the
     * password rule and the password update.
     */
    val passcodeNeeded: LiveData<Boolean> = readonly(profileType is ProfileType.New)

    init {
        // postValue sets these fields asynchronously, so their values may still be null right
        // after construction.
        emailField.postValue(settingsUserAccount.userAccount.email)
        phoneNumberField.postValue(settingsUserAccount.localPhoneNumber)
        accessNumber.postValue(settingsUserAccount.accessNumber)
        launch {
            isLoading.postValue(true)
            try {
                try {
                    val userAccessNumbers = getAccessNumbersUseCase()
                    accessNumberList.postValue(userAccessNumbers)
                } catch (e: Exception) {
                    // A failed load leaves accessNumberList as the empty list it started with.
                    errorEvent.postValue(Event(e))
                }
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun onSubmitClicked() {
        launch {
            isLoading.postValue(true)
            try {
                try {
                    checkFields()
                    // The !! reads throw NullPointerException if a field was never set, and the
                    // outer catch turns that into an error event like any other failure.
                    updateUserSettingsUseCase(
                        NoPasscodeSettingsUpdateModel(
                            phoneNumberField.value!!,
                            emailField.value!!,
                            accessNumber.value!!
                        )
                    )
                    if (profileType is ProfileType.New) {
                        val password = passwordField.value
                        // A null or blank password skips the password update, so settings can be
                        // saved without changing it.
                        if (!password.isNullOrBlank()) {
                            updateUserPasswordUseCase(password)
                        }
                    }
                    // Reached only if validation and every update returned without throwing.
                    successEvent.postValue(Event(Unit))
                } catch (e: Exception) {
                    errorEvent.postValue(Event(e))
                }
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    private fun checkFields() {
        // Throwing here aborts onSubmitClicked before any update is sent; its catch posts the
        // exception as an error event.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailField.value).matches()) {
            throw InvalidEmailException
        }
        phoneNumberField.value.let {
            // A missing number or one under 6 characters is replaced with an all-blank number
            // rather than rejected; set at once, as the update reads the field next.
            if (it == null || it.value.length < 6) {
                phoneNumberField.value = PhoneNumber.PhoneNumberWithCountryCode("", "", "")
            }
        }
        if (profileType is ProfileType.New) {
            passwordField.value?.let {
                // An empty password passes, but any other length must equal PASS_LENGTH exactly:
                // if PASS_LENGTH were 4, both "123" and "12345" would throw.
                if (it.isNotEmpty() && it.length != SignUpPassCodeViewModel.PASS_LENGTH) {
                    throw InvalidPasswordException
                }
            }
        }
    }
}
