package com.lormevio.ui.view.google_payment;

import androidx.fragment.app.Fragment;

import com.lormevio.ui.adapter.PackageAdapter;
import com.lormevio.ui.base.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the inherited child-fragment injector, then the view model factory, then the
 * PackageAdapter.
 */
public final class GooglePaymentFragment_MembersInjector implements MembersInjector<GooglePaymentFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelFactory<GooglePaymentViewModel>> viewModelFactoryProvider;

  private final Provider<PackageAdapter> adapterProvider;

  public GooglePaymentFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory<GooglePaymentViewModel>> viewModelFactoryProvider,
      Provider<PackageAdapter> adapterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<GooglePaymentFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelFactory<GooglePaymentViewModel>> viewModelFactoryProvider,
      Provider<PackageAdapter> adapterProvider) {
    return new GooglePaymentFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, adapterProvider);
  }

  @Override
  public void injectMembers(GooglePaymentFragment instance) {
    // The superclass member is set first, then the fragment's own fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Asks adapterProvider on every injection. Whether a recreated fragment gets a shared or a new
    // adapter depends only on that binding.
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory and adapter must stay accessible in this
   * package. No null check is made.
   */
  public static void injectViewModelFactory(GooglePaymentFragment instance,
      ViewModelFactory<GooglePaymentViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdapter(GooglePaymentFragment instance, PackageAdapter adapter) {
    instance.adapter = adapter;
  }
}
