/*
 * Callback a component implements to run setup once it is given the Application.
 */
package com.lormevio.ui.base

import android.app.Application

interface IApplicationListener {
    fun onCreate(application : Application)
}
