/*
 * Shows the FAQ text through a data-bound layout whose vm variable is the fragment-scoped
 * FaqViewModel, so the layout reads the view model's LiveData directly.
 */
package com.lormevio.ui.view.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.lormevio.ui.R
import com.lormevio.ui.base.ViewModelFactory
import com.lormevio.ui.databinding.FragmentFaqBinding

import dagger.android.support.DaggerFragment

import javax.inject.Inject

class FaqFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FaqViewModel>

    /**
     * Created on first access in onCreateView, after DaggerFragment has injected viewModelFactory
     * during attach; the provider keeps one instance per fragment across configuration changes.
     */
    private val viewModel: FaqViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(FaqViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentFaqBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_faq, container, false)

        binding.vm = viewModel
        // Without a lifecycle owner the binding does not observe LiveData, so the loaded FAQ text
        // would never reach the layout.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindUi()
    }

    private fun bindUi() {

    }

    companion object {
        fun getInstance() = FaqFragment()
    }
}
