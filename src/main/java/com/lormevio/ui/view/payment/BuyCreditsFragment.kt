/*
 * Shows the credit packages and lets the user buy credits through a data-bound layout driven by
 * BuyCreditsViewModel. onCreateView binds the view model, and onViewCreated then wires the
 * injected adapter, the terms text and three view-model events. A terms click is passed to the
 * host activity. An error becomes a dialog. A success shows a dialog whose OK button notifies the
 * host. The host activity must implement BuyCreditsFragmentListener, because each callback casts
 * activity to it.
 */
package com.lormevio.ui.view.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkTextView
import com.lormevio.domain.exception.ServerException
import com.lormevio.domain.exception.ValidationException
import com.lormevio.ui.R
import com.lormevio.ui.adapter.PackageAdapter
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.base.observeEvent
import com.lormevio.ui.databinding.FragmentBuyCreditsBinding

import dagger.android.support.DaggerFragment

import java.util.Locale

import javax.inject.Inject

class BuyCreditsFragment : DaggerFragment(){

    @Inject
    lateinit var adapter: PackageAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<BuyCreditsViewModel>

    /**
     * The view model is created lazily so the injected factory is already set when it is first
     * read in onCreateView.
     */
    private val viewModel: BuyCreditsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(BuyCreditsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentBuyCreditsBinding>(inflater,
            R.layout.fragment_buy_credits, container, false)
        binding.vm = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
    }

    private fun bindUi() {
        // The non-null assertion holds because bindUi is only called from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        prepareTerms()
        // The observers are tied to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and are not stacked when the view is recreated.
        viewModel.onTermsClickedEvent.observeEvent(viewLifecycleOwner) {
            (activity as BuyCreditsFragmentListener).onTermsClicked(it)
        }
        viewModel.errorEvent.observeEvent(viewLifecycleOwner, this::showError)
        viewModel.successEvent.observeEvent(viewLifecycleOwner) {
            onSuccessfulPayment()
        }
    }

    private fun onSuccessfulPayment() {
        // The host is only told of the payment when the user taps OK. Closing the dialog any other
        // way does not call it.
        AlertDialog.Builder(activity!!) // Retrieve the Context
            .setMessage(getString(R.string.payment_sent))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                (activity as BuyCreditsFragmentListener).onSuccessfulPayment()
            }
            .setTitle(getString(R.string.success))
            .show()
    }

    private fun showError(exception: Exception) {
        // A ValidationException shows a fixed localized string. Other exceptions show their own
        // message, which may be null and then leaves the dialog body empty.
        val errorMessage = when(exception) {
            is ValidationException -> getString(R.string.invalid_data)
            is ServerException -> exception.message
            else -> exception.message
        }
        AlertDialog.Builder(activity!!) // Retrieve the Context
            .setMessage(errorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setTitle(getString(R.string.error))
            .show()
    }

    private fun prepareTerms() {
        val fullTermsText = getString(R.string.full_terms)
        val termsClickable = getString(R.string.terms)
        val termsText = String.format(Locale.getDefault(), fullTermsText, termsClickable)
        val autoLinkTextView = view!!.findViewById<AutoLinkTextView>(R.id.termsAutoLinkTextView)
        autoLinkTextView.addAutoLinkMode(AutoLinkMode.MODE_CUSTOM)
        val customRegex = String.format(Locale.getDefault(), "(%s)", termsClickable)
        autoLinkTextView.setCustomRegex(customRegex)
        autoLinkTextView.setCustomModeColor(ContextCompat.getColor(autoLinkTextView.context!!, R.color.colorTextDark))
        autoLinkTextView.setSelectedStateColor(ContextCompat.getColor(autoLinkTextView.context!!, R.color.colorPrimaryDark))
        autoLinkTextView.setAutoLinkText(termsText)
    }

    companion object {
        fun getInstance() = BuyCreditsFragment()
    }

    /**
     * The host activity must implement this, because the fragment casts activity to it without
     * checking.
     */
    interface BuyCreditsFragmentListener {
        fun onTermsClicked(link: String)
        fun onSuccessfulPayment()
    }
}
