/*
 * Exposes sign-up and sign-in clicks as LiveData events for AuthChoiceFragment to observe. Each
 * call to signUpClicked or signInClicked sets a fresh Event carrying Unit.
 */
package com.lormevio.ui.view.auth_choice

import androidx.lifecycle.MutableLiveData
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import javax.inject.Inject

class AuthChoiceViewModel
@Inject constructor() : CoroutineScopedViewModel() {

    val onSignUpClickedEvent: MutableLiveData<Event<Unit>> = event()
    val onSignInClickedEvent = event<Unit>()

    fun signUpClicked() {
        onSignUpClickedEvent.value = Event(Unit)
    }

    fun signInClicked() {
        onSignInClickedEvent.value = Event(Unit)
    }

}
