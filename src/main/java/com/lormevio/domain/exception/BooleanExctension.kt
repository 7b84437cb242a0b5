package com.lormevio.domain.exception

/**
 * Runs block only when the receiver is true, and returns nothing.
 */
fun Boolean.ifTrue(block: () -> Unit) {
    if (this) block()
}
