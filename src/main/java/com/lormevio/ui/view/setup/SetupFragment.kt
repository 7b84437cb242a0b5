package com.lormevio.ui.view.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.lormevio.ui.R
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentSetupBinding
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class SetupFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SetupViewModel>

    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SetupViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        DataBindingUtil.inflate<FragmentSetupBinding>(inflater, R.layout.fragment_setup, container, false).apply {
            vm = viewModel
            lifecycleOwner = this@SetupFragment
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    private fun bindUi() {
        viewModel.successEvent.observeEvent(viewLifecycleOwner) {
            (activity as SetupFragmentListener).onSuccess()
        }
        viewModel.errorEvent.observeEvent(viewLifecycleOwner) { showError(it) }
        viewModel.onCantFindPremiumClickedEvent.observeEvent(viewLifecycleOwner) {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.cant_find_pin_message)
                .setMessage(R.string.setup_restore_pin_confirm)
                .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.restorePinConfirmed(requireActivity()) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    private fun showError(exception: Exception) {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.error)
            .setMessage(exception.message ?: getString(R.string.unknown_error))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    interface SetupFragmentListener {
        fun onSuccess()
    }

    companion object {
        fun getInstance() = SetupFragment()
    }
}
