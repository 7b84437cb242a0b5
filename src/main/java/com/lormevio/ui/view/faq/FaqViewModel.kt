/*
 * Loads the FAQ text once, when the view model is created, and publishes it through the faq
 * LiveData that the FAQ layout binds to.
 */
package com.lormevio.ui.view.faq

import androidx.lifecycle.MutableLiveData

import com.lormevio.domain.usecase.GetFaqUseCase
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.mutable

import javax.inject.Inject

import kotlinx.coroutines.launch

class FaqViewModel @Inject constructor(private val getFaqUseCase: GetFaqUseCase) :
    CoroutineScopedViewModel() {


    val faq: MutableLiveData<String> = mutable()

    init {
        launch {
            val faqString = getFaqUseCase.invoke()
            // postValue can be called from any thread, so it works whichever thread the coroutine
            // resumes on.
            faq.postValue(faqString)
        }
    }
}
