/*
 * Holds fixed strings and numbers. EXTERNAL_STORAGE_ROOT and MNA_DIR are computed once, at class
 * initialization, from the external storage directory, so later storage changes don't reach them.
 */
package unnamed;

import android.os.Environment;

public class MnaConstants {
    public static final String ACCELERATE_STATUS_KEY = "com.tencent.cmocmna.accelerate.status";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String DEFAULT_TAG = "0";
    public static final String APP_NAME = "MnaApp";
    public static final int PROTOCOL_VERSION = 7;
    public static final String SERIAL_CODE = "YOUR_SERIAL_CODE";
    public static final String EXTERNAL_STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String MNA_DIR = EXTERNAL_STORAGE_ROOT + "/com/tencent/mna";
}
