/*
 * Drives the splash screen. A countdown timer ticks into the view, and getAd fires four
 * independent requests whose results arrive on the main thread in no fixed order. Device details
 * gathered in getAppCount are stored on a SystemUtil, and the record id and IP returned by the
 * server are written back to it for later reads of those fields. Every subscription goes through
 * addDisposable; unBindView disposes them all and clears mView, which is why view callbacks check
 * mView for null first.
 */
package xyz.zenrino.guzhengtuner.modules.splash;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import xyz.zenrino.guzhengtuner.model.net.HttpManager;
import xyz.zenrino.guzhengtuner.model.net.bean.AdInfoBean;
import xyz.zenrino.guzhengtuner.modules.BasePresenter;
import xyz.zenrino.guzhengtuner.modules.IBaseView;
import xyz.zenrino.guzhengtuner.utils.SystemUtil;

public class SplashPresenter extends BasePresenter implements ISplashContract.IPresenter {
    ISplashContract.IView mView;
    private SystemUtil systemUtil = new SystemUtil();

    @Override
    public void bindView(IBaseView v) {
        this.mView = (ISplashContract.IView) v;
    }

    @Override
    public void unBindView() {
        this.dispose();
        this.mView = null;
    }

    @Override
    public void countDown(int second) {
        // Emits second+1 values, starting at once. interval yields 0,1,2,…, take keeps the first
        // second+1, and map turns them into a descending count. With second=3 the view sees
        // 3,2,1,0 one second apart and then onFinish. With second=0 it sees only 0 and then
        // onFinish.
        addDisposable(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(aLong -> second - aLong)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mView != null) mView.onCount(aLong);
                }, e -> {
                    e.printStackTrace();
                }, () -> {
                    if (mView != null) mView.onFinish();
                }));
    }

    @Override
    public void getAd() {
        // The four requests are subscribed in this order but run concurrently on the io scheduler,
        // so their responses can arrive in any order. cache_ip and record_id may still be unset
        // when a click is reported.
        getTyqDirInfo();
        getAdInfo("tyq1");
        getAppCount();
        getAdInfo("tyq2");

    }

    @Override
    public void clickAd() {
        // Same click report as the main screen, with a different fixed id. phone_info is filled by
        // getAppCount and cache_ip only after that request answers.
        String client_info = systemUtil.cache_ip + ";|" + systemUtil.phone_info;
        addDisposable(HttpManager.getInstance().getHttpService().getAdClickCount("1031", null, client_info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {

                }, e -> {
                    e.printStackTrace();
                }));
    }

    private void getAppCount() {
        // Builds a device description joined by "-|-" separators, with "-||-" before the serial
        // id. The order is version name, a fixed literal, brand, model, OS version, language,
        // serial id and pseudo id.
        String system_info = systemUtil.version_name;
        system_info += "-|-" + "xiaomi";
        system_info += "-|-" + systemUtil.getDeviceBrand();
        system_info += "-|-" + systemUtil.getSystemModel();
        system_info += "-|-" + systemUtil.getSystemVersion();
        system_info += "-|-" + systemUtil.getSystemLanguage();
        system_info += "-||-" + systemUtil.getSNId();
        system_info += "-|-" + systemUtil.getUniquePsuedoID();
        // Stored before the request is sent, so clickAd can read the phone info even if this
        // request fails.
        systemUtil.phone_info = system_info;
        addDisposable(HttpManager.getInstance().getHttpService().getAppUsedCount("1030", null, system_info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // The server returns the record id in data and the IP in info. If either is
                    // null, toString throws, and RxJava passes the exception to the error lambda
                    // below.
                    systemUtil.record_id = b.getData().toString();
                    systemUtil.cache_ip = b.getInfo().toString();
                }, e -> {
                    e.printStackTrace();
                }));
    }

    @Override
    public void getTyqDirInfo() {
        String verify_code = "";
        addDisposable(HttpManager.getInstance().getHttpService().getTyqDirInfo(verify_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // Status 101 leaves systemUtil.info untouched; any other status stores the
                    // returned data.
                    if (b.getStatus() == 101) {
                    } else {
                        systemUtil.info = b.getData();
                    }
                }, e -> {
                    e.printStackTrace();
                }));
    }

    private void getAdInfo(String index) {
        addDisposable(HttpManager.getInstance().getHttpService().getAdInfo(index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // The view may have been unbound while the request was in flight.
                    if (mView == null) return;
                    // Status 101 counts as a network error only for the splash slot. For the main
                    // slot it falls through to the generic status check and onError.
                    if (b.getStatus() == 101 && index.equalsIgnoreCase("tyq1")) {
                        mView.onAdErrorByNet();
                        return;
                    }
                    // Any status other than 1 goes to the view as an error carrying the server's
                    // info text.
                    if (b.getStatus() != 1) {
                        mView.onError(b.getInfo());
                        return;
                    }
                    AdInfoBean info = b.getData();
                    // The index picks the callback. tyq1 passes only the image and jump URLs, tyq2
                    // also passes width and height, and any other index triggers no callback.
                    if (index.equalsIgnoreCase("tyq1"))
                        mView.onAdSplash(info.getImgUrl(), info.getJumpUrl());
                    else if (index.equalsIgnoreCase("tyq2"))
                        mView.onAdMain(info.getImgUrl(), info.getJumpUrl(), info.getWidth(), info.getHeight());
                }, e -> {
                    if (mView == null) {
                        e.printStackTrace();
                        return;
                    }
                    // Only the splash slot reports transport failures to the view; a failed
                    // main-slot ad is only logged.
                    if (index.equalsIgnoreCase("tyq1")) mView.onAdErrorByNet();
                    e.printStackTrace();

                }));
    }

    /**
     * 检测版本有效性
     */
    private void getTestState(String index) {
        // Appends ".test" to version_name before the request, and the suffix is added again on
        // each call. getAppCount reads version_name, so reports built afterwards carry it.
        systemUtil.version_name += ".test";
        addDisposable(HttpManager.getInstance().getHttpService().getTestState(index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (mView == null) {
                        return;
                    }
                    // Only status 1 with info exactly "ok" continues through onAdErrorByNet;
                    // anything else passes the server's info text to testVStop.
                    if (b.getStatus() == 1 && b.getInfo().equals("ok")) {
                        mView.onAdErrorByNet();
                        return;
                    }
                    mView.testVStop(b.getInfo());
                }, e -> {
                    mView.testVStop("这是一个非法的版本，程序已自毁");
                    e.printStackTrace();

                }));
    }
}
