/*
 * Backs the terms screen. On creation it loads the terms link into terms, and signUp submits the
 * injected form, reporting through successEvent or errorEvent. Both jobs raise isLoading while
 * they run and clear it in a finally block, so a failure does not leave it set.
 */
package com.lormevio.ui.view.sign_up_terms

import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.domain.usecase.GetTermsLinkUseCase
import com.lormevio.domain.usecase.SignUpByPasscodeUseCase
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import javax.inject.Inject
import kotlinx.coroutines.launch

class SignUpTermsViewModel @Inject constructor(
    val signUpByPasscodeUseCase: SignUpByPasscodeUseCase,
    val getTermsLinkUseCase: GetTermsLinkUseCase,
    val signUpPasswordForm: SignUpPasswordForm
) : CoroutineScopedViewModel() {
    val terms = mutable<String>()
    val termsAgreed = mutable(false)
    val isLoading = mutable(false)
    val errorEvent = event<Exception>()
    val successEvent = event<Unit>()

    init {
        // Errors from loading the link are not caught here and do not reach errorEvent.
        launch {
            try {
                isLoading.postValue(true)
                val links = getTermsLinkUseCase()
                terms.postValue(links.termsLink)
            } finally {
                isLoading.postValue(false)
            }
        }

    }

    fun signUp() {
        launch {
            try {
                isLoading.postValue(true)
                // The inner catch turns any failure into an error event, and the outer finally
                // still clears isLoading.
                try {
                    signUpByPasscodeUseCase(signUpPasswordForm)
                    successEvent.postValue(Event(Unit))
                } catch (exception: Exception) {
                    errorEvent.postValue(Event(exception))
                }
            } finally {
                isLoading.postValue(false)
            }
        }
    }
}
