/*
 * Binds BaseSoundWaveFilter to StepFilter. The filter the service uses is chosen here, and each
 * call returns a new instance.
 */
package xyz.zenrino.guzhengtuner.modules.dagger.filter;

import dagger.Module;
import dagger.Provides;

import xyz.zenrino.guzhengtuner.model.service.filter.BaseSoundWaveFilter;
import xyz.zenrino.guzhengtuner.model.service.filter.StepFilter;

@Module
public class FilterModule {

    @Provides
    public BaseSoundWaveFilter provideFilter() {
        return new StepFilter();
    }

}
