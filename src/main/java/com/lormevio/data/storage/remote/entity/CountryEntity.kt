/*
 * Gson reads a country's name and its optional list of calling codes into this.
 */
package com.lormevio.data.storage.remote.entity

import com.google.gson.annotations.SerializedName

data class CountryEntity(
    @SerializedName("name")
    val name: String,
    @SerializedName("callingCodes")
    val callingCodes: List<String>?
)
