package com.lormevio.domain.model

data class SystemInfo(
    val appVersionName: String,
    val appVersionCode: Int,
    val os: String,
    val model: String,
    val device: String,
    val display: String,
    val brand: String
)
