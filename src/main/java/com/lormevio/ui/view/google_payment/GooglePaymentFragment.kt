/*
 * Shows the package list and terms text for a Google payment, and reacts to view model events with
 * dialogs or calls to the host activity. The data-bound layout reads the view model, and bindUi
 * then attaches the injected adapter, makes the terms phrase clickable and observes three one-shot
 * events. Terms clicks and confirmed successes go to the activity, which must implement
 * GooglePaymentFragmentListener, or the casts throw ClassCastException. Errors are turned into a
 * message and shown in a dialog here.
 */
package com.lormevio.ui.view.google_payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.luseen.autolinklibrary.AutoLinkMode
import com.lormevio.domain.exception.InvalidPurchaseDataException
import com.lormevio.domain.exception.ServerException
import com.lormevio.domain.exception.ValidationException
import com.lormevio.ui.R
import com.lormevio.ui.adapter.PackageAdapter
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentGooglePaymentBinding

import dagger.android.support.DaggerFragment

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_google_payment.view.*

class GooglePaymentFragment: DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<GooglePaymentViewModel>

    @Inject
    lateinit var adapter: PackageAdapter

    // Built lazily on first access in onCreateView, after injection, and scoped to this fragment
    // so it survives configuration changes.
    private val viewModel: GooglePaymentViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(GooglePaymentViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentGooglePaymentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_google_payment, container, false)

        binding.vm = viewModel
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindUi()
    }

    private fun bindUi() {

        requireView().recyclerView.adapter = adapter

        prepareTerms()

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and are
        // not added twice when it is recreated.
        viewModel.onTermsClickedEvent.observeEvent(viewLifecycleOwner) {
            (activity as GooglePaymentFragmentListener).onTermsClicked(it)
        }

        viewModel.errorEvent.observeEvent(viewLifecycleOwner) {
            showError(it)
        }
        viewModel.successEvent.observeEvent(viewLifecycleOwner) {
            onSuccessfulPayment()
        }
    }

    // full_terms is formatted with the terms phrase, and the custom regex matches only that
    // phrase. For a template with one %s, only the inserted terms words are shown as a link, in
    // colorTextDark, and in colorPrimaryDark while selected.
    private fun prepareTerms() {
        var fullTerms = getString(R.string.full_terms)
        val terms = getString(R.string.terms)
        fullTerms = String.format(Locale.getDefault(), fullTerms, terms)
        requireView().termsAutoLinkTextView.apply {
            addAutoLinkMode(AutoLinkMode.MODE_CUSTOM)
            val customRegex = String.format(Locale.getDefault(), "(%s)", terms)
            setCustomRegex(customRegex)
            setCustomModeColor(ContextCompat.getColor(context!!, R.color.colorTextDark))
            setSelectedStateColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))
            setAutoLinkText(fullTerms)
        }
    }

    // The host hears of success only after the user confirms the dialog, so the activity does not
    // finish while the message is still on screen.
    private fun onSuccessfulPayment() {
        AlertDialog.Builder(activity!!)
            .setMessage(getString(R.string.payment_sent))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                (activity as GooglePaymentFragmentListener).onSuccessfulPayment()
            }
            .setTitle(getString(R.string.success))
            .show()
    }

    private fun showError(it: Exception) {
        // Validation and purchase-data errors get fixed local messages, while server errors and
        // any other exception show their own message text.
        val message = when (it) {
            is ValidationException -> getString(R.string.invalid_data)
            is ServerException -> it.message
            is InvalidPurchaseDataException -> getString(R.string.invalid_google_package_message)
            else -> it.message
        }

        AlertDialog.Builder(activity!!)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setTitle(getString(R.string.error))
            .show()
    }

    interface GooglePaymentFragmentListener {
        fun onSuccessfulPayment()
        fun onTermsClicked(link: String)

    }

    companion object {
        fun getInstance() = GooglePaymentFragment()
    }
}
