/*
 * Passes each detected note, measured pitch and nearest pitch straight to the view's onAverage
 * callback, skipping it when no view is bound.
 */
package xyz.zenrino.guzhengtuner.modules.tune;

import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;

public class ProfressionTunePresenter extends BaseTunePresenter {
    @Override
    protected void handleTune(SoundTuneBean b) {
        if (mView == null) return;
        mView.onAverage(b.getNote(), b.getPitch(), b.getNearestPitch());
    }
}
