package com.lormevio.ui.view.call_details

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lormevio.domain.model.CallLog
import com.lormevio.domain.model.MediaPlayerState
import com.lormevio.domain.model.PlayerProgress
import com.lormevio.domain.model.Recording
import com.lormevio.domain.model.SongTimestamp
import javax.inject.Inject

/**
 * Plays the call's recording. Initial prepares the player on the recording's URL, Playing starts
 * (or resumes, or restarts after Completed) it, Paused pauses it. While playing, mediaProgress is
 * published every second. Use from the main thread; cancel releases the player.
 */
class MediaPlayerWrapper @Inject constructor(private val callLog: CallLog) {

    private val stateData = MutableLiveData<MediaPlayerState>()
    private val progressData = MutableLiveData(PlayerProgress(SongTimestamp(0), SongTimestamp(0)))

    val state: LiveData<MediaPlayerState> = stateData
    val mediaProgress: LiveData<PlayerProgress> = progressData

    private var player: MediaPlayer? = null
    private var prepared = false

    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            publishProgress()
            handler.postDelayed(this, TICK_MS)
        }
    }

    fun applyState(newState: MediaPlayerState) {
        when (newState) {
            MediaPlayerState.Initial -> prepare()
            MediaPlayerState.Playing -> play()
            MediaPlayerState.Paused -> pause()
            MediaPlayerState.Completed -> complete()
        }
    }

    /**
     * progress is in seconds, as the seek bar counts.
     */
    fun changeProgress(progress: Int) {
        player?.takeIf { prepared }?.let {
            it.seekTo(progress * 1000)
            // A seek after the end plays on from there, not from the start.
            if (stateData.value == MediaPlayerState.Completed) stateData.value = MediaPlayerState.Paused
            progressData.value = PlayerProgress(SongTimestamp(progress * 1000), SongTimestamp(duration(it)))
        }
    }

    fun cancel() {
        handler.removeCallbacks(ticker)
        player?.release()
        player = null
        prepared = false
    }

    private fun prepare() {
        cancel()
        stateData.value = MediaPlayerState.Initial
        progressData.value = PlayerProgress(SongTimestamp(0), SongTimestamp(0))
        val url = (callLog.recording as? Recording.Filled)?.url ?: return
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            prepared = true
            publishProgress()
            if (stateData.value == MediaPlayerState.Playing) start()
        }
        mediaPlayer.setOnCompletionListener { complete() }
        mediaPlayer.setOnErrorListener { _, _, _ ->
            cancel()
            stateData.value = MediaPlayerState.Paused
            true
        }
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // An unreadable source leaves no player; the next Playing tries again.
            cancel()
        }
    }

    private fun play() {
        if (player == null) prepare()
        if (player == null) return
        val wasCompleted = stateData.value == MediaPlayerState.Completed
        stateData.value = MediaPlayerState.Playing
        if (prepared) {
            if (wasCompleted) player!!.seekTo(0)
            start()
        }
    }

    private fun start() {
        player!!.start()
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }

    private fun pause() {
        handler.removeCallbacks(ticker)
        player?.takeIf { prepared && it.isPlaying }?.pause()
        publishProgress()
        stateData.value = MediaPlayerState.Paused
    }

    private fun complete() {
        handler.removeCallbacks(ticker)
        player?.takeIf { prepared }?.let {
            if (it.isPlaying) it.pause()
            progressData.value = PlayerProgress(SongTimestamp(duration(it)), SongTimestamp(duration(it)))
        }
        stateData.value = MediaPlayerState.Completed
    }

    private fun publishProgress() {
        player?.takeIf { prepared }?.let {
            progressData.value = PlayerProgress(SongTimestamp(it.currentPosition), SongTimestamp(duration(it)))
        }
    }

    // Streams of unknown length report -1.
    private fun duration(mediaPlayer: MediaPlayer) = mediaPlayer.duration.coerceAtLeast(0)

    companion object {
        private const val TICK_MS = 1000L
    }
}
