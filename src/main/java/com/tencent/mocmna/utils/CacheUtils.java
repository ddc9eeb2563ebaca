/*
 * Stores and reads app settings in Android SharedPreferences, where each call names both the
 * preference file and the key. Ints, booleans and strings are written directly. Byte arrays,
 * Serializable objects, lists, maps and bitmaps are first turned into Base64 text and stored as
 * strings, and the readers reverse that. Every accessor goes through the application context with
 * mode 0 (MODE_PRIVATE), so any Context of the app reaches the same files. A null context or key
 * makes writers do nothing and readers return a fixed fallback. Writers use apply(), which updates
 * memory at once and saves to disk in the background.
 */
package com.tencent.mocmna.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.Logger;

public class CacheUtils {
    /**
     * Preference key names shared by callers; a value is found again only when the same file name
     * and the same key are used.
     */
    public static final String KEY_NOTIFY_RTX = "preference_setting_notify_rtx";
    public static final String KEY_NOTIFY_DD = "preference_setting_notify_dd";
    public static final String KEY_NOTIFY_SMS = "preference_setting_notify_sms";
    public static final String KEY_DUAL_WIFI = "preference_setting_dual_wifi";

    public static final String KEY_CAMERA_SCAN = "preference_camera_scan";
    public static final String KEY_IPLIST_VER = "iplist_ver";
    public static final String KEY_IPLIST_MEM = "iplist_mem_key";
    public static final String KEY_IPLIST = "iplist";
    public static final String KEY_WEIGHTJSON_VER = "weightjson_ver";
    public static final String KEY_WEIGHTJSON_MEM = "weightjson_mem_key";
    public static final String KEY_WEIGHTJSON_VALUE = "weightjson_value";


    public static final String KEY_HAS_USED_BLUETOOTH_MODE = "has_used_bluetooth_mode";


    public static final String KEY_FIRST_MOBILE_SWITCH_CLOSED = "is_first_time_mobile_switch_closed";
    public static final String KEY_KEEP_ALIVE_CHECK_STATUS = "keep_alive_check_status";
    public static final String KEY_KEEP_ALIVE_DIALOG_NUM = "keep_alive_dialog_num";
    public static final String KEY_CAMERA_SCAN_GUIDE_STATUS = "camera_scan_guide_status";
    public static final String KEY_SCREEN_RECORD_CHECK_STATUS = "screen_record_check_status";

    public static final String KEY_SAVE_PHOTO_PATH = "save_photo_path";
    // 用户信息
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_PRIVACY = "privacy";
    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_USER_OPENID = "user_openid";
    public static final String KEY_USER_INFO_PLATFORM = "user_info_platform";

    public static final String KEY_HAS_START_ACC = "has_start_acc";
    public static final String KEY_KEEPALIVE_FIRST_START = "is_keepalive_first_start";

    // 游戏列表信息
    public static final String KEY_APP_URL_VER = "appUrlVer";
    public static final String KEY_ACC_APP_LIST = "accApplist";
    public static final String KEY_APP_LIST_MD5 = "app_list_md5";
    // 上一次加速的游戏
    public static final String KEY_LAST_ACC_GAME = "lastAccGame";
    public static final String KEY_RECENT_ACC_GAME_LIST = "recentAccGameList";
    public static final String KEY_IS_GAME_MODE = "isGameMode";

    // 加速的游戏
    public static final String KEY_CURRENT_DIA_GAME_APPID = "current_dia_game_appid";

    public static final String KEY_SHOW_NEWBIE_GUIDE = "is_show_newbie_guide";

    public static final String KEY_FEEDBACK_QQ_INDEX = "feedbackQQnumberIndex";

    public static final String KEY_SETTING = "preference_setting";

