package xyz.zenrino.guzhengtuner.model.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus. Each event carries a code from RxConstants; a subscriber sees only the
 * events of its code whose object has its type. Posting is safe from any thread.
 */
public class RxBus {
    private static RxBus sDefault = null;

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static synchronized RxBus getDefault() {
        if (sDefault == null) {
            sDefault = new RxBus();
        }
        return sDefault;
    }

    public void postWithCode(int code, Object o) {
        mBus.onNext(new Message(code, o));
    }

    public <T> Observable<T> toObservableWithCode(int code, Class<T> eventType) {
        return mBus.ofType(Message.class)
                .filter(m -> m.code == code && eventType.isInstance(m.object))
                .map(m -> eventType.cast(m.object));
    }

    private static class Message {
        final int code;
        final Object object;

        Message(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
