/*
 * Holds the same kind of release build constants as AppBuildConfig, for the applist application
 * id, with the same version code and name.
 */
package unnamed;

public final class AppListBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.mocmna.base.applist";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5308;
  public static final String VERSION_NAME = "4.2.2";
}
