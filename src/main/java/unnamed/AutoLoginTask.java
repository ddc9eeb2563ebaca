/*
 * Runs a background login through LoginManager on a schedule and supplies the timing for it.
 * getMyInterval reads the LOGIN_INTERVAL config once, clamps it and caches it. getNextEarlyRunTime
 * reads NEXT_LOGIN_INTERVAL on every call and bounds it against that cached value, so
 * getMyInterval has to have run first.
 */
package unnamed;

import com.tencent.mna.ext.Config;
import android.text.TextUtils;
import android.util.Log;

public class AutoLoginTask extends ScheduledTask {

    public final static String TASK_NAME = "AutoLogin";

    public final static String KEY_NEXT_LOGIN_INTERVAL = "NEXT_LOGIN_INTERVAL";
    public final static String KEY_LOGIN_INTERVAL = "LOGIN_INTERVAL";

    private final static int DEFAULT_INTERVAL = 2 * 60 * 60;
    private final static int MIN_INTERVAL = 20 * 60;
    private final static int MAX_INTERVAL = 3 * 60 * 60;
    private final static int DEFAULT_NEXT_INTERVAL = 10 * 60;
    private final static int MIN_NEXT_INTERVAL = 6 * 60;

    private final static int MAX_NEXT_INTERVAL = 20 * 60;

    /**
     * Zero means the interval is not computed yet. Once set it is never recomputed, so later
     * changes to LOGIN_INTERVAL are not seen by this instance.
     */
    private int cachedInterval = 0;

    public AutoLoginTask() {

    }

    @Override
    public int getMyInterval() {
        if (cachedInterval == 0) {
            String intervalStr = Config.readConfig(KEY_LOGIN_INTERVAL, "");
            if (TextUtils.isEmpty(intervalStr)) {
                cachedInterval = DEFAULT_INTERVAL;
            } else {
                try {
                    int customInterval = Integer.parseInt(intervalStr);
                    // Clamps to 1200..10800, so "600" becomes 1200 and "20000" becomes 10800.
                    if (customInterval > MAX_INTERVAL) {
                        cachedInterval = MAX_INTERVAL;
                    } else if (customInterval < MIN_INTERVAL) {
                        cachedInterval = MIN_INTERVAL;
                    } else {
                        cachedInterval = customInterval;
                    }

                } catch (Exception ex) {
                    // A non-numeric value such as "abc" makes parseInt throw, and the default of
                    // 7200 is used.
                    ex.printStackTrace();
                    cachedInterval = DEFAULT_INTERVAL;
                }
            }
        }
        return cachedInterval;
    }

    @Override
    protected int getNextEarlyRunTime() {
        int nextLoginTime = Config.readConfig(KEY_NEXT_LOGIN_INTERVAL, DEFAULT_NEXT_INTERVAL);
        // A value above the main interval is halved rather than clamped: with a cached 7200, a
        // config of 9000 becomes 3600, which is above the 1200 cap. Any other value is held to
        // 360..1200, so 100 becomes 360.
        if (nextLoginTime > cachedInterval) {
            nextLoginTime = cachedInterval / 2;
        } else if (nextLoginTime > MAX_NEXT_INTERVAL) {
            nextLoginTime = MAX_NEXT_INTERVAL;
        } else if (nextLoginTime < MIN_NEXT_INTERVAL) {
            nextLoginTime = MIN_NEXT_INTERVAL;
        }
        Log.d("Login UserModule", "nextLoginTime" + nextLoginTime);
        return nextLoginTime;
    }

    @Override
    public void run() {
        Log.d("Login UserModule", "auto login！");
        LoginManager.getInstance().autoLogin();
    }

    @Override
    public String getTaskName() {
        return TASK_NAME;
    }

}
