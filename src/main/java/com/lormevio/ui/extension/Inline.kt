/*
 * Raises a progress flag while a suspending block runs and lowers it afterwards.
 */
package com.lormevio.ui.extension

import androidx.lifecycle.MutableLiveData

private suspend inline fun withProgress(liveData: MutableLiveData<Boolean>, block: suspend () -> Unit) {
    try {
        // postValue allows this to run off the main thread. The finally clears the flag even when
        // the block throws.
        liveData.postValue(true)
        block()
    } finally {
        liveData.postValue(false)
    }
}
