/*
 * Supplies BaseSoundWaveFilter instances by calling the module on every get(), with no caching, so
 * each request yields a new filter.
 */
package xyz.zenrino.guzhengtuner.modules.dagger.filter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import xyz.zenrino.guzhengtuner.model.service.filter.BaseSoundWaveFilter;

public final class FilterModule_ProvideFilterFactory implements Factory<BaseSoundWaveFilter> {
  private final FilterModule module;

  public FilterModule_ProvideFilterFactory(FilterModule module) {
    this.module = module;
  }

  /**
   * A null from provideFilter throws a NullPointerException with the message here, so a null
   * filter never reaches the service.
   */
  @Override
  public BaseSoundWaveFilter get() {
    return Preconditions.checkNotNull(
        module.provideFilter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseSoundWaveFilter> create(FilterModule module) {
    return new FilterModule_ProvideFilterFactory(module);
  }
}
