/*
 * Tests CallDetailsActivity for a call made through makeCall: the fields it shows, the recording
 * player built on MediaPlayer and the share intent. setUp resets the service, signs a user in with
 * credits and registers a ShadowMediaPlayer create listener, so each player the screen makes is
 * collected in players in creation order. Each test then calls open, which places the call, reads
 * it back from the call log and builds the screen through an ActivityController kept in
 * controller, so tests can pause, destroy or recreate it. Time moves only when advance idles the
 * main looper.
 */
package com.lormevio.history

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.lormevio.TestSupport
import com.lormevio.domain.model.VoiceType
import com.lormevio.ui.R
import com.lormevio.ui.view.call_details.CallDetailsActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

/** J9: a call's details, its recording's player and sharing. */
@RunWith(RobolectricTestRunner::class)
class CallDetailsTest {

    /**
     * The player's data source must equal this address, or the shadow has no media info for it.
     */
    private val recordingUrl = "https://bsdtelecom.example/calls/1/recording.mp3"
    private val players = mutableListOf<ShadowMediaPlayer>()
    private lateinit var pin: String
    private lateinit var controller: ActivityController<CallDetailsActivity>
    /**
     * Read through the controller each time, so after recreate() it gives the new activity.
     */
    private val screen get() = controller.get()

    @Before
    fun setUp() {
        TestSupport.resetService()
        BSDServer.welcomeCredits = 5
        pin = TestSupport.signedInUser().pin.value
        ShadowMediaPlayer.setCreateListener { _, shadow ->
            // A call the player's state does not allow fails the test.
            shadow.invalidStateBehavior = InvalidStateBehavior.ASSERT
            players += shadow
        }
    }

    @Test
    fun showsCallAndPlaysSeeksSharesAndStopsRecording() {
        // A 65 000 ms recording that prepares with no delay, so the player is prepared once the
        // screen is idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recordingUrl), MediaInfo(65_000, 0))
        open(record = true)
        val record = BSDServer.getCallRecords(pin)[0]

        assertEquals("+12025550101", text(R.id.callToTextView))
        assertEquals("+12025550100", text(R.id.callerIdTextView))
        assertEquals(SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).format(record.callStart), text(R.id.dateTextView))
        // makeCall never connects the call, so its recorded length is zero.
        assertEquals("00:00", text(R.id.durationTextView))
        assertEquals("Woman", text(R.id.voiceTypeTextView))
        assertTrue(view(R.id.playerLayout).isShown)
        val player = players.single()
        assertEquals(State.PREPARED, player.state)
        // The 65 000 ms length shows as "01:05", and the seek bar counts whole seconds, so its
        // maximum is 65.
        assertEquals("01:05", text(R.id.totalDurationTextView))
        val seekBar = view(R.id.playerSeekBar) as SeekBar
        assertEquals(65, seekBar.max)

        click(R.id.playButton)
        assertEquals(State.STARTED, player.state)
        assertFalse(view(R.id.playButton).isShown)
        // 2 500 ms of play gives progress 2 because the seconds are truncated: 2500 / 1000 = 2.
        advance(2_500)
        assertEquals(2, seekBar.progress)
        assertEquals("00:02", text(R.id.currentPositionTextView))

        click(R.id.pauseButton)
        assertEquals(State.PAUSED, player.state)
        assertTrue(view(R.id.playButton).isShown)

        // The listener is called as the end of a drag would call it, and the player seeks to 30 ×
        // 1000 = 30 000 ms.
        seekBar.progress = 30
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        TestSupport.idle()
        assertEquals(30_000, player.currentPositionRaw)
        assertEquals("00:30", text(R.id.currentPositionTextView))

        click(R.id.shareButton)
        val share = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Listen to my call: ${record.shareURL}", share.getStringExtra(Intent.EXTRA_TEXT))

        // Playback is running when the screen is destroyed, and the player must still end up
        // released.
        click(R.id.playButton)
        screen.finish()
        controller.pause().stop().destroy()
        assertEquals(State.END, player.state)
    }

    @Test
    fun callWithoutRecordingHasNoPlayerAndNothingToShare() {
        open(record = false)

        assertFalse(view(R.id.playerLayout).isShown)
        assertFalse(view(R.id.shareButton).isShown)
        // Without a recording, no player is ever created.
        assertTrue(players.isEmpty())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun playerStateRules() {
        // A 3 000 ms recording that needs 1 000 ms to prepare, so a tap on Play lands while the
        // player is still preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recordingUrl), MediaInfo(3_000, 1_000))
        open(record = true)

        // Play before the recording is prepared starts it once prepared.
        click(R.id.playButton)
        // The pause button shows at once, even though playback has not begun.
        assertEquals(State.PREPARING, players[0].state)
        assertTrue(view(R.id.pauseButton).isShown)
        advance(1_000)
        assertEquals(State.STARTED, players[0].state)

        // A rotation keeps the player going; playing to the end shows the whole length.
        controller.recreate()
        TestSupport.idle()
        assertEquals(State.STARTED, players[0].state)
        // Four seconds is more than the recording's remaining length, so playback completes.
        advance(4_000)
        assertEquals(State.PLAYBACK_COMPLETED, players[0].state)
        assertTrue(view(R.id.playButton).isShown)
        assertEquals("00:03", text(R.id.currentPositionTextView))

        // Play after the end starts over.
        click(R.id.playButton)
        assertEquals(State.STARTED, players[0].state)
        assertEquals(0, players[0].currentPositionRaw)

        // A player error releases the player and pauses; the next play prepares a new one.
        players[0].invokeErrorListener(1, 0)
        TestSupport.idle()
        assertEquals(State.END, players[0].state)
        assertTrue(view(R.id.playButton).isShown)
        click(R.id.playButton)
        // The new player also needs 1 000 ms to prepare before it starts.
        advance(1_000)
        assertEquals(State.STARTED, players[1].state)
    }

    private fun open(record: Boolean) {
        makeCall("2025550101", VoiceType.Woman, record)
        val callLog = runBlocking { TestSupport.bsdStorage.getCallLog() }.single()
        val intent = CallDetailsActivity.getCallingIntent(TestSupport.app, callLog)
        // setup() takes the screen through create, start and resume, so the player is already
        // being prepared.
        controller = Robolectric.buildActivity(CallDetailsActivity::class.java, intent).setup()
        TestSupport.idle()
    }

    /** Lets [ms] of time pass on the main looper (the bindings draw on the next frame). */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun view(id: Int): View = screen.findViewById(id)!!

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * Each click is followed by idle so the screen's response is visible to the next check.
     */
    private fun click(id: Int) {
        view(id).performClick()
        TestSupport.idle()
    }
}
