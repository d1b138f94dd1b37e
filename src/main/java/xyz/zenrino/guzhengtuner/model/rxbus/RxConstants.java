/*
 * Integer event codes that tag RxBus posts and subscriptions, pairing each sender with its
 * listeners.
 */
package xyz.zenrino.guzhengtuner.model.rxbus;

public class RxConstants {
    public static final int RX_ERROR = 0xf0;

    public static final int RX_GET_SOUND = 0x10;

    // start and stop listen
    public static final int RX_START_LISTEN = 0x20;
    public static final int RX_STOP_LISTEN = 0x21;
}
