/*
 * Defines the splash screen contract: the presenter runs a countdown and fetches ads and directory
 * info, and the view receives ticks, ad images with jump targets, errors and a finish signal.
 */
package xyz.zenrino.guzhengtuner.modules.splash;

import xyz.zenrino.guzhengtuner.modules.IBasePresenter;
import xyz.zenrino.guzhengtuner.modules.IBaseView;

public interface ISplashContract {
    interface IPresenter extends IBasePresenter {
        void countDown(int second);
        void getAd();
        void clickAd();
        void getTyqDirInfo();
    }

    interface IView extends IBaseView {
        void onAdSplash(String stringMedia, String jumpStr);
        void onAdMain(String stringMedia, String jumpStr, int width, int height);
        void onAdErrorByNet();
        void onFinish();
        void onError(String error);
        void onCount(long count);
        void testVStop(String msg);

    }
}
