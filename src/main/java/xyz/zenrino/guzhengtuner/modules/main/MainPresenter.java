/*
 * Sends reporting requests for the main screen and ignores their results. Each action builds a
 * client string from SystemUtil fields, calls the HTTP service on the io scheduler, and only
 * prints errors on the main thread. Every request is registered through addDisposable so that
 * unBindView can cancel whatever is still in flight.
 */
package xyz.zenrino.guzhengtuner.modules.main;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import xyz.zenrino.guzhengtuner.model.net.HttpManager;
import xyz.zenrino.guzhengtuner.modules.BasePresenter;
import xyz.zenrino.guzhengtuner.modules.IBaseView;
import xyz.zenrino.guzhengtuner.utils.SystemUtil;

public class MainPresenter extends BasePresenter implements IMainContract.IPresenter {
    IMainContract.IView mView;
    private SystemUtil systemUtil = new SystemUtil();

    @Override
    public void clickAd() {
        // The IP and phone-info fields are joined with ";|". If either was never set, string
        // concatenation writes the text null in its place.
        String client_info = systemUtil.cache_ip + ";|" + systemUtil.phone_info;
        addDisposable(HttpManager.getInstance().getHttpService().getAdClickCount("1032", null, client_info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {

                }, e -> {
                    e.printStackTrace();
                }));
    }

    @Override
    public void clickDir(String dirId) {
        String client_info = systemUtil.cache_ip + ";|" + systemUtil.phone_info;
        // Same request as clickAd, but the caller's directory id replaces the fixed id.
        addDisposable(HttpManager.getInstance().getHttpService().getAdClickCount(dirId, null, client_info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {

                }, e -> {
                    e.printStackTrace();
                }));
    }

    @Override
    public void getAppClosed() {
        // Sends only the record id, not the IP and phone-info string used by the click reports.
        String client_info = systemUtil.record_id;
        addDisposable(HttpManager.getInstance().getHttpService().getAppUsedCount("10301", null, client_info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {

                }, e -> {
                    e.printStackTrace();
                }));
    }

    @Override
    public void bindView(IBaseView v) {
        // Throws ClassCastException unless the view implements IMainContract.IView.
        this.mView = (IMainContract.IView) v;
    }

    @Override
    public void unBindView() {
        // Cancels every request added through addDisposable, then drops the view reference.
        this.dispose();
        this.mView = null;
    }
}
