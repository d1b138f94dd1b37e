package xyz.zenrino.guzhengtuner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "xyz.zenrino.guzhengtuner";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 900000002;
  public static final String VERSION_NAME = "90000000.2.2.1";
}
