/*
 * Base for filters that turn raw tuner callbacks into a SoundTuneBean, or into null when nothing
 * should be reported.
 */
package xyz.zenrino.guzhengtuner.model.service.filter;

import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;

public abstract class BaseSoundWaveFilter {
    /**
     * Window of the three most recent readings, kept across calls.
     */
    protected SoundTuneBean mArry[] = new SoundTuneBean[3];

    public abstract SoundTuneBean filter(double pitch,
                                         String note,
                                         String accuracyNote,
                                         String rawNote,
                                         double nearestFeq);
}
