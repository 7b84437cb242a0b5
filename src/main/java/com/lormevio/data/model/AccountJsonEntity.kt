/*
 * Holds the account pin that Gson reads from JSON; it may be null.
 */
package com.lormevio.data.model

import com.google.gson.annotations.SerializedName

data class AccountJsonEntity(
    @SerializedName("pin") val pin: String?
)
