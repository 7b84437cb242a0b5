/*
 * Drives the setup screen by holding the email and PIN form text, a SetupState that switches
 * between the general and premium views, and the loading, error and success signals the UI
 * observes. Registration checks the email format before calling the sign-up use case, and PIN
 * sign-in requires a non-blank PIN. Both run in coroutines that set isLoading around the call and
 * turn any exception into an error event. Lost-PIN recovery gathers support info and the support
 * email, then passes them to the message helper with the caller's activity.
 */
package com.lormevio.ui.view.setup

import android.app.Activity
import android.content.Context
import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import com.lormevio.domain.AppContext
import com.lormevio.domain.exception.ValidationException
import com.lormevio.domain.model.MessageType
import com.lormevio.domain.model.Pin
import com.lormevio.domain.usecase.GetSupportEmailUseCase
import com.lormevio.domain.usecase.GetSupportInfoUseCase
import com.lormevio.domain.usecase.SignInByPinUseCase
import com.lormevio.domain.usecase.SignUpByEmailUseCase
import com.lormevio.ui.R
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.MessageHelper
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import com.lormevio.ui.extension.isNotNullOrBlank
import com.lormevio.ui.model.SetupState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SetupViewModel @Inject constructor(
        private val signUpByEmailUseCase: SignUpByEmailUseCase,
        private val signInByPinUseCase: SignInByPinUseCase,
        private val getSupportInfoUseCase: GetSupportInfoUseCase,
        @AppContext private val context: Context,
        private val messageHelper: MessageHelper,
        private val getSupportEmailUseCase: GetSupportEmailUseCase
) : CoroutineScopedViewModel() {

    /**
     * Starts as General; onHavePremiumClicked and onCancelClicked assign it directly rather than
     * posting, unlike the other fields.
     */
    val setupState = mutable<SetupState>(SetupState.General)
    val emailForm = mutable("")
    val pinForm = mutable("")
    val errorEvent = event<Exception>()
    val successEvent = event<Unit>()
    val isLoading = mutable(false)
    val onCantFindPremiumClickedEvent = event<Unit>()

    fun onRegisterClicked() {
        // emailForm starts as an empty string, which fails the pattern check below and yields the
        // invalid-email error.
        val email = emailForm.value!!
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorEvent.postValue(Event(ValidationException(context.getString(R.string.email_invalid))))
        } else {
            // The inner catch reports any Exception from sign-up as an error event, and the outer
            // finally clears isLoading whether the call succeeds or fails.
            launch {
                try {
                    isLoading.postValue(true)
                    try {
                        signUpByEmailUseCase(email)
                        successEvent.postValue(Event(Unit))
                    } catch (e: Exception) {
                        errorEvent.postValue(Event(e))
                    }
                } finally {
                    isLoading.postValue(false)
                }
            }
        }
    }

    fun onHavePremiumClicked() {
        setupState.value = SetupState.Premium
    }

    fun onCantFindPremiumClicked() {
        onCantFindPremiumClickedEvent.postValue(Event(Unit))
    }

    /**
     * Fetches support info and then the email in sequence, and returns the Job so the caller can
     * wait for or cancel the send.
     */
    fun restorePinConfirmed(activity: FragmentActivity): Job {
        return launch {
            val supportInfo = getSupportInfoUseCase()
            val email = getSupportEmailUseCase()
            messageHelper.sendSupportMessage(activity as Activity, MessageType.LostPin, supportInfo, email)
        }
    }

    fun onContinueClicked() {
        // A whitespace-only PIN counts as blank and gets the required-field error; there is no
        // other format check here.
        if (pinForm.isNotNullOrBlank()) {
            launch {
                try {
                    isLoading.postValue(true)
                    try {
                        // The PIN is read from the form when the coroutine runs, not when the
                        // button was clicked.
                        signInByPinUseCase(Pin(pinForm.value!!))
                        successEvent.postValue(Event(Unit))
                    } catch (e: Exception) {
                        errorEvent.postValue(Event(e))
                    }
                } finally {
                    isLoading.postValue(false)
                }
            }
        } else {
            errorEvent.postValue(Event(ValidationException(context.getString(R.string.field_is_required))))
        }
    }

    fun onCancelClicked() {
        setupState.value = SetupState.General
    }
}
