/*
 * Keeps one shared router status for the whole process. UI code fills it through chained setters
 * and then turns it into display text and color with buildStatus. The nested holder class creates
 * the single instance lazily on the first getInstance call. Its fields are plain and
 * unsynchronized, so every caller reads and overwrites the same values. buildStatus reads only
 * routerLevel, so setRouterLevel must run before it; with the default 0 it produces an empty red
 * status.
 */
package unnamed;

import android.graphics.Color;

import com.tencent.mocmna.framework.MnaContext;

/**
 * 路由器状态类
 */

public class RouterStatus {

    /**
     * Marks a level that has not been measured; the string form is for values carried as text.
     */
    public static final int NO_VALUE = -1;
    public static final String NO_VALUE_STR = "-1";
    // GPS权限未授权
    public static final int GPS_DENIED = -2;
    public static final String GPS_DENIED_STR = "-2";
    //颜色
    public static String normalColor = "#44d99c";
    public static String weakColor = "#fec775";
    //弱信号等级阈值
    private static final int WEAK_THRESHOLD = 6;
    //标题图标
    private int iconRes;
    //文字颜色
    private int textColor;
    //标题
    private String title;
    //子标题
    private String subtitle;
    //消息描述
    private String message;
    //评级等级
    private int level;
    //路由信号等级
    private int routerLevel;
    //信号强度等级
    private int signalLevel;
    //路由打分标志
    private String tag;
    //item状态
    private StatusItem statusItem;
    private StatusItem primaryItem;
    private StatusItem secondaryItem;


    /**
     * Private, so the holder's INSTANCE is the only object ever built.
     */
    private RouterStatus() {
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static RouterStatus getInstance() {
        // The JVM initializes SingletonHolder once, on this first access, which creates exactly
        // one instance without explicit locking.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取标题
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取子标题
     *
     * @return
     */
    public String getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * 获取评级说明
     *
     * @return
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取评级等级
     *
     * @return
     */
    public int getLevel() {
        return level;
    }

    /**
     * 获取路由信号等级
     *
     * @return
     */
    public int getRouterLevel() {
        return routerLevel;
    }

    /**
     * 获取信号强度等级
     *
     * @return
     */
    public int getSignalLevel() {
        return signalLevel;
    }

    /**
     * 评级
     */
    public StatusItem buildStatus() {
        // Created once and reused. Each call overwrites and returns the same StatusItem, so a
        // reference kept from an earlier call changes as well.
        if (null == statusItem) {
            statusItem = new StatusItem();
        }
        // This test must come first, because -2 is not positive and would otherwise fall into the
        // red default branch.
        if (routerLevel == GPS_DENIED) {//gps未授权
            statusItem.set(MnaContext.INSTANCE.getApplicationContext().getString(R.string.hint_gps_permission), weakColor, Color.parseColor(weakColor));
        } else if (routerLevel != NO_VALUE && routerLevel > 0) {//有效等级
            // Lower is better here. Levels 1 to 5 are below WEAK_THRESHOLD (6) and show the normal
            // text in green; 6 and above show the weak text in amber. For example, routerLevel 3
            // gives normal and 7 gives weak.
            if (routerLevel < WEAK_THRESHOLD) {
                statusItem.set(MnaContext.INSTANCE.getApplicationContext().getResources().getString(R.string.tv_shared_channel_ap_desc_router_info_status_normal),
                        normalColor, Color.parseColor(normalColor));
            } else {
                statusItem.set(MnaContext.INSTANCE.getApplicationContext().getResources().getString(R.string.tv_shared_channel_ap_desc_router_info_status_week),
                        weakColor, Color.parseColor(weakColor));
            }
        } else {
            // Invalid or unset level: shows empty text in red.
            statusItem.set("", "#ff0000", Color.RED);
        }
        return statusItem;
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public RouterStatus setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置子标题
     *
     * @param subtitle
     * @return
     */
    public RouterStatus setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public RouterStatus setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public RouterStatus setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * 设置评级说明
     *
     * @param message
     * @return
     */
    public RouterStatus setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 设置评级等级
     *
     * @param level
     * @return
     */
    public RouterStatus setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * 设置路由信号等级
     *
     * @param routerLevel
     * @return
     */
    public RouterStatus setRouterLevel(int routerLevel) {
        // Stores any int without checks; buildStatus decides how it is shown.
        this.routerLevel = routerLevel;
        return this;
    }

    /**
     * 设置信号强度等级
     *
     * @param signalLevel
     * @return
     */
    public RouterStatus setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
        return this;
    }

    /**
     * 获取打分标志位
     * @return
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置打分标志位
     * @param tag
     * @return
     */
    public RouterStatus setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 单例单元持有
     */
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens inside getInstance.
         */
        private static final RouterStatus INSTANCE = new RouterStatus();
    }

}
