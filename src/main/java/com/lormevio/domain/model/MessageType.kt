package com.lormevio.domain.model

enum class MessageType {
    LostPin,
    General
}
