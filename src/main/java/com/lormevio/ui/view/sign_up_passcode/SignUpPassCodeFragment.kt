/*
 * Shows the passcode entry screen and forwards each next-step event from its view model to the
 * host activity. The layout is bound to a view model built with the injected factory. The event is
 * observed only once the view exists.
 */
package com.lormevio.ui.view.sign_up_passcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.ui.R
import com.lormevio.ui.base.FragmentArgument
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.databinding.FragmentSignupPasscodeBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class SignUpPassCodeFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory : ViewModelFactory<SignUpPassCodeViewModel>
    var email by FragmentArgument<String>()

    /**
     * Lazy, so the factory is read on first use, after DaggerFragment has injected it during
     * attach; any earlier access hits the uninitialised lateinit field.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SignUpPassCodeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentSignupPasscodeBinding =
                DataBindingUtil.inflate<FragmentSignupPasscodeBinding>(inflater, R.layout.fragment_signup_passcode, container, false).apply {
                    vm = viewModel
                    // Without a lifecycle owner the binding would not react to the view model's
                    // LiveData fields.
                    lifecycleOwner = this@SignUpPassCodeFragment
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUI()
    }

    private fun bindUI() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed; the
        // cast throws ClassCastException unless the host implements the listener.
        viewModel.nextStepEvent.observeEvent(viewLifecycleOwner){
            (activity as SignUpPassCodeFragmentListener).onSuccess(it)
        }
    }

    companion object {
        fun getInstance(email : String) : SignUpPassCodeFragment {
            return SignUpPassCodeFragment().apply {
                this.email = email
            }
        }
    }

    interface SignUpPassCodeFragmentListener {
        fun onSuccess(signUpPasswordForm: SignUpPasswordForm)
    }


}
