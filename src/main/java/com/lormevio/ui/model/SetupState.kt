/*
 * Two setup states, General and Premium, with no data attached.
 */
package com.lormevio.ui.model

enum class SetupState { General, Premium }
