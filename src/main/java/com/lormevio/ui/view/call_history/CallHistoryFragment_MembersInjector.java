package com.lormevio.ui.view.call_history;

import androidx.fragment.app.Fragment;

import com.lormevio.ui.adapter.CallLogAdapter;
import com.lormevio.ui.base.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the inherited child-fragment injector first, then the fragment's own view model factory
 * and adapter, in that order.
 */
public final class CallHistoryFragment_MembersInjector implements MembersInjector<CallHistoryFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory<CallHistoryViewModel>> viewModelFactoryProvider;

  private final Provider<CallLogAdapter> adapterProvider;

  public CallHistoryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory<CallHistoryViewModel>> viewModelFactoryProvider,
      Provider<CallLogAdapter> adapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CallHistoryFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory<CallHistoryViewModel>> viewModelFactoryProvider,
      Provider<CallLogAdapter> adapterProvider) {
    return new CallHistoryFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, adapterProvider);
  }

  @Override
  public void injectMembers(CallHistoryFragment instance) {
    // The superclass member is set before the fragment's own fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // One get() per injection. Whether two fragments share one adapter depends on how
    // CallLogAdapter is bound.
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory and adapter must stay visible within this
   * package, not private.
   */
  public static void injectViewModelFactory(CallHistoryFragment instance,
      ViewModelFactory<CallHistoryViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdapter(CallHistoryFragment instance, CallLogAdapter adapter) {
    instance.adapter = adapter;
  }
}
