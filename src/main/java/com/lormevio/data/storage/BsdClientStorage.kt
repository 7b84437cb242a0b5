package com.lormevio.data.storage

import com.lormevio.data.mapper.toCallLog
import com.lormevio.data.mapper.toCreditsPackage
import com.lormevio.data.mapper.toUserAccount
import com.lormevio.domain.model.AccessNumber
import com.lormevio.domain.model.Call
import com.lormevio.domain.model.CallLog
import com.lormevio.domain.model.CreditsPackage
import com.lormevio.domain.model.GooglePurchase
import com.lormevio.domain.model.NoPasscodeSettingsUpdateModel
import com.lormevio.domain.model.PaymentForm
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.model.Pin
import com.lormevio.domain.model.Points
import com.lormevio.domain.model.SignUpForm
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.domain.model.TermsConditionsLinks
import com.lormevio.domain.model.TwillioCall
import com.lormevio.domain.model.UserAccount
import com.lormevio.domain.repository.BsdClientRepository
import com.lormevio.domain.repository.DeviceRepository
import com.lormevio.domain.repository.LocalAuthRepository
import com.lormevio.domain.usecase.TwillioToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.bsdtelecom.BSDClient

/**
 * Every call runs on the IO dispatcher. Account calls send the stored PIN (empty when signed out,
 * which the service rejects); the service's BSDException reaches the caller unchanged.
 */
class BsdClientStorage @Inject constructor(
    private val localAuthRepository: LocalAuthRepository,
    private val deviceRepository: DeviceRepository
) : BsdClientRepository {

    private val client = BSDClient()

    private suspend fun <T> io(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    private suspend fun pin() = localAuthRepository.getPin()?.value.orEmpty()

    override suspend fun signUp(signUpForm: SignUpForm): UserAccount = io {
        client.signUp(signUpForm.email, signUpForm.firstName, signUpForm.lastName, null, deviceRepository.getUUID())
            .toUserAccount()
    }

    override suspend fun signUpByPasscode(signUpForm: SignUpForm, password: String): UserAccount = io {
        client.signUp(signUpForm.email, signUpForm.firstName, signUpForm.lastName, password, deviceRepository.getUUID())
            .toUserAccount()
    }

    override suspend fun signInByPin(pin: Pin): UserAccount = io {
        client.signInByPin(pin.value, deviceRepository.getUUID()).toUserAccount()
    }

    override suspend fun signInByPasscode(form: SignUpPasswordForm): UserAccount = io {
        client.signInByPasscode(form.email, form.password, deviceRepository.getUUID()).toUserAccount()
    }

    override suspend fun requestEmailVerification() = io { client.requestEmailVerification(pin()) }

    override suspend fun needPayment(): Boolean = io { client.needPayment(pin()) }

    override suspend fun getUserAccount(): UserAccount = io { client.getAccount(pin()).toUserAccount() }

    override suspend fun updatePasscode(password: String) = io { client.updatePasscode(pin(), password) }

    override suspend fun updateSettings(settingsUpdateModel: NoPasscodeSettingsUpdateModel) = io {
        client.updateSettings(
            pin(),
            settingsUpdateModel.email,
            settingsUpdateModel.phoneNumberWithCountryCode.fullNumber(),
            settingsUpdateModel.accessNumber.code
        )
    }

    override suspend fun removeCallLogFromHistory(call: CallLog) = io {
        client.removeCallRecord(pin(), call.callId.toLong())
    }

    override suspend fun getCallLog(): List<CallLog> = io { client.getCallRecords(pin()).map { it.toCallLog() } }

    override suspend fun getPackages(): List<CreditsPackage> = io { client.getPackages().map { it.toCreditsPackage() } }

    override suspend fun processPayment(form: PaymentForm) = io {
        client.processCardPayment(
            pin(),
            form.packageId.value,
            form.creditCardNumber,
            form.creditCardMonth,
            form.creditCardYear,
            form.creditCardCvv,
            "${form.firstName} ${form.lastName}".trim()
        )
    }

    override suspend fun processGooglePayment(form: GooglePurchase) = io {
        client.processGooglePurchase(pin(), form.orderId, form.sku, form.purchaseToken)
    }

    override suspend fun awardPoints(points: Points, rewardDescription: String) = io {
        client.awardPoints(pin(), points.value, rewardDescription)
    }

    override suspend fun startCall(call: Call): PhoneNumber.PhoneNumberRaw = io {
        PhoneNumber.PhoneNumberRaw(
            client.startCall(
                pin(),
                call.fromNumberWithCountryCode.fullNumber(),
                call.toNumberWithCountryCode.fullNumber(),
                call.myPhoneNumberWithCountryCode.fullNumber(),
                call.voiceChanger.name,
                call.recordMode
            )
        )
    }

    /**
     * A VoIP call has no number of the user's own.
     */
    override suspend fun startTwillioCall(call: TwillioCall): PhoneNumber.PhoneNumberRaw = io {
        PhoneNumber.PhoneNumberRaw(
            client.startCall(
                pin(),
                call.fromNumberWithCountryCode.fullNumber(),
                call.toNumberWithCountryCode.fullNumber(),
                "",
                call.voiceChanger.name,
                call.recordMode
            )
        )
    }

    override suspend fun getTermsConditionsLink(): TermsConditionsLinks = io {
        TermsConditionsLinks(client.getTermsUrl(), client.getPrivacyUrl())
    }

    override suspend fun getSupportEmail(): String = io { client.getSupportEmail() }

    override suspend fun restorePasscode(email: String) = io { client.requestPasscodeRestore(email) }

    override suspend fun getTwillioToken(): TwillioToken = io {
        TwillioToken(client.getVoiceToken(pin(), deviceRepository.getUUID()))
    }

    override suspend fun getAccessNumbers(): List<AccessNumber> = io {
        client.getAccessNumbers().map { AccessNumber(it.name, it.number) }
    }

    /**
     * The international form: a number typed with '+' keeps its own code, otherwise the dialing
     * code (countryIso, e.g. "+1") goes in front; an empty number stays empty.
     */
    private fun PhoneNumber.PhoneNumberWithCountryCode.fullNumber(): String {
        val digits = value.filter { it.isDigit() }
        val code = countryIso.filter { it.isDigit() }
        return when {
            digits.isEmpty() -> ""
            value.trim().startsWith("+") -> "+$digits"
            code.isNotEmpty() -> "+$code$digits"
            else -> digits
        }
    }
}
