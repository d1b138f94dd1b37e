/*
 * Forwards each detected sound's note, pitch and nearest reference pitch to the view unchanged
 * while a view is bound.
 */
package xyz.zenrino.guzhengtuner.modules.tune;

import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;

public class AverageTunePresenter extends BaseTunePresenter {
    @Override
    protected void handleTune(SoundTuneBean b) {
        if (mView != null)
            mView.onAverage(b.getNote(),b.getPitch(),b.getNearestPitch());
    }
}
