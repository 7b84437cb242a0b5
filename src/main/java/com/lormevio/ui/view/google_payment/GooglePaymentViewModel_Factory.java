package com.lormevio.ui.view.google_payment;

import com.lormevio.domain.usecase.GetPackagesUseCase;
import com.lormevio.domain.usecase.GetTermsLinkUseCase;
import com.lormevio.domain.usecase.ProcessGooglePaymentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GooglePaymentViewModel from three use cases. It holds only providers, never a built view
 * model.
 */
public final class GooglePaymentViewModel_Factory implements Factory<GooglePaymentViewModel> {
  private final Provider<GetPackagesUseCase> getPackagesUseCaseProvider;

  private final Provider<ProcessGooglePaymentUseCase> processGooglePaymentUseCaseProvider;

  private final Provider<GetTermsLinkUseCase> getTermsLinkUseCaseProvider;

  public GooglePaymentViewModel_Factory(
      Provider<GetPackagesUseCase> getPackagesUseCaseProvider,
      Provider<ProcessGooglePaymentUseCase> processGooglePaymentUseCaseProvider,
      Provider<GetTermsLinkUseCase> getTermsLinkUseCaseProvider) {
    this.getPackagesUseCaseProvider = getPackagesUseCaseProvider;
    this.processGooglePaymentUseCaseProvider = processGooglePaymentUseCaseProvider;
    this.getTermsLinkUseCaseProvider = getTermsLinkUseCaseProvider;
  }

  @Override
  public GooglePaymentViewModel get() {
    // Each get() constructs a new view model and asks all three providers again.
    return provideInstance(getPackagesUseCaseProvider, processGooglePaymentUseCaseProvider, getTermsLinkUseCaseProvider);
  }

  public static GooglePaymentViewModel provideInstance(
      Provider<GetPackagesUseCase> getPackagesUseCaseProvider,
      Provider<ProcessGooglePaymentUseCase> processGooglePaymentUseCaseProvider,
      Provider<GetTermsLinkUseCase> getTermsLinkUseCaseProvider) {
    // Providers are queried in constructor-argument order: packages, then payment processing, then
    // terms link. Reordering the constructor parameters means reordering these calls.
    return new GooglePaymentViewModel(getPackagesUseCaseProvider.get(), processGooglePaymentUseCaseProvider.get(), getTermsLinkUseCaseProvider.get());
  }

  public static GooglePaymentViewModel_Factory create(
      Provider<GetPackagesUseCase> getPackagesUseCaseProvider,
      Provider<ProcessGooglePaymentUseCase> processGooglePaymentUseCaseProvider,
      Provider<GetTermsLinkUseCase> getTermsLinkUseCaseProvider) {
    return new GooglePaymentViewModel_Factory(getPackagesUseCaseProvider, processGooglePaymentUseCaseProvider, getTermsLinkUseCaseProvider);
  }

  /**
   * For callers that already hold the use cases. They are passed on in the same order, without
   * checks.
   */
  public static GooglePaymentViewModel newGooglePaymentViewModel(
      GetPackagesUseCase getPackagesUseCase, ProcessGooglePaymentUseCase processGooglePaymentUseCase,
      GetTermsLinkUseCase getTermsLinkUseCase) {
    return new GooglePaymentViewModel(getPackagesUseCase, processGooglePaymentUseCase, getTermsLinkUseCase);
  }
}
