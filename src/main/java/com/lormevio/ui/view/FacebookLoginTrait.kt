/*
 * Wraps the Facebook SDK login flow and reports either an access token with an email, or an
 * exception, through the two constructor callbacks. registerFacebookCallback must be called before
 * login so that the shared LoginManager routes results into callbackManager. The host must then
 * pass its activity results to onActivityResult, or no callback fires. On success, a Graph "me"
 * request for the email field runs asynchronously, and onSuccess is called only when that request
 * completes.
 */
package com.lormevio.ui.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.lormevio.domain.exception.FacebookLoginCanceledException
import timber.log.Timber

class FacebookLoginTrait(private val onSuccess: (String, String) -> Unit, private val onError: (Exception) -> Unit) {

    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    fun registerFacebookCallback() {
        val facebookCallback = object : FacebookCallback<LoginResult> {

            override fun onSuccess(loginResult: LoginResult) {
                val request = GraphRequest.newMeRequest(loginResult.accessToken) { response, _ ->
                    val email = response?.optString("email") ?: ""
                    onSuccess.invoke(loginResult.accessToken.token, email)
                }
                val parameters = Bundle()
                parameters.putString("fields", "email")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                // A cancelled login goes to the error callback as FacebookLoginCanceledException.
                onError.invoke(FacebookLoginCanceledException)
            }

            override fun onError(exception: FacebookException) {
                Timber.tag("!!!").e(exception)
                this@FacebookLoginTrait.onError(exception)
            }

        }
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback)
    }

    fun login(fragment: Fragment) {
        val loginManager = LoginManager.getInstance()
        return loginManager.logInWithReadPermissions(fragment, listOf("public_profile", "email"))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

}
