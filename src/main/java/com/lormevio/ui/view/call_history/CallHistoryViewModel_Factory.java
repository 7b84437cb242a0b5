package com.lormevio.ui.view.call_history;

import com.lormevio.domain.usecase.GetCallLogUseCase;
import com.lormevio.domain.usecase.RemoveCallLogFromHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CallHistoryViewModel from its two use cases. No instance is cached here.
 */
public final class CallHistoryViewModel_Factory implements Factory<CallHistoryViewModel> {
  private final Provider<GetCallLogUseCase> getCallLogUseCaseProvider;

  private final Provider<RemoveCallLogFromHistoryUseCase> removeCallLogFromHistoryUseCaseProvider;

  public CallHistoryViewModel_Factory(Provider<GetCallLogUseCase> getCallLogUseCaseProvider,
      Provider<RemoveCallLogFromHistoryUseCase> removeCallLogFromHistoryUseCaseProvider) {
    this.getCallLogUseCaseProvider = getCallLogUseCaseProvider;
    this.removeCallLogFromHistoryUseCaseProvider = removeCallLogFromHistoryUseCaseProvider;
  }

  @Override
  public CallHistoryViewModel get() {
    // Every get() returns a new view model, so any reuse across configuration changes has to come
    // from the caller.
    return provideInstance(getCallLogUseCaseProvider, removeCallLogFromHistoryUseCaseProvider);
  }

  public static CallHistoryViewModel provideInstance(
      Provider<GetCallLogUseCase> getCallLogUseCaseProvider,
      Provider<RemoveCallLogFromHistoryUseCase> removeCallLogFromHistoryUseCaseProvider) {
    return new CallHistoryViewModel(getCallLogUseCaseProvider.get(), removeCallLogFromHistoryUseCaseProvider.get());
  }

  public static CallHistoryViewModel_Factory create(
      Provider<GetCallLogUseCase> getCallLogUseCaseProvider,
      Provider<RemoveCallLogFromHistoryUseCase> removeCallLogFromHistoryUseCaseProvider) {
    return new CallHistoryViewModel_Factory(getCallLogUseCaseProvider, removeCallLogFromHistoryUseCaseProvider);
  }

  /**
   * Skips the providers for callers that already hold both use cases. The arguments go to the
   * constructor unchanged and unchecked.
   */
  public static CallHistoryViewModel newCallHistoryViewModel(GetCallLogUseCase getCallLogUseCase,
      RemoveCallLogFromHistoryUseCase removeCallLogFromHistoryUseCase) {
    return new CallHistoryViewModel(getCallLogUseCase, removeCallLogFromHistoryUseCase);
  }
}
