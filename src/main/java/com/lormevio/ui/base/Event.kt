/*
 * Wraps a value so that one consumer takes it: the first getContentIfNotHandled returns it and
 * later calls return null, while peekContent ignores that flag.
 */
package com.lormevio.ui.base

open class Event<out T>(private val content: T?) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T? = content
}
