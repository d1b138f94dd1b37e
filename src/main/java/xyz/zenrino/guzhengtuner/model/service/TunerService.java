/*
 * Runs the pitch tuner in the background. onCreate injects a filter, registers a callback with
 * TunerApi and subscribes to start and stop events on RxBus. Listening can also be started or
 * stopped through the binder returned by onBind. Each tuner callback goes through the filter, and
 * only the readings it accepts are posted on RxBus under RX_GET_SOUND. onDestroy unregisters the
 * callback and releases the tuner before the base class disposes the subscriptions.
 */
package xyz.zenrino.guzhengtuner.model.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;
import xyz.zenrino.guzhengtuner.model.rxbus.RxBus;
import xyz.zenrino.guzhengtuner.model.rxbus.RxConstants;
import xyz.zenrino.guzhengtuner.model.service.filter.BaseSoundWaveFilter;
import xyz.zenrino.guzhengtuner.modules.dagger.filter.DaggerFilterComponent;
import xyz.zenrino.guzhengtuner.modules.dagger.filter.FilterModule;
import xyz.zenrino.tunersdk.TunerApi;

public class TunerService extends BaseService {

    private static final String TAG = TunerService.class.getSimpleName();

    /**
     * Package-private so the members injector in this package can assign it; it stays null until
     * onCreate runs injection.
     */
    @Inject
    BaseSoundWaveFilter mFilter;

    private MyBinder mBinder = new MyBinder();

    /**
     * Gives bound clients direct calls to start and stop without going through RxBus.
     */
    public class MyBinder extends Binder {
        public void startListen() {
            TunerService.this.start();
        }

        public void stopListen() {
            TunerService.this.stop();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);

        return mBinder;
    }

    /**
     * The base class disposes every subscription here, including the RxBus start and stop
     * listeners made in onCreate, so those events are no longer handled after unbinding.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 注入滤波器
        DaggerFilterComponent.builder().filterModule(new FilterModule()).build().inject(this);

        // Injection has already set mFilter, which mCb dereferences. mCb is a field initializer,
        // so it is already set when onCreate runs even though it is declared below.
        TunerApi.getInstance()
                .init(this)
                .addCallback(mCb);

        addDisposable(RxBus.getDefault().toObservableWithCode(RxConstants.RX_START_LISTEN,
                String.class)
                .subscribe(
                        s -> {
                            TunerService.this.start();
                        },
                        e -> {
                            e.printStackTrace();
                        }
                ));

        addDisposable(RxBus.getDefault().toObservableWithCode(RxConstants.RX_STOP_LISTEN,
                String.class)
                .subscribe(
                        s -> {
                            TunerService.this.stop();
                        },
                        e -> {
                            e.printStackTrace();
                        }
                ));
    }

    @Override
    public void onDestroy() {
        TunerApi.getInstance()
                .removeCallback(mCb)
                .deinit();

        super.onDestroy();
    }

    private void start() {
        TunerApi.getInstance().start();
    }

    private void stop() {
        TunerApi.getInstance().stop();
    }

    private TunerApi.ICallback mCb = (pitch, note, accuracyNote, rawNote, nearestFeq) -> {
        // 滤波
        SoundTuneBean soundTune = mFilter.filter(pitch, note, accuracyNote, rawNote, nearestFeq);

        // A null from the filter means the readings are not yet stable or were silent, and nothing
        // is posted.
        if (soundTune != null) {
            RxBus.getDefault().postWithCode(RxConstants.RX_GET_SOUND, soundTune);
        }
    };
}
