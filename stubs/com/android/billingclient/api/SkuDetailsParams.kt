// Stand-in for the Google Play Billing Library 1.x com.android.billingclient.api.SkuDetailsParams.
package com.android.billingclient.api

class SkuDetailsParams private constructor(val skusList: List<String>) {

    class Builder internal constructor() {
        private var skusList: List<String> = emptyList()

        fun setSkusList(skusList: List<String>) = apply { this.skusList = skusList.toList() }

        /** All products are in-app ones: the type selects nothing else. */
        fun setType(type: String) = this

        fun build() = SkuDetailsParams(skusList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
