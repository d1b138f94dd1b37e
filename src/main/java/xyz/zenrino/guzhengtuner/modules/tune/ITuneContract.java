/*
 * Defines the tuner contract. The presenter takes a context and a chord selection, and the view
 * receives raw pitch readings or a low, ok or high result coded by the JUNIOR_RES constants.
 */
package xyz.zenrino.guzhengtuner.modules.tune;

import android.content.Context;

import xyz.zenrino.guzhengtuner.modules.IBasePresenter;
import xyz.zenrino.guzhengtuner.modules.IBaseView;

public interface ITuneContract {
    int JUNIOR_RES_OK = 0;
    int JUNIOR_RES_HIGH = 1;
    int JUNIOR_RES_LOW = -1;
    interface IPresenter extends IBasePresenter {
        void init(Context mContext);

        void juniorSelChord(int index);
    }

    interface IView extends IBaseView {
        void onAverage(String note, float pitch, float nearestPitch);

        void onJuniorRes(int res);
    }
}
