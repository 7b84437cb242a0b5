package com.lormevio.ui.view.sign_in_passcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.domain.usecase.RestorePasscodeByEmailUseCase
import com.lormevio.domain.usecase.SignInByPasscodeUseCase
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import com.lormevio.ui.view.sign_up_passcode.SignUpPassCodeViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class SignInPassCodeViewModel @Inject constructor(
    val email: String,
    private val signInByPasscodeUseCase: SignInByPasscodeUseCase,
    private val restorePasscodeByEmailUseCase: RestorePasscodeByEmailUseCase
) : CoroutineScopedViewModel() {

    val passcodeField = mutable("")
    val isLoading = mutable(false)
    val successEvent = event<Unit>()
    val successForgotPasscodeEvent = event<Unit>()
    val errorEvent = event<Exception>()

    val canProcess = Transformations.map(passcodeField) { it.length == SignUpPassCodeViewModel.PASS_LENGTH }

    fun onSignInClicked() {
        withLoading(successEvent) { signInByPasscodeUseCase(SignUpPasswordForm(email, passcodeField.value.orEmpty())) }
    }

    fun onForgotPasscodeClicked() {
        withLoading(successForgotPasscodeEvent) { restorePasscodeByEmailUseCase(email) }
    }

    // Runs block with the loading flag on; posts success, or the exception to errorEvent.
    private fun withLoading(success: MutableLiveData<Event<Unit>>, block: suspend () -> Unit) = launch {
        isLoading.postValue(true)
        try {
            block()
            success.postValue(Event(Unit))
        } catch (e: Exception) {
            errorEvent.postValue(Event(e))
        } finally {
            isLoading.postValue(false)
        }
    }
}
