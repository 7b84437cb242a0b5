/*
 * Observer helpers: observeEvent runs the block once per Event and skips events already handled,
 * so a second observer gets nothing; observeNonNull drops null values before it calls the
 * observer.
 */
package com.lormevio.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T> MutableLiveData<Event<T>>.observeEvent(owner: LifecycleOwner, block: (T) -> Unit) =
    observe(owner, Observer { event ->
        event?.getContentIfNotHandled()?.let { content ->
            block(content)
        }
    })

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, Observer { data ->
        data?.let { observer(data) }
    })
}
