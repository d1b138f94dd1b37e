/*
 * Assigns TunerService's filter field from a provider, so the component can fill the service after
 * Android has created it.
 */
package xyz.zenrino.guzhengtuner.model.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import xyz.zenrino.guzhengtuner.model.service.filter.BaseSoundWaveFilter;

public final class TunerService_MembersInjector implements MembersInjector<TunerService> {
  private final Provider<BaseSoundWaveFilter> mFilterProvider;

  public TunerService_MembersInjector(Provider<BaseSoundWaveFilter> mFilterProvider) {
    this.mFilterProvider = mFilterProvider;
  }

  public static MembersInjector<TunerService> create(Provider<BaseSoundWaveFilter> mFilterProvider) {
    return new TunerService_MembersInjector(mFilterProvider);
  }

  /**
   * Asks the provider again on each call; with the module shown, that gives each injected service
   * its own StepFilter, so filter state is not shared.
   */
  @Override
  public void injectMembers(TunerService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFilter = mFilterProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on the instance.
   */
  public static void injectMFilter(
      TunerService instance, Provider<BaseSoundWaveFilter> mFilterProvider) {
    instance.mFilter = mFilterProvider.get();
  }
}
