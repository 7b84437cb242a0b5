/*
 * LiveData helpers that merge two or three sources into one pair or triple stream, plus a blank
 * check on a string's current value. The merged results are MediatorLiveData, so they receive
 * source updates only while they are observed.
 */
package com.lormevio.ui.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import kotlin.text.isBlank

/**
 * A pair is emitted only when both last values are non-null. Each side's last value is kept, so a
 * later update from one side pairs with the other's previous value.
 */
fun <A, B> LiveData<A>.combine(b: LiveData<B>): LiveData<Pair<A, B>> {
    val result = MediatorLiveData<Pair<A, B>>()

    var lastA: A? = null
    var lastB: B? = null

    result.addSource(this) {
        // A null from either source clears the result once. For example, with (1,"x") current, A
        // becoming null gives null, and then A=2 gives (2,"x").
        if ( it == null && result.value != null)
            result.value = null
        lastA = it
        if (lastA != null && lastB != null) result.value = lastA!! to lastB!!
    }
    result.addSource(b) {
        if ( it == null && result.value != null)
            result.value = null
        lastB = it
        if (lastA != null && lastB != null) result.value = lastA!! to lastB!!
    }

    return result
}

fun <A, B, C> combineLatest(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A, B, C>> {
    // Every source change emits a triple. Slots stay null until their source delivers, and the
    // cast at the end leaves them typed as non-null.
    val result = MediatorLiveData<Triple<A?, B?, C?>>()
    result.addSource(a) {
        result.value = if(result.value == null) Triple(it, null, null)
        else result.value!!.copy(first = it)
    }
    result.addSource(b) {
        result.value = if(result.value == null) Triple(null, it, null)
        else result.value!!.copy(second = it)
    }
    result.addSource(c) {
        result.value = if(result.value == null) Triple(null, null, it)
        else result.value!!.copy(third = it)
    }

    @Suppress("UNCHECKED_CAST")
    return result as LiveData<Triple<A,B,C>>
}

/**
 * The two-source form delegates to combine and shares its null handling.
 */
fun <A, B> combineLatest(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> = a.combine(b)

/**
 * A slot is null until its source first delivers a value.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("combineLatestWith")
fun <A, B, C> LiveData<A>.combineLatest(b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A?, B?, C?>> =
    combineLatest(this, b, c) as LiveData<Triple<A?, B?, C?>>


/**
 * Reads the current value once, without observing. A value that was never set counts as blank.
 */
fun LiveData<String>.isNotNullOrBlank(): Boolean {
    val value = this.value
    return value != null && !value.isBlank()
}
