/*
 * Hosts passcode sign-in for one email, carried as an intent extra into the fragment; the
 * fragment's success callback launches MainActivity.
 */
package com.lormevio.ui.view.sign_in_passcode

import android.content.Context
import android.content.Intent

import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity
import com.lormevio.ui.view.main.MainActivity

class SignInPassCodeActivity : BaseActivity(R.layout.activity_sign_in_passcode),
    SignInPassCodeFragment.SignInPassCodeFragmentListener {

    companion object {
        private const val EMAIL = "EMAIL"

        fun getCallingIntent(context: Context, email: String) =
            Intent(context, SignInPassCodeActivity::class.java).apply {
                putExtra(EMAIL, email)
            }
    }

    /**
     * Read on each access; throws if the intent lacks the extra, so start this only via
     * getCallingIntent.
     */
    private val email get() = intent.getStringExtra(EMAIL)!!

    override fun fragment() = SignInPassCodeFragment.getInstance(email)

    override fun onSuccess() {
        startActivity(MainActivity.getCallingIntent(this))
    }
}
