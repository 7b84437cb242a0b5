package com.lormevio.ui.view.call

import androidx.lifecycle.LiveData
import com.lormevio.domain.model.ServerCall
import com.lormevio.domain.usecase.GetTwillioTokenUseCase
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import com.lormevio.ui.base.readonly
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import voice.VoiceClient

/**
 * Places the call to the server's number through the voice client as soon as it is created; keypad
 * taps (selectedDigit) are sent as digits while connected. Any end of the call, local or remote,
 * posts callFinishedEvent.
 */
class CallViewModel @Inject constructor(
    serverCall: ServerCall,
    private val getTwillioTokenUseCase: GetTwillioTokenUseCase
) : CoroutineScopedViewModel(), VoiceClient.Listener {

    private val voiceClient = VoiceClient()

    val phoneNumber: LiveData<String> = readonly(serverCall.phoneNumber.value)
    val isConnected = mutable(false)
    val selectedVolume = mutable(false)
    val selectedDigit = mutable<String>()
    val callFinishedEvent = event<Unit>()

    private val connectJob = launch {
        try {
            voiceClient.connect(getTwillioTokenUseCase().value, serverCall.phoneNumber.value, this@CallViewModel)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Without a token or a connection there is no call to show.
            callFinishedEvent.postValue(Event(Unit))
        }
    }

    init {
        selectedDigit.observeForever { digit ->
            if (voiceClient.isConnected) voiceClient.sendDigits(digit)
        }
    }

    override fun onConnected() {
        isConnected.postValue(true)
    }

    override fun onDisconnected() {
        isConnected.postValue(false)
        callFinishedEvent.postValue(Event(Unit))
    }

    fun onHangUpClicked() {
        connectJob.cancel()
        if (voiceClient.isConnected) voiceClient.disconnect() else callFinishedEvent.value = Event(Unit)
    }

    override fun onCleared() {
        voiceClient.disconnect()
        super.onCleared()
    }
}
