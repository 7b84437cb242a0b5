package com.lormevio.ui.view.google_payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lormevio.domain.model.CreditsPackage
import com.lormevio.domain.usecase.GetPackagesUseCase
import com.lormevio.domain.usecase.GetTermsLinkUseCase
import com.lormevio.domain.usecase.ProcessGooglePaymentUseCase
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import com.lormevio.ui.extension.combine
import javax.inject.Inject
import kotlinx.coroutines.launch

class GooglePaymentViewModel @Inject constructor(
    private val getPackagesUseCase: GetPackagesUseCase,
    private val processGooglePaymentUseCase: ProcessGooglePaymentUseCase,
    private val getTermsLinkUseCase: GetTermsLinkUseCase
) : CoroutineScopedViewModel() {

    val packages: MutableLiveData<List<CreditsPackage>> = mutable(listOf<CreditsPackage>())
    val selectedItem = mutable<CreditsPackage>()
    val termsAgreed = mutable(false)
    val isLoading = mutable(false)
    val errorEvent = event<Exception>()
    val successEvent = event<Unit>()
    val onTermsClickedEvent = event<String>()

    /**
     * A package is chosen and the terms are agreed to.
     */
    val canBuy: LiveData<Boolean> = Transformations.map(selectedItem.combine(termsAgreed)) { it?.second == true }

    /**
     * Packages load once; the first one is preselected.
     */
    init {
        withLoading {
            val packages = getPackagesUseCase()
            this@GooglePaymentViewModel.packages.postValue(packages)
            selectedItem.postValue(packages.firstOrNull())
        }
    }

    fun termsClicked() {
        withLoading { onTermsClickedEvent.postValue(Event(getTermsLinkUseCase().termsLink)) }
    }

    /**
     * Buys the selected package through Google Play; the use case hands the purchase to the server.
     */
    fun processPayment() {
        withLoading {
            processGooglePaymentUseCase(selectedItem.value!!.packageId)
            successEvent.postValue(Event(Unit))
        }
    }

    private fun withLoading(block: suspend () -> Unit) = launch {
        isLoading.postValue(true)
        try {
            block()
        } catch (e: Exception) {
            errorEvent.postValue(Event(e))
        } finally {
            isLoading.postValue(false)
        }
    }
}
