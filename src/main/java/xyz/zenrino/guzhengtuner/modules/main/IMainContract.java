/*
 * Declares the main screen's contract: a view with no extra callbacks and a presenter that reports
 * ad clicks, directory clicks and app closing.
 */
package xyz.zenrino.guzhengtuner.modules.main;

import xyz.zenrino.guzhengtuner.modules.IBasePresenter;
import xyz.zenrino.guzhengtuner.modules.IBaseView;

public interface IMainContract {
    interface IView extends IBaseView{

    }
    interface IPresenter extends IBasePresenter{
        void clickAd();
        void clickDir(String dirId);
        void getAppClosed();
    }
}
