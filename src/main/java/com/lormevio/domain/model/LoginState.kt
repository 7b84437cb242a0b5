package com.lormevio.domain.model

enum class LoginState {
    LoggedIn,
    Anonymous
}
