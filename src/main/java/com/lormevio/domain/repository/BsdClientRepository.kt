/*
 * Declares the suspending client operations. These cover sign-up and sign-in variants that return
 * a nullable UserAccount, passcode and settings updates, and call history. They also cover credit
 * packages and payments, point awards, and starting calls. The rest are lookups of terms links,
 * the support email, a Twillio token and access numbers. Every member is a suspend function, so
 * callers must run them from a coroutine.
 */
package com.lormevio.domain.repository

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
import com.lormevio.domain.usecase.TwillioToken

interface BsdClientRepository {

    suspend fun signUp(signUpForm: SignUpForm): UserAccount?

    suspend fun signUpByPasscode(signUpForm: SignUpForm, password: String): UserAccount?

    suspend fun signInByPin(pin: Pin): UserAccount?

    suspend fun signInByPasscode(form: SignUpPasswordForm): UserAccount?

    suspend fun requestEmailVerification()

    /**
     * RemoteConfigRepository declares a needPayment with the same signature.
     */
    suspend fun needPayment(): Boolean

    suspend fun getUserAccount(): UserAccount?

    suspend fun updatePasscode(password: String)

    suspend fun updateSettings(settingsUpdateModel: NoPasscodeSettingsUpdateModel)

    suspend fun removeCallLogFromHistory(call: CallLog)

    suspend fun getCallLog(): List<CallLog>?

    suspend fun getPackages(): List<CreditsPackage>?

    suspend fun processPayment(form: PaymentForm)

    suspend fun processGooglePayment(form: GooglePurchase)

    /**
     * AwardBsdPointsUseCase calls this with the fixed description "awarded points", and only for
     * positive point values.
     */
    suspend fun awardPoints(points: Points, rewardDescription: String)

    /**
     * Both call-start methods return a raw phone number, or null.
     */
    suspend fun startCall(call: Call): PhoneNumber.PhoneNumberRaw?

    suspend fun startTwillioCall(call: TwillioCall): PhoneNumber.PhoneNumberRaw?

    suspend fun getTermsConditionsLink(): TermsConditionsLinks?

    suspend fun getSupportEmail(): String?

    suspend fun restorePasscode(email: String)

    /**
     * The TwillioToken type is imported from the usecase package, not the model package.
     */
    suspend fun getTwillioToken(): TwillioToken?

    suspend fun getAccessNumbers(): List<AccessNumber>?
}
