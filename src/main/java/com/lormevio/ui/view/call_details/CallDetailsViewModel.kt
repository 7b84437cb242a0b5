/*
 * Exposes one CallLog to the details screen and drives playback of its recording through
 * MediaPlayerWrapper, mapping the wrapper's state and progress into LiveData for the binding.
 * Play, pause and seek commands go straight to the wrapper, and the wrapper is cancelled when the
 * view model is cleared.
 */
package com.lormevio.ui.view.call_details

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lormevio.domain.model.CallLog
import com.lormevio.domain.model.MediaPlayerState
import com.lormevio.domain.model.PlayerProgress
import com.lormevio.domain.model.Recording
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.MessageHelper
import com.lormevio.ui.base.mutable
import com.lormevio.ui.base.readonly
import javax.inject.Inject

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class CallDetailsViewModel @Inject constructor(
    callLog: CallLog,
    private val activity: Activity,
    val mediaPlayerWrapper: MediaPlayerWrapper,
    private val messageHelper: MessageHelper
) : CoroutineScopedViewModel() {

    val callLog: LiveData<CallLog> = readonly(callLog)

    val isLoading: MutableLiveData<Boolean> = mutable(false)

    /**
     * False for any recording that is not Recording.Filled.
     */
    val playerNeeded: LiveData<Boolean> = Transformations.map(this.callLog) { it.recording is Recording.Filled }

    val playerState: LiveData<MediaPlayerState> =
        Transformations.map(mediaPlayerWrapper.state) { it }

    val mediaProgress: LiveData<PlayerProgress> =
        Transformations.map(mediaPlayerWrapper.mediaProgress) { it }

    /**
     * Only a Filled recording puts the wrapper into the Initial state; other call logs leave it
     * untouched.
     */
    init {
        if (callLog.recording is Recording.Filled) {
            mediaPlayerWrapper.applyState(MediaPlayerState.Initial)
        }
    }

    fun changeProgress(progress: Int) = mediaPlayerWrapper.changeProgress(progress)

    fun playClicked() = mediaPlayerWrapper.applyState(MediaPlayerState.Playing)

    fun pauseClicked() = mediaPlayerWrapper.applyState(MediaPlayerState.Paused)

    override fun onCleared() {
        super.onCleared()
        mediaPlayerWrapper.cancel()
    }

    fun shareClicked() {
        // When shareUrl is null, no sharing message is sent.
        callLog.value!!.shareUrl?.let {
            messageHelper.sendSharingMessage(activity, it)
        }
    }
}
