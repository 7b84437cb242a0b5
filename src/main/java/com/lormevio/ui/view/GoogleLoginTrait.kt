/*
 * Wraps Google Sign-In and reports the account email or an exception through the two constructor
 * callbacks. initGoogleCallback must run before login, because it sets the lateinit client that
 * login reads to build the sign-in intent. login starts that intent from the fragment with request
 * code RC_SIGN_IN. The host must pass activity results to onActivityResult, which ignores any
 * other request code. handleSignInResult then unwraps the task result and sends an ApiException or
 * a missing account to onError.
 */
package com.lormevio.ui.view

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.lormevio.domain.exception.InvalidEmailException
import timber.log.Timber

class GoogleLoginTrait(private val onSuccess: (String) -> Unit, private val onError: (Exception) -> Unit) {

    companion object {
        const val RC_SIGN_IN = 12345
    }

    lateinit var googleSignInClient: GoogleSignInClient

    fun initGoogleCallback(context: Context) {
        val googleSignInOptions: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build()
        googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
    }

    fun login(fragment: Fragment) {
        val signInIntent: Intent = googleSignInClient.signInIntent
        fragment.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>?) {
        try {
            val account = completedTask?.getResult(ApiException::class.java)
            if (account != null) {
                Timber.tag("!!!").i(account.email ?: "")
                // An account without an email still counts as success and passes an empty string.
                onSuccess.invoke(account.email ?: "")
            } else {
                onError.invoke(InvalidEmailException)
            }
        } catch (exception: ApiException) {
            Timber.tag(GoogleLoginTrait::class.java.simpleName).e("signInResult:failed code= " + exception.statusCode)
            onError.invoke(exception)
        }
    }

}
