/*
 * Declares the single injection point that fills TunerService with a sound-wave filter.
 */
package xyz.zenrino.guzhengtuner.modules.dagger.filter;

import dagger.Component;

import xyz.zenrino.guzhengtuner.model.service.TunerService;

@Component(modules = {FilterModule.class})
public interface FilterComponent {
    void inject(TunerService service);
}
