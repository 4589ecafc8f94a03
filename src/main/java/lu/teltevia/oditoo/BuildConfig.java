package lu.teltevia.oditoo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "lu.teltevia.oditoo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final int VERSION_CODE = 2651;
  public static final String VERSION_NAME = "2.18.0";
}
