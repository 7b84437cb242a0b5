/*
 * Dialog fragments that extend this get their Dagger members injected before the superclass attach
 * runs, through whichever onAttach overload the platform calls.
 */
package com.lormevio.ui.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.DialogFragment
import dagger.android.support.AndroidSupportInjection

abstract class BaseDialogFragment : DialogFragment() {

    override fun onAttach(activity: Activity) {
        AndroidSupportInjection.inject(this)
        super.onAttach(activity)
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

}
