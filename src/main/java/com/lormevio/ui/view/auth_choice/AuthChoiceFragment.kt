/*
 * Inflates the auth-choice data-binding layout with an AuthChoiceViewModel bound to it, and
 * forwards the view model's sign-up and sign-in events to the host activity. The view model is
 * created lazily from the injected factory, so it must not be read before injection. bindUi
 * observes the one-shot events and calls the matching AuthChoiceFragmentListener method on the
 * activity.
 */
package com.lormevio.ui.view.auth_choice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.lormevio.ui.R
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentAuthChoiceBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class AuthChoiceFragment : DaggerFragment() {

    companion object {
        fun getInstance() = AuthChoiceFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AuthChoiceViewModel>

    private val viewModel: AuthChoiceViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[AuthChoiceViewModel::class.java]
    }

    interface AuthChoiceFragmentListener {
        fun onSignInClicked()
        fun onSignUpClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentAuthChoiceBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_auth_choice, container, false)
        binding.vm = viewModel
        // Setting a lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    private fun bindUi() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed.
        // The cast throws ClassCastException if the host activity is not an
        // AuthChoiceFragmentListener.
        viewModel.onSignUpClickedEvent.observeEvent(viewLifecycleOwner) {
            (activity as AuthChoiceFragmentListener).onSignUpClicked()
        }
        viewModel.onSignInClickedEvent.observeEvent(viewLifecycleOwner) {
            (activity as AuthChoiceFragmentListener).onSignInClicked()
        }
    }

}
