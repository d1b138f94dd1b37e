/*
 * Shared constants; AD_URL is the base URL that APP passes to HttpManager.
 */
package xyz.zenrino.guzhengtuner.action;

public class Config {
    public static final String AD_URL = "https://tuner-service.example/";

    public static final int COUNT_TIME = 3;
}
