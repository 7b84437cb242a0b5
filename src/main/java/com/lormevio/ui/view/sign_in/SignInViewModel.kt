/*
 * Holds the sign-in form state and raises one-shot events for the fragment: a valid typed email or
 * a social-login email moves to the next step, an invalid email raises an error, and social button
 * clicks are passed on for the fragment to start the login.
 */
package com.lormevio.ui.view.sign_in

import android.util.Patterns

import androidx.lifecycle.MutableLiveData

import com.lormevio.domain.exception.InvalidEmailException
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable

import javax.inject.Inject

class SignInViewModel @Inject constructor() : CoroutineScopedViewModel() {

    // events
    val nextStepEvent = event<String>()
    val nextStepFromSocialEvent = event<String>()
    val emailField = mutable("")
    val errorEvent = event<Exception>()
    val facebookClickedEvent = event<Unit>()
    val googleClickedEvent = event<Unit>()

    // ui
    val isLoading = mutable(false)

    fun onSignInClicked() {
        // A null field is treated as empty, which fails the pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailField.value.orEmpty()).matches()) {
            errorEvent.postValue(Event(InvalidEmailException))
        } else {
            nextStepEvent.postValue(Event(emailField.value))
        }
    }

    // google
    fun onGoogleClicked() {
        // Set directly rather than posted, so this must run on the main thread, as click handlers
        // do.
        googleClickedEvent.value = Event(Unit)
    }

    // facebook
    fun onFacebookClicked() {
        facebookClickedEvent.value = Event(Unit)
    }

    fun facebookLoggedIn(accessToken: String, userEmail: String) {
        nextStepFromSocialEvent.postValue(Event(userEmail))
    }

    fun googleLoggedIn(userEmail: String) {
        nextStepFromSocialEvent.postValue(Event(userEmail))
    }
}
