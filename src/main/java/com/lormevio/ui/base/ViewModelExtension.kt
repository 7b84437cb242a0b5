/*
 * Shorthand for creating LiveData in view models: readonly hands out a MutableLiveData typed as
 * LiveData, and a null initial value leaves it with no value.
 */
package com.lormevio.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

fun <T> ViewModel.readonly(initial: T? = null): LiveData<T> =
        mutable(initial)


fun <T> ViewModel.mutable(initial: T? = null): MutableLiveData<T> =
        MutableLiveData<T>().also {
            initial?.let(it::setValue)
        }


fun <T> ViewModel.event(): MutableLiveData<Event<T>> =
        MutableLiveData()
