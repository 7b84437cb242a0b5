/*
 * Loads the call history once when the view model is built, and lets the screen remove entries,
 * each in a coroutine launched from this view model. Both operations set isLoading before calling
 * their use case, clear it in finally, and send any exception through errorEvent. A successful
 * removal is reported only by its list position; historyList keeps the loaded list.
 */
package com.lormevio.ui.view.call_history

import androidx.lifecycle.MutableLiveData
import com.lormevio.domain.model.CallLog
import com.lormevio.domain.usecase.GetCallLogUseCase
import com.lormevio.domain.usecase.RemoveCallLogFromHistoryUseCase
import com.lormevio.ui.base.CoroutineScopedViewModel
import com.lormevio.ui.base.Event
import com.lormevio.ui.base.event
import com.lormevio.ui.base.mutable
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CallHistoryViewModel @Inject constructor(
    private val getCallLogUseCase: GetCallLogUseCase,
    private val removeCallLogFromHistoryUseCase: RemoveCallLogFromHistoryUseCase
) :
    CoroutineScopedViewModel() {

    val isLoading: MutableLiveData<Boolean> = mutable(false)

    val historyList: MutableLiveData<List<CallLog>> = mutable(emptyList())

    val selectedItem: MutableLiveData<CallLog?> = mutable()

    /**
     * Holds the position passed to removeCall, posted only after the use case returns without
     * throwing.
     */
    val removedItem: MutableLiveData<Event<Int>> = event()

    val callLogChosenEvent: MutableLiveData<Event<CallLog?>> = event()

    val errorEvent: MutableLiveData<Event<Exception>> = event()

    init {
        loadCallLog()
        // Every value set on selectedItem, null included, is posted again wrapped in an Event.
        selectedItem.observeForever { callLog ->
            callLogChosenEvent.postValue(Event(callLog))
        }
    }

    private fun loadCallLog() = launch {

        isLoading.postValue(true)

        try {
            val loadedCallLog = getCallLogUseCase.invoke()
            historyList.postValue(loadedCallLog)
        } catch (e: Exception) {
            errorEvent.postValue(Event(e))
        } finally {
            // Runs on success and failure alike, so the loading flag is cleared even when the use
            // case throws.
            isLoading.postValue(false)
        }

    }

    fun removeCall(call: CallLog, position: Int) = launch {
        isLoading.postValue(true)
        try {
            removeCallLogFromHistoryUseCase.invoke(call)
            removedItem.postValue(Event(position))
        } catch (e: Exception) {
            errorEvent.postValue(Event(e))
        } finally {
            isLoading.postValue(false)
        }
    }

}
