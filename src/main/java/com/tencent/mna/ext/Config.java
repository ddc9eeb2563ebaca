package com.tencent.mna.ext;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mocmna.framework.MnaContext;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Properties;

import unnamed.Logger;

/**
 * The app's key/value settings (local and cloud-pushed), kept as text in SharedPreferences.
 * A key never written falls back to the app's shipped defaults (the asset "config.default",
 * key=value lines, when present), then to the caller's default.
 */
public class Config {
    private static final String PREFS_NAME = "mna_config";
    /** The shipped defaults, an asset of key=value lines. */
    public static final String DEFAULT_ASSET = "config.default";

    private static String sDefaultAsset = DEFAULT_ASSET;
    private static Properties sDefaults;

    private static SharedPreferences prefs() {
        return MnaContext.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static synchronized Properties defaults() {
        if (sDefaults == null) {
            Properties p = new Properties();
            try (InputStream in = MnaContext.getApplicationContext().getAssets().open(sDefaultAsset)) {
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                // no shipped defaults
            }
            sDefaults = p;
        }
        return sDefaults;
    }

    /** Names the asset of shipped defaults (key=value lines) and loads it. */
    public static synchronized void init(Context context, String assetName, boolean debug) {
        sDefaultAsset = assetName;
        sDefaults = null;
        int count = defaults().size();
        if (debug) {
            Logger.logInfo("Config init: " + count + " shipped defaults from " + assetName);
        }
    }

    /**
     * In a test build (debug), a key=value file of that name in the app's external files folder
     * overrides settings; its values are stored like written ones.
     */
    public static void loadLoaclFile(Context context, String fileName, boolean debug) {
        if (!debug) {
            return;
        }
        File dir = context.getExternalFilesDir(null);
        File file = dir == null ? null : new File(dir, fileName);
        if (file == null || !file.isFile()) {
            return;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.logWarn("Config loadLoaclFile " + file + " failed: " + e);
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : p.stringPropertyNames()) {
            editor.putString(key, p.getProperty(key));
        }
        editor.apply();
        Logger.logInfo("Config loadLoaclFile: " + p.size() + " keys from " + file);
    }

    /** The stored text, else the shipped default, else null. */
    private static String read(String key) {
        String value = prefs().getString(key, null);
        return value != null ? value : defaults().getProperty(key);
    }

    /** The stored text, or defaultValue when the key is absent. */
    public static String readConfig(String key, String defaultValue) {
        String value = read(key);
        return value != null ? value : defaultValue;
    }

    public static int readConfig(String key, int defaultValue) {
        String value = read(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long readConfig(String key, long defaultValue) {
        String value = read(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float readConfig(String key, float defaultValue) {
        String value = read(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void writeConfig(String key, String value) {
        writeConfig(key, value, false);
    }

    /** sync: write through before returning (commit) rather than in the background (apply). */
    public static void writeConfig(String key, String value, boolean sync) {
        SharedPreferences.Editor editor = prefs().edit().putString(key, value);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void writeConfig(String key, boolean value) {
        writeConfig(key, String.valueOf(value));
    }

    public static void writeConfig(String key, int value) {
        writeConfig(key, String.valueOf(value));
    }

    public static void writeConfig(String key, int value, boolean sync) {
        writeConfig(key, String.valueOf(value), sync);
    }

    public static void writeConfig(String key, long value) {
        writeConfig(key, String.valueOf(value));
    }

    /** Writes every key of a (cloud-pushed) JSON object as text. */
    public static void writeConfigs(JSONObject json) {
        if (json == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs().edit();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            editor.putString(key, json.optString(key));
        }
        editor.apply();
        Logger.logInfo("Config writeConfigs: " + json.length() + " keys");
    }

    /** "true" or "1" (any case, trimmed) is on; an absent key gives defaultValue. */
    public static boolean isSwitchEnabled(String key, boolean defaultValue) {
        String value = read(key);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
