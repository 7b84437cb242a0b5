// Stand-in for the Google Play Billing Library 1.x com.android.billingclient.api.SkuDetailsParams.
package com.android.billingclient.api

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {

    class Builder internal constructor() {
        private var skusList: List<String> = emptyList()
        private var skuType: String? = null

        fun setSkusList(skusList: List<String>) = apply { this.skusList = skusList.toList() }

        fun setType(type: String) = apply { skuType = type }

        fun build() = SkuDetailsParams(skusList, checkNotNull(skuType) { "SKU type must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
