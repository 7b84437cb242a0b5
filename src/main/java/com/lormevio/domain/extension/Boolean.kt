/*
 * Maps true to 1 and false to 0; ifTrue runs its block only when true.
 */
package com.lormevio.domain.extension

fun Boolean.toInt() = if (this) 1 else 0

fun Boolean.ifTrue(block: () -> Unit) {
    if (this) block()
}