    // 启动游戏开关
    public static final String KEY_SETTING_START_APP = "preference_setting_start_app";
    public static final String KEY_SETTING_AUTO_OPEN_PHONE = "preference_setting_auto_open_phone";
    public static final String KEY_SETTING_PHONE = "preference_setting_phone";
    public static final String KEY_SETTING_NOTIFY = "preference_setting_notify";
    // 多次发包开关
    public static final String KEY_SETTING_DOUBLE_SEND = "preference_setting_double_send";
    // 上次诊断时间
    public static final String KEY_DIAGNOSE_TEST_TIME = "preference_diagnose_test_time";
    // 通知 QQ
    public static final String KEY_SETTING_NOTIFY_QQ = "preference_setting_notify_qq";
    // 通知 微信
    public static final String KEY_SETTING_NOTIFY_WX = "preference_setting_notify_wx";

    /**
     * Any failure gives false, including a missing file, a refused delete, or a null path (new
     * File(null) throws NullPointerException, which is caught here).
     */
    public static boolean deleteFile(String filePath) {
        try {
            File vFile = new File(filePath);
            return vFile.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Callers may pass an Activity or Service, because the preferences are always taken from the
     * application context.
     */
    public static void putInt(Context context, String name, String key, int vlaue) {
        if (context == null || key == null) {
            return;
        }
        context.getApplicationContext()
                .getSharedPreferences(name, 0)
                .edit()
                .putInt(key, vlaue)
                .apply();
    }

    /**
     * A missing key and a null context or key both give 0, so a stored 0 cannot be told apart from
     * no value.
     */
    public static int getInt(Context context, String name, String key) {
        if (context == null || key == null) {
            return 0;
        }
        return context.getApplicationContext()
                .getSharedPreferences(name, 0)
                .getInt(key, 0);
    }

    /**
     * A null context or key returns 0, not defaultValue; defaultValue is used only when the file
     * lacks the key.
     */
    public static int getIntOrDefault(Context context, String name, String key, int defaultValue) {
        if (context == null || key == null) {
            return 0;
        }
        return context.getApplicationContext()
                .getSharedPreferences(name, 0)
                .getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        if (context == null || key == null) {
            return;
        }
        context.getApplicationContext().
                getSharedPreferences(name, 0)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    /**
     * A null context or key returns false whatever defaultValue is; defaultValue applies only to a
     * missing key.
     */
    public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        if (context == null || key == null) {
            return false;
        }
        return context.getApplicationContext()
                .getSharedPreferences(name, 0)
                .getBoolean(key, defaultValue);
    }

    /**
     * Per the SharedPreferences contract, a null value removes the key.
     */
    public static void putString(Context context, String name, String key, String value) {
        if (context == null || key == null) {
            return;
        }
        context.getApplicationContext()
                .getSharedPreferences(name, 0)
                .edit()
                .putString(key, value)
                .apply();
    }

    /**
     * A missing key reads as "", and loadObject and getBitmap use that to detect absence.
     */
    public static String getString(Context context, String name, String key) {
        if (context == null || key == null) {
            return "";
        }
        return context.getApplicationContext()
                .getSharedPreferences(name, 0)
                .getString(key, "");
    }

    /**
     * A null context or key gives "" rather than defaultValue.
     */
    public static String getStringOrDefault(Context context, String name, String key, String defaultValue) {
        if (context == null || key == null) {
            return "";
        }
        return context.getApplicationContext().getSharedPreferences(name, 0).getString(key, defaultValue);
    }

    /**
     * 保存byte到SharedPreferences
     *
     * @param content byte字节
     */
    public static void putBytes(Context context, String name, String key, byte[] content) {
        if (context == null || key == null) {
            return;
        }
        // Base64.DEFAULT pads with '=' and breaks lines with '\n', and isBase64 accepts both
        // characters when the value is read back.
        context.getApplicationContext()
                .getSharedPreferences(name, 0)
                .edit()
                .putString(key, new String(Base64.encode(content, Base64.DEFAULT)))
                .apply();
    }

    /**
     * 从SharedPreferences获取byte
     */
    public static byte[] getBytes(Context context, String name, String key) {
        if (context == null || key == null) {
            return null;
        }
        // A missing key reads as "", which isBase64 rejects, so the result is null.
        String decode = context.getApplicationContext().getSharedPreferences(name, 0).getString(key, "");
        // Only the characters are checked, not the length or where padding sits, so text that
        // passes here can still fail in Base64.decode.
        if (!isBase64(decode)) {
            Logger.logDebug("isBase64 false");
            return null;
        }
        return Base64.decode(decode.getBytes(), Base64.DEFAULT);
    }

    /**
     * 保存序列化对象
     *
     * @param obj Object序列化对象
     */
    public static <T extends Serializable> void putSerializable(Context context, String name, String key, final T obj) {
        // Serialization errors, such as a NotSerializableException from a field inside obj, are
        // printed and swallowed, so the caller is not told the write failed. A null obj stores
        // nothing and leaves the earlier value in place.
        try {
            saveObject(context, name, key, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从SharedPreferences获取序列化对象
     *
     * @return Object
     */
    public static <T extends Serializable> T getSerializable(Context context, String name, String key) {
        try {
            // T erases to Serializable, so a stored object of the wrong concrete type is not
            // caught here; it fails with ClassCastException later, where the caller uses it.
            return (T) loadObject(context, name, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存序列化List
     */
    public static void putList(Context context, String name, String key, final List<? extends Serializable> list) {
        // The List object itself must be serializable, as ArrayList is; otherwise writeObject
        // throws and the write is dropped silently.
        try {
            saveObject(context, name, key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从SharedPreferences获取序列化List
     */
    public static <E extends Serializable> List<E> getList(Context context, String name, String key) {
        try {
            // The cast is checked only against List, so a stored non-list yields null through the
            // catch, but element types are not checked.
            return (List<E>) loadObject(context, name, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存序列化Map
     */
    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String name, String key, final Map<K, V> map) {
        // Both the Map implementation and all its keys and values must serialize, or the value is
        // not stored.
        try {
            saveObject(context, name, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从SharedPreferences获取序列化Map
     */
    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String name, String key) {
        // As in getList, only the Map type is checked here, not the key or value types.
        try {
            return (Map<K, V>) loadObject(context, name, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses Java serialization to bytes, then Base64 text, then putString. The early return on null
     * means saving null never clears an existing entry.
     */
    private static void saveObject(Context context, String name, String key, final Object obj) throws IOException {
        if (obj == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        String value = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        putString(context, name, key, value);
    }

    /**
     * Returns null for a missing or empty entry. A class that is gone or has changed makes
     * readObject throw ClassNotFoundException or an IOException, which the public getters turn
     * into null.
     */
    private static Object loadObject(Context context, String name, String key) throws IOException, ClassNotFoundException {
        String base64 = getString(context, name, key);
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] data = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object object = ois.readObject();
        bais.close();
        ois.close();
        return object;
    }

    public static void putBitmap(Context context, String name, String key, Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value 80.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            byte[] newByte = baos.toByteArray();
            String oriSting = new String(Base64.encodeToString(newByte, Base64.DEFAULT));
            baos.close();
            // The same putString path is used, so a null context or key drops the image.
            putString(context, name, key, oriSting);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key reads as "", which decodes to an empty array; BitmapFactory.decodeStream then
     * returns null.
     */
    public static Bitmap getBitmap(Context context, String name, String key) {
        try {
            String decodeString = getString(context, name, key);
            byte[] decode = Base64.decode(decodeString, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(decode);
            Bitmap bitmap = BitmapFactory.decodeStream(bais);
            bais.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts only A-Z, a-z, 0-9, '+', '/', '=', space and '\n'. For example "AQID\n" passes,
     * while "AQ-I" fails at '-', so the URL-safe alphabet is rejected. An empty or null string is
     * false.
     */
    private static boolean isBase64(String decode) {
        if (decode == null || decode.length() <= 0) {
            return false;
        }
        for (int i = 0; i < decode.length(); i++) {
            char c = decode.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {

            } else if (c == '+' || c == '/' || c == '=' || c == ' ' || c == '\n') {

            } else {
                // Logs the first character that fails the check, then rejects the whole string.
                Logger.logDebug("isBase64 c:" + c + "lsc");
                return false;
            }
        }
        return true;
    }
}
