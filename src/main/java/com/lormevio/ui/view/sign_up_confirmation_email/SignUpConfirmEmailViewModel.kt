package com.lormevio.ui.view.sign_up_confirmation_email

import androidx.lifecycle.MutableLiveData
import com.lormevio.domain.exception.InvalidEmailException
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import javax.inject.Inject

/**
 * Class for SignUpEmailConfirmation ViewModel.
 */
class SignUpConfirmEmailViewModel @Inject constructor(
    val email: String
) : CoroutineScopedViewModel() {

    // Email field
    val emailField: MutableLiveData<String> = mutable()


    // Emails matched, go to the next step
    val nextStepEvent: MutableLiveData<Event<String>> = event()

    // Emails did not match
    val errorEvent: MutableLiveData<Event<Exception>> = event()

    // Loading status
    val isLoading: MutableLiveData<Boolean> = mutable(false)


    /**
     * Exact match: case or whitespace differences fail, and an untouched field (null) never
     * matches.
     */
    fun onNextClicked() {
        // Are email fields the same?
        if (email == emailField.value) {
            // Let know the screen about this success
            nextStepEvent.value =
                Event(email)
        } else {
            // Every mismatch reports the same exception; the screen shows one fixed message for
            // it.
            errorEvent.value =
                Event(
                    InvalidEmailException
                )
        }
    }
}
