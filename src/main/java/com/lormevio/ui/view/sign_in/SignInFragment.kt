/*
 * Shows the sign-in form bound to SignInViewModel and turns the view model's one-shot events into
 * actions: emails go to the host activity, social button clicks start the Facebook or Google login
 * traits, and errors open a dialog. The traits report success back through view-model methods and
 * failures through showError. Activity results are passed to both traits. The host activity must
 * implement SignInFragmentListener, or the casts in bindUi throw.
 */
package com.lormevio.ui.view.sign_in

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.lormevio.domain.exception.InvalidEmailException
import com.lormevio.ui.R
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentSignInBinding
import com.lormevio.ui.view.FacebookLoginTrait
import com.lormevio.ui.view.GoogleLoginTrait

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class SignInFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SignInViewModel>

    /**
     * Lazy so it is built on first use in bindUi, after injection has set viewModelFactory, which
     * viewModel needs.
     */
    private val facebookLoginTrait by lazy {
        FacebookLoginTrait(viewModel::facebookLoggedIn, ::showError)
    }

    private val googleLoginTrait by lazy {
        GoogleLoginTrait(viewModel::googleLoggedIn, ::showError)
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SignInViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DataBindingUtil.inflate<FragmentSignInBinding>(
        inflater,
        R.layout.fragment_sign_in,
        container,
        false
    ).apply {
        vm = viewModel
        // Lets LiveData bindings in the layout, such as emailField, update the views.
        lifecycleOwner = this@SignInFragment
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    private fun bindUi() {
        // social callback registration
        facebookLoginTrait.registerFacebookCallback()
        // activity!! throws if detached; this runs from onViewCreated, while an activity is
        // attached.
        googleLoginTrait.initGoogleCallback(activity!!)

        // Typed-email and social sign-in both end at the same host callback, carrying the email.
        viewModel.nextStepEvent.observeEvent(viewLifecycleOwner) {
            (activity as SignInFragmentListener).onSuccess(it)
        }

        viewModel.nextStepFromSocialEvent.observeEvent(viewLifecycleOwner) {
            (activity as SignInFragmentListener).onSuccess(it)
        }

        // The view model only signals the click; the fragment starts the login because the trait
        // is given this fragment.
        viewModel.facebookClickedEvent.observeEvent(viewLifecycleOwner) {
            facebookLoginTrait.login(this)
        }

        viewModel.googleClickedEvent.observeEvent(viewLifecycleOwner) {
            googleLoginTrait.login(this)
        }

        viewModel.errorEvent.observeEvent(viewLifecycleOwner) {
            showError(it)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both traits receive every result; nothing here filters by requestCode.
        facebookLoginTrait.onActivityResult(requestCode, resultCode, data)
        googleLoginTrait.onActivityResult(requestCode, resultCode, data)
    }

    internal fun showError(exception: Exception) {
        // Invalid email maps to a localized message; other exceptions show their own message, or a
        // generic one when it is null.
        val message = when (exception) {
            is InvalidEmailException -> getString(R.string.invalid_email)
            else -> exception.message ?: getString(R.string.unknown_error)
        }
        AlertDialog.Builder(activity!!)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Implemented by the host activity; onSuccess receives the email to continue with.
     */
    interface SignInFragmentListener {
        fun onSuccess(email: String)
    }

    companion object {
        fun getInstance() = SignInFragment()
    }
}
