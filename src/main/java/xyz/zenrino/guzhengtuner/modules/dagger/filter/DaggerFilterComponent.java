/*
 * Wires the filter dependency for TunerService. The builder supplies a FilterModule, initialize
 * wraps it in a factory and then in a members injector, and inject hands the service to that
 * injector.
 */
package xyz.zenrino.guzhengtuner.modules.dagger.filter;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import xyz.zenrino.guzhengtuner.model.service.TunerService;
import xyz.zenrino.guzhengtuner.model.service.TunerService_MembersInjector;
import xyz.zenrino.guzhengtuner.model.service.filter.BaseSoundWaveFilter;

public final class DaggerFilterComponent implements FilterComponent {
  private Provider<BaseSoundWaveFilter> provideFilterProvider;

  private MembersInjector<TunerService> tunerServiceMembersInjector;

  private DaggerFilterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() with the default module.
   */
  public static FilterComponent create() {
    return new Builder().build();
  }

  /**
   * The provider must be created first, because the injector captures it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideFilterProvider =
        FilterModule_ProvideFilterFactory.create(builder.filterModule);

    this.tunerServiceMembersInjector =
        TunerService_MembersInjector.create(provideFilterProvider);
  }

  @Override
  public void inject(TunerService service) {
    tunerServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private FilterModule filterModule;

    private Builder() {
    }

    /**
     * A missing module is replaced by a default one, so build() works without a call to
     * filterModule().
     */
    public FilterComponent build() {
      if (filterModule == null) {
        this.filterModule = new FilterModule();
      }
      return new DaggerFilterComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException, rather than failing later at injection
     * time.
     */
    public Builder filterModule(FilterModule filterModule) {
      this.filterModule = Preconditions.checkNotNull(filterModule);
      return this;
    }
  }
}
