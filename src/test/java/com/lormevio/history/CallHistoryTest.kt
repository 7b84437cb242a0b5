/*
 * Tests CallHistoryActivity as the main menu opens it, over two calls placed in setUp with
 * makeCall: a recorded one to +12025550101 with the woman's voice, then an unrecorded one to
 * +12025550102. openHistory waits until both rows are bound. The first test checks the rows'
 * order, text and saved icon, opens one row's details and removes the other by swipe; the second
 * makes the service refuse a removal. makeCall, at the end of the file, is also used by
 * CallDetailsTest.
 */
package com.lormevio.history

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lormevio.TestSupport
import com.lormevio.domain.model.Call
import com.lormevio.domain.model.CallLog
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.model.VoiceType
import com.lormevio.domain.usecase.StartCallUseCase
import com.lormevio.ui.R
import com.lormevio.ui.view.call_details.CallDetailsActivity
import com.lormevio.ui.view.call_history.CallHistoryActivity
import com.lormevio.ui.view.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J8: the call history lists the account's calls, opens one, removes one. */
@RunWith(RobolectricTestRunner::class)
class CallHistoryTest {

    private lateinit var pin: String

    @Before
    fun setUp() {
        TestSupport.resetService()
        BSDServer.welcomeCredits = 5
        pin = TestSupport.signedInUser().pin.value
        makeCall("2025550101", VoiceType.Woman, record = true)
        // Placed second, this call is the newest and becomes row 0.
        makeCall("2025550102", VoiceType.Man, record = false)
    }

    @Test
    fun listsCallsOpensOneAndRemovesOne() {
        val history = openHistory()
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)!!
        val records = BSDServer.getCallRecords(pin)
        val format = SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault())

        // Newest first, as the service orders them.
        listOf(0 to "+12025550102", 1 to "+12025550101").forEach { (row, number) ->
            val item = list.findViewHolderForAdapterPosition(row)!!.itemView
            assertEquals(number, item.text(R.id.callToTextView))
            // records comes from the service in the same newest-first order, so row and record
            // index match.
            assertEquals(format.format(records[row].callStart), item.text(R.id.dateTextView))
        }
        val recorded = list.findViewHolderForAdapterPosition(1)!!.itemView
        val unrecorded = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Woman", recorded.text(R.id.voiceTypeTextView))
        assertEquals("Man", unrecorded.text(R.id.voiceTypeTextView))
        // The saved icon is laid out only for the recorded call; the other row's is GONE.
        assertEquals(View.VISIBLE, recorded.findViewById<View>(R.id.savedImageView).visibility)
        assertEquals(View.GONE, unrecorded.findViewById<View>(R.id.savedImageView).visibility)

        recorded.performClick()
        TestSupport.idle()
        val details = shadowOf(history).nextStartedActivity
        assertEquals(CallDetailsActivity::class.java.name, details.component!!.className)
        // The details screen gets the whole CallLog as a parcelable extra under "CALL_LOG".
        assertEquals("+12025550101", details.getParcelableExtra<CallLog>("CALL_LOG")!!.callToPhoneNumber.value)

        // Swiping row 0 removes the unrecorded call, leaving only the service's second record.
        swipe(list, 0)
        TestSupport.waitFor("the removal") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf(records[1].callId), BSDServer.getCallRecords(pin).map { it.callId })
        assertEquals("+12025550101", list.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.callToTextView))
    }

    @Test
    fun failedRemovalShowsErrorAndKeepsList() {
        val history = openHistory()
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Removed behind the app's back, so the service no longer knows the call.
        BSDServer.removeCallRecord(pin, BSDServer.getCallRecords(pin)[0].callId)

        swipe(list, 0)
        TestSupport.waitFor("the error dialog") { ShadowAlertDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("No such call", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // After the refused removal, both rows stay in the list.
        assertEquals(2, list.adapter!!.itemCount)
    }

    /** The history as the main menu opens it, once its list is loaded. */
    private fun openHistory(): CallHistoryActivity {
        val main = TestSupport.start(MainActivity::class.java)
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_call_history))
        val history = TestSupport.follow(main) as CallHistoryActivity
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Both rows must also be bound, because the tests read their views by adapter position.
        TestSupport.waitFor("the calls") { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        return history
    }

    /** What ItemTouchHelper does once a row is swiped away. */
    private fun swipe(list: RecyclerView, row: Int) {
        // ItemTouchHelper attaches itself as an item decoration, so it is found among the list's
        // decorations; single() fails if none or two are attached.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
        // The callback is a private field, read by reflection so onSwiped can be called directly
        // without simulating touch gestures.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.findViewHolderForAdapterPosition(row)!!, ItemTouchHelper.LEFT)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}

/** A call from +12025550100 to +1[to], placed by the signed-in user as the main screen does. */
internal fun makeCall(to: String, voice: VoiceType, record: Boolean) = runBlocking {
    // Every number is a US number with country code +1.
    fun number(value: String) = PhoneNumber.PhoneNumberWithCountryCode(value, "+1", "US")
    // Goes through StartCallUseCase on the shared bsdStorage, not the UI, and runBlocking returns
    // once the use case has finished.
    StartCallUseCase(TestSupport.bsdStorage)(Call(number("2025550100"), number(to), number("2025550199"), voice, record))
}
