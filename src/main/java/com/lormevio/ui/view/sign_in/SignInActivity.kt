/*
 * Hosts the sign-in fragment; when it reports an email, starts the pass-code screen with that
 * email and finishes itself.
 */
package com.lormevio.ui.view.sign_in

import android.content.Context
import android.content.Intent

import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity
import com.lormevio.ui.view.sign_in_passcode.SignInPassCodeActivity

class SignInActivity : BaseActivity(R.layout.activity_sign_in),
    SignInFragment.SignInFragmentListener {

    override fun fragment() = SignInFragment.getInstance()

    override fun onSuccess(email: String) {
        startActivity(SignInPassCodeActivity.getCallingIntent(this, email))
        // Finishing keeps Back from returning to sign-in.
        finish()
    }

    companion object {
        fun getCallingIntent(context: Context) = Intent(context, SignInActivity::class.java)
    }
}
