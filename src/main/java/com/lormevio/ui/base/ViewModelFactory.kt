/*
 * Factory that ignores the requested class and returns the injected provider's R, cast unchecked
 * to whatever T was asked for.
 */
package com.lormevio.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory<out R> @Inject constructor(
    private val viewModelProvider: Provider<R>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            viewModelProvider.get() as T
}
