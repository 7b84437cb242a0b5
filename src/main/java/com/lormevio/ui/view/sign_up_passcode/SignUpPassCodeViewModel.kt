/*
 * Holds the two passcode entries for a sign-up email. canProcess is true when both entries match
 * at the required length. onNextClicked packs the email and the first entry into an event that the
 * fragment observes.
 */
package com.lormevio.ui.view.sign_up_passcode

import androidx.lifecycle.Transformations
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import com.lormevio.ui.extension.combineLatest
import javax.inject.Inject

class SignUpPassCodeViewModel @Inject constructor(
        val email: String
) : CoroutineScopedViewModel() {
    val nextStepEvent = event<SignUpPasswordForm>()
    val passcodeRepeatField = mutable<String>()
    val passcodeField = mutable<String>()
    val isLoading = mutable(false)
    // Enabled once both entries match and have the full passcode length
    val canProcess = Transformations.map(combineLatest(passcodeField,passcodeRepeatField)) { (first, second) ->  first == second && first.length == SignUpPassCodeViewModel.PASS_LENGTH }

    companion object {
        /**
         * For example, "1234" twice enables the step, while "123" twice or "1234" with "1243" does
         * not.
         */
        const val PASS_LENGTH : Int = 4
    }

    fun onNextClicked() {
        // Only the first entry goes into the form; the repeat field serves just the canProcess
        // check.
        nextStepEvent.value = Event(SignUpPasswordForm(email,passcodeField.value.toString()))
    }
}
