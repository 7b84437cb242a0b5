package com.lormevio.ui.view.main

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.lormevio.domain.exception.InvalidPhoneException
import com.lormevio.domain.exception.MyPhoneIsEmptyException
import com.lormevio.domain.model.Call
import com.lormevio.domain.model.MessageType
import com.lormevio.domain.model.NormalizedContact
import com.lormevio.domain.model.PhoneNumber.PhoneNumberWithCountryCode
import com.lormevio.domain.model.Points
import com.lormevio.domain.model.ServerCall
import com.lormevio.domain.model.SettingsUserAccount
import com.lormevio.domain.model.VoiceType
import com.lormevio.domain.usecase.AwardBsdPointsUseCase
import com.lormevio.domain.usecase.EarnRewardsByAdMobUseCase
import com.lormevio.domain.usecase.EarnRewardsByTapJoyUseCase
import com.lormevio.domain.usecase.GetAwardedPointsUseCase
import com.lormevio.domain.usecase.GetLocalPhoneNumberUseCase
import com.lormevio.domain.usecase.GetSettingsUserAccountUseCase
import com.lormevio.domain.usecase.GetSupportEmailUseCase
import com.lormevio.domain.usecase.GetSupportInfoUseCase
import com.lormevio.domain.usecase.GetUserAccountUseCase
import com.lormevio.domain.usecase.IsPurchaseEnabledUseCase
import com.lormevio.domain.usecase.LogoutUseCase
import com.lormevio.domain.usecase.RequestEmailVerificationUseCase
import com.lormevio.domain.usecase.StartCallUseCase
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.MessageHelper
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel @Inject constructor(
    private val getUserAccountUseCase: GetUserAccountUseCase,
    private val getLocalPhoneNumberUseCase: GetLocalPhoneNumberUseCase,
    private val startCallUseCase: StartCallUseCase,
    private val isPurchaseEnabledUseCase: IsPurchaseEnabledUseCase,
    private val getSettingsUserAccountUseCase: GetSettingsUserAccountUseCase,
    private val requestEmailVerificationUseCase: RequestEmailVerificationUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val getSupportInfoUseCase: GetSupportInfoUseCase,
    private val getSupportEmailUseCase: GetSupportEmailUseCase,
    private val messageHelper: MessageHelper,
    private val earnRewardsByAdMobUseCase: EarnRewardsByAdMobUseCase,
    private val earnRewardsByTapJoyUseCase: EarnRewardsByTapJoyUseCase,
    private val awardBsdPointsUseCase: AwardBsdPointsUseCase,
    private val getAwardedPointsUseCase: GetAwardedPointsUseCase
) : CoroutineScopedViewModel() {

    companion object {
        private val TAG = MainViewModel::class.java.simpleName
    }

    enum class NumberField { CallerId, Destination }

    val credits: MutableLiveData<Int> = mutable(0)
    val points: MutableLiveData<Int> = mutable(0)
    val isEmailVerified = mutable<Boolean>()
    val isPurchaseEnabled = mutable(false)
    val isLoading = mutable(false)

    val ownNumber = mutable<PhoneNumberWithCountryCode>()
    val callerIdNumber = mutable<PhoneNumberWithCountryCode>()
    val destinationNumber = mutable<PhoneNumberWithCountryCode>()
    val voiceType = mutable(VoiceType.None)
    val recording = mutable(false)

    val errorEvent = event<Exception>()
    val callStartedEvent = event<ServerCall>()
    val settingsEvent = event<SettingsUserAccount>()
    val emailVerificationRequestedEvent = event<Unit>()
    val loggedOutEvent = event<Unit>()
    val pickContactEvent = event<NumberField>()

    init {
        earnRewardsByAdMobUseCase.pointsRewarded = { amount ->
            launch {
                try {
                    awardBsdPointsUseCase(Points(amount))
                    loadAccount()
                } catch (e: Exception) {
                    errorEvent.postValue(Event(e))
                }
            }
        }
        launch {
            try {
                ownNumber.postValue(getLocalPhoneNumberUseCase())
            } catch (e: Exception) {
                // Without a readable line number the user types it in.
                Timber.tag(TAG).w(e)
            }
        }
        launch {
            try {
                isPurchaseEnabled.postValue(isPurchaseEnabledUseCase())
            } catch (e: Exception) {
                Timber.tag(TAG).w(e)
            }
        }
    }

    /**
     * The balance is read at once; points earned on the offerwall are moved to the server
     * separately, and the balance is read again, after the first read, when there were any.
     */
    fun onResume() {
        earnRewardsByAdMobUseCase.resume()
        val firstRead = launch { loadAccount() }
        launch {
            try {
                if (getAwardedPointsUseCase().value > 0) {
                    firstRead.join()
                    loadAccount()
                }
            } catch (e: Exception) {
                Timber.tag(TAG).w(e)
            }
        }
    }

    fun onPause() {
        earnRewardsByAdMobUseCase.pause()
    }

    override fun onCleared() {
        earnRewardsByAdMobUseCase.destroy()
        super.onCleared()
    }

    private suspend fun loadAccount() {
        try {
            val account = getUserAccountUseCase()
            credits.postValue(account.credits.value)
            points.postValue(account.points.value)
            isEmailVerified.postValue(account.isEmailVerified)
        } catch (e: Exception) {
            errorEvent.postValue(Event(e))
        }
    }

    fun onCallClicked() {
        launch {
            isLoading.postValue(true)
            try {
                val serverNumber = startCallUseCase(buildCall())
                callStartedEvent.postValue(Event(ServerCall(serverNumber)))
            } catch (e: Exception) {
                errorEvent.postValue(Event(e))
            } finally {
                isLoading.postValue(false)
            }
        }
    }

    private fun buildCall(): Call {
        val own = ownNumber.value
        if (own == null || own.value.isBlank()) throw MyPhoneIsEmptyException
        val from = callerIdNumber.value.takeIf { it.isUsable() } ?: throw InvalidPhoneException
        val to = destinationNumber.value.takeIf { it.isUsable() } ?: throw InvalidPhoneException
        return Call(from, to, own, voiceType.value ?: VoiceType.None, recording.value ?: false)
    }

    /**
     * Usable: 3 to 15 digits, an optional leading plus, spaces, dashes, dots and brackets aside.
     */
    private fun PhoneNumberWithCountryCode?.isUsable() =
        this != null && value.filterNot { it in " -()." }.matches(Regex("\\+?\\d{3,15}"))

    fun onCallerIdContactsClicked() {
        pickContactEvent.value = Event(NumberField.CallerId)
    }

    fun onDestinationContactsClicked() {
        pickContactEvent.value = Event(NumberField.Destination)
    }

    fun onContactChosen(field: NumberField, contact: NormalizedContact) {
        when (field) {
            NumberField.CallerId -> callerIdNumber.value = contact.phoneNumberWithCountryCode
            NumberField.Destination -> destinationNumber.value = contact.phoneNumberWithCountryCode
        }
    }

    fun onWatchVideoClicked() {
        earnRewardsByAdMobUseCase()
    }

    fun onOfferwallClicked() {
        earnRewardsByTapJoyUseCase()
    }

    fun onInviteBySmsClicked(activity: MainActivity) {
        messageHelper.sendInviteFriendsMessageBySMS(activity)
    }

    fun onInviteByEmailClicked(activity: MainActivity) {
        launch {
            try {
                messageHelper.sendInviteFriendsMessageByEmail(activity, getSupportEmailUseCase())
            } catch (e: Exception) {
                errorEvent.postValue(Event(e))
            }
        }
    }

    fun onSupportClicked(activity: Activity) {
        launch {
            try {
                val userInfo = getSupportInfoUseCase()
                val supportEmail = getSupportEmailUseCase()
                messageHelper.sendSupportMessage(activity, MessageType.General, userInfo, supportEmail)
            } catch (e: Exception) {
                errorEvent.postValue(Event(e))
            }
        }
    }

    fun onSettingsClicked() {
        launch {
            try {
                settingsEvent.postValue(Event(getSettingsUserAccountUseCase()))
            } catch (e: Exception) {
                errorEvent.postValue(Event(e))
            }
        }
    }

    fun onVerifyEmailClicked() {
        launch {
            try {
                requestEmailVerificationUseCase()
                emailVerificationRequestedEvent.postValue(Event(Unit))
            } catch (e: Exception) {
                errorEvent.postValue(Event(e))
            }
        }
    }

    fun onLogoutClicked() {
        launch {
            try {
                logoutUseCase()
                loggedOutEvent.postValue(Event(Unit))
            } catch (e: Exception) {
                errorEvent.postValue(Event(e))
            }
        }
    }
}
