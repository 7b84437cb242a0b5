/*
 * Backs a screen for buying credit packages. On creation it loads the packages and selects the
 * first one, and it holds the card and billing inputs as mutable LiveData. cardCredsFilled and
 * cardExpirationFilled combine the card inputs, and canBuy combines both of them with termsAgreed.
 * processPayment checks the billing fields, builds a PaymentForm and calls the payment use case,
 * then reports the outcome once through successEvent or errorEvent. isLoading is set around each
 * use-case call and cleared in a finally block.
 */
package com.lormevio.ui.view.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lormevio.domain.exception.ValidationException
import com.lormevio.domain.model.CreditsPackage
import com.lormevio.domain.model.PaymentForm
import com.lormevio.domain.usecase.GetPackagesUseCase
import com.lormevio.domain.usecase.GetTermsLinkUseCase
import com.lormevio.domain.usecase.ProcessBsdPaymentUseCase
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import com.lormevio.ui.extension.combineLatest
import com.lormevio.ui.extension.isNotNullOrBlank
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

class BuyCreditsViewModel @Inject constructor(
    private val getPackagesUseCase: GetPackagesUseCase,
    private val getTermsLinkUseCase: GetTermsLinkUseCase,
    private val processBsdPaymentUseCase: ProcessBsdPaymentUseCase,
) :
    CoroutineScopedViewModel() {

    companion object {
        /**
         * cardCredsFilled compares against this with a strict greater-than, so a card number needs
         * at least 13 characters and a 12-character one fails.
         */
        private const val CARD_NUMBER_LENGTH = 12
        private const val CVV_LENGTH = 3
        private const val NAME_MIN_LENGTH = 2
    }

    val packages: MutableLiveData<List<CreditsPackage>> = mutable(listOf<CreditsPackage>())
    val isLoading = mutable(false)
    val selectedItem = mutable<CreditsPackage>()
    val termsAgreed = mutable(false)
    val errorEvent = event<Exception>()
    val successEvent = event<Unit>()

    val cardNumber = mutable<String>()
    val cardMonth = mutable<String>()
    val cardYear = mutable<String>()
    val cardCvv = mutable<String>()

    val email = mutable<String>()
    val firstName = mutable<String>()
    val lastName = mutable<String>()
    val address = mutable<String>()
    val city = mutable<String>()
    val state = mutable<String>()
    val zipCode = mutable<String>()
    /**
     * Starting with a value means this field already passes validateFields if the user never
     * changes it.
     */
    val countryCode = mutable("US")
    /**
     * Optional: validateFields does not check it, and the form sends an empty string when it is
     * null.
     */
    val discount = mutable<String>()

    val onTermsClickedEvent = event<String>()
    /**
     * True only when all three values pass at once: a 13-character card number with "Al" and "Li"
     * passes, but the same inputs with "A" as the first name fail.
     */
    val cardCredsFilled: LiveData<Boolean> = Transformations.map(
        cardNumber.combineLatest(
            firstName,
            lastName
        )
    ) { (cardNumber, firstName, lastName) ->
        (!cardNumber.isNullOrBlank() && cardNumber.length > CARD_NUMBER_LENGTH &&
                !firstName.isNullOrBlank() && firstName.length >= NAME_MIN_LENGTH &&
                !lastName.isNullOrBlank() && lastName.length >= NAME_MIN_LENGTH)
    }
    /**
     * The year is compared as a number with the current year. The CVV must be exactly 3 characters.
     */
    val cardExpirationFilled: LiveData<Boolean> = Transformations.map(
        cardMonth.combineLatest(
            cardYear,
            cardCvv
        )
    ) { (month, year, cvv) ->
        val currYear = Calendar.getInstance().get(Calendar.YEAR)
        // month must be 1..12 (optionally zero-padded), year not before the current one
        (!month.isNullOrBlank() && month.matches(Regex("^(0?[1-9]|1[012])$")) &&
                !year.isNullOrBlank() && year.toInt() >= currYear &&
                !cvv.isNullOrBlank() && cvv.length == CVV_LENGTH)
    }

    /**
     * Each flag is compared with true, so a null from any source counts as false. The billing
     * fields are not part of this flag and are checked only when processPayment runs.
     */
    val canBuy: LiveData<Boolean> = Transformations.map(
        cardCredsFilled.combineLatest(cardExpirationFilled, termsAgreed)
    ) { (cardCredsFilled, cardExpirationFilled, termsAgreed) ->
        return@map cardCredsFilled == true &&
                cardExpirationFilled == true &&
                termsAgreed == true
    }

    init {
        launch {
            isLoading.postValue(true)
            try {
                val packages = getPackagesUseCase()
                this@BuyCreditsViewModel.packages.postValue(packages)
                // An empty package list leaves nothing selected.
                this@BuyCreditsViewModel.selectedItem.postValue(packages.firstOrNull())
            } finally {
                // Runs whether or not the use case throws, so the loading flag never stays on
                // after a failed load.
                isLoading.postValue(false)
            }
        }
    }

    fun termsClicked() {
        launch {
            isLoading.postValue(true)
            try {
                val terms = getTermsLinkUseCase()
                // Wrapping the link in an Event lets the view handle each click's result once.
                onTermsClickedEvent.postValue(Event(terms.termsLink))
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    fun processPayment() {
        launch {
            try {
                // Validation runs before isLoading is set, so a failed check never shows the
                // loading state.
                validateFields()
                isLoading.postValue(true)
                try {
                    // validateFields does not check the card values or the selection. A null here
                    // makes !! throw, and a non-numeric month or year makes toInt throw, and both
                    // end up in errorEvent.
                    val paymentForm = PaymentForm(
                        selectedItem.value!!.packageId,
                        firstName.value!!,
                        lastName.value!!,
                        address = address.value!!,
                        city = city.value!!,
                        region = state.value!!,
                        zip = zipCode.value!!,
                        country = countryCode.value!!,
                        discount = discount.value.orEmpty(),
                        creditCardNumber = cardNumber.value!!,
                        creditCardMonth = cardMonth.value!!.toInt(),
                        creditCardYear = cardYear.value!!.toInt(),
                        creditCardCvv = cardCvv.value!!
                    )
                    processBsdPaymentUseCase(paymentForm)
                    // Posted only when the payment use case returns without throwing.
                    successEvent.postValue(Event(Unit))
                } finally {
                    // The inner finally clears loading before the outer catch posts any error.
                    isLoading.postValue(false)
                }
            } catch (e: Exception) {
                // Catches every Exception raised in this block, including ValidationException and
                // failures from the use case.
                errorEvent.postValue(Event(e))
            }
        }
    }

    // Billing fields must all be filled in before a payment is attempted
    private fun validateFields() {
        // Fields are checked in this order, and the first one the extension reports as not filled
        // stops the loop with an exception.
        listOf(
            email,
            firstName,
            lastName,
            address,
            city,
            state,
            zipCode,
            countryCode,
        ).forEach {
            if (!it.isNotNullOrBlank()) {
                throw ValidationException("")
            }
        }
    }

}
