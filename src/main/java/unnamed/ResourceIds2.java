/*
 * Holds a generated resource id constant for the app name string.
 */
package unnamed;

public final class ResourceIds2 {
  private ResourceIds2() {}

  public static final class StringIds {
    public static final int app_name = 2131689533;

    private StringIds() {}
  }
}
