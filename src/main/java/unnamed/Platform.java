/*
 * Login back ends, each with a numeric id plus a key, a mobile key and a display name derived from
 * that id. Ids round-trip through getId and fromId. Unknown ids fall back to None and its desktop
 * values.
 */
package unnamed;

public enum Platform {
    /**
     * 未登录，默认值 (id:0, key:"desktop", mobileKey:"desktop_m")
     */
    None(0),

    /**
     * QQ平台 (id:1, key:"qq", mobilekey:"qq_m")
     */
    QQ(1),

    /**
     * 微信平台 (id:2, key:"wx", mobilekey:"wechat")
     */
    WX(2);

    // Id常量
    public static final int ID_NONE = 0, ID_QQ = 1, ID_WX = 2;
    // Key常量
    public static final String DESKTOP_KEY = "desktop";
    public static final String WX_KEY = "wx";
    public static final String QQ_KEY = "qq";
    // MobileKey常量
    public static final String DESKTOP_MOBILE_KEY = "desktop_m";
    public static final String WECHAT_MOBILE_KEY = "wechat";
    public static final String QQ_MOBILE_KEY = "qq_m";
    // DisplayName常量
    public static final String NOT_LOGIN_NAME = "NOT_LOGIN";
    public static final String WX_DISPLAY_NAME = "WX";
    public static final String MOBILEQ_DISPLAY_NAME = "MOBILEQ";
    /**
     * 平台 id
     */
    private int id;
    /**
     * 平台的key
     */
    private String key;
    /**
     * 移动端上的key
     */
    private String mobileKey;
    /**
     * 平台名字
     */
    private String displayName;

    /**
     * Looks up the strings from the id. The constructor may read the ID_ and key constants only
     * because they are compile-time constants; an enum constructor may not read its type's other
     * static fields. Ids other than 0, 1 and 2 get the desktop values.
     */
    Platform(int platformId) {
        id = platformId;
        key = "";
        mobileKey = "";
        displayName = "";
        switch (id) {
            case ID_NONE:
                key = DESKTOP_KEY;
                mobileKey = DESKTOP_MOBILE_KEY;
                displayName = NOT_LOGIN_NAME;
                break;
            case ID_QQ:
                key = QQ_KEY;
                mobileKey = QQ_MOBILE_KEY;
                displayName = MOBILEQ_DISPLAY_NAME;
                break;
            case ID_WX:
                key = WX_KEY;
                mobileKey = WECHAT_MOBILE_KEY;
                displayName = WX_DISPLAY_NAME;
                break;
            default:
                key = DESKTOP_KEY;
                mobileKey = DESKTOP_MOBILE_KEY;
                displayName = NOT_LOGIN_NAME;
                break;
        }
    }

    /**
     * 通过id获取平台
     */
    public static Platform fromId(int id) {
        // Any id other than 1 or 2 yields None, so a bad platform id in a result becomes None
        // instead of raising an error.
        Platform platform;
        switch (id) {
            case ID_NONE:
                platform = None;
                break;
            case ID_QQ:
                platform = QQ;
                break;
            case ID_WX:
                platform = WX;
                break;
            default:
                platform = None;
                break;
        }
        return platform;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    public String getDisplayName() {
        return displayName;
    }
}
