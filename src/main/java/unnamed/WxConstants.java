/*
 * Holds string keys shared by the login code: wx_-prefixed keys plus platform, locale and
 * message-extension keys. QQLoginModule.handleIntent reads KEY_PLATFORM_ID as the first place to
 * find an intent's platform, before falling back to platform.
 */
package unnamed;

public class WxConstants {
    public static final String KEY_WX_OPEN_ID = "wx_openId";
    public static final String KEY_WX_CODE = "wx_code";
    public static final String KEY_WX_TRANSACTION = "wx_transaction";
    public static final String KEY_WX_ERR_CODE = "wx_errCode";
    public static final String KEY_WX_ERR_STR = "wx_errStr";

    public static final String KEY_PLATFORM_ID = "platformId";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_LANG = "lang";
    public static final String KEY_MESSAGE_EXT = "messageExt";
    public static final String KEY_WX_MESSAGE_EXT = "_wxobject_message_ext";
    public static final String KEY_WX_CALLBACK = "wx_callback";
    public static final String KEY_WX_MEDIA_TAG_NAME = "wx_mediaTagName";
    public static final String KEY_WX_ADD_CARD_TO_LIST =  "_wxapi_add_card_to_wx_card_list";
}
