package com.lormevio.ui.bindings

/**
 * Callback the onContactsClicked binding runs when CallChooserWidget's contacts action is clicked.
 */
interface CallChooserWidgetInterface {
    fun clicked()
}
