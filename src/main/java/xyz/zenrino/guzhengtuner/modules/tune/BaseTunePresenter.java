/*
 * Holds the tuning plumbing shared by the tuner presenters. Binding a view subscribes to sound
 * results posted on the RxBus under RX_GET_SOUND, and each result is handed to the subclass's
 * handleTune on the main thread. Subclasses start and stop the listening side by posting
 * RX_START_LISTEN or RX_STOP_LISTEN messages. unBindView disposes the subscription and clears the
 * view.
 */
package xyz.zenrino.guzhengtuner.modules.tune;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;
import xyz.zenrino.guzhengtuner.model.rxbus.RxBus;
import xyz.zenrino.guzhengtuner.model.rxbus.RxConstants;
import xyz.zenrino.guzhengtuner.modules.BasePresenter;
import xyz.zenrino.guzhengtuner.modules.IBaseView;

public abstract class BaseTunePresenter extends BasePresenter implements ITuneContract.IPresenter {

    ITuneContract.IView mView;
    protected Context mContext;

    /**
     * Default no-op; JuniorTunePresenter overrides it.
     */
    @Override
    public void juniorSelChord(int index) {
    }

    @Override
    public void bindView(IBaseView v) {
        this.mView = (ITuneContract.IView) v;
        // Pair each bindView with an unBindView: every call adds another subscription, and each
        // subscription calls handleTune.
        addDisposable(
                RxBus.getDefault().toObservableWithCode(RxConstants.RX_GET_SOUND,
                        SoundTuneBean.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(soundTuneBean -> handleTune(soundTuneBean)
                                , throwable -> throwable.printStackTrace())
        );
    }

    @Override
    public void unBindView() {
        this.dispose();
        this.mView = null;
    }

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
    }
    protected void startHandleTune(){
        RxBus.getDefault().postWithCode(RxConstants.RX_START_LISTEN,
                "开始监听");
    }
    protected void stopHandleTune(){
        RxBus.getDefault().postWithCode(RxConstants.RX_STOP_LISTEN,
                "停止监听");
    }
    protected abstract void handleTune(SoundTuneBean b);
}
