/*
 * Works out which battery keep-alive guide to show on the current device, and builds the URLs for
 * that guide and for a control web page. A remote config string (key keepAliveGuideUrl) lists
 * vendors, with an optional OS-version threshold and an optional package:versionCode threshold for
 * each. getGuideUrlPrefix matches the lower-cased, space-free Build.MANUFACTURER against that
 * list. It then picks an "_above" or "_below" variant from getRomVersion and getVersionCode.
 * getH5Url instead sends the raw device facts as query parameters and reports the URL. Every
 * method is static, with no mutable state; each call rereads the config and system properties.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.framework.MnaContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeepAliveHelper {
    /**
     * Put in front of every log line from this class so they can be filtered together.
     */
    private static final String logPrefix     = "KeepAliveHelper:::";
    /**
     * Shared root for the control page and for every guide image path built in getGuideUrlPrefix.
     */
    private static final String baseUrl       = "http://downloads.example/INO/alive/";
    private static final String controlPageUrl = baseUrl + "keep_alive_control.html";
    /**
     * Unused within this class; getGuideImageUrl appends only jpgSuffix.
     */
    private static final String htmlSuffix    = ".html";
    private static final String jpgSuffix     = ".jpg";

    /**
     * Embedded device table that getMethodPrefix parses on each call. Each entry has a brand, a
     * model and a type digit, and that digit becomes the method number in the returned prefix.
     */
    private static final String deviceListJson = "" +
            "[{\"brand\":\"Huawei\",\"model\":\"BKL-AL20(V10)\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"MHA-AL00\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"ALP-AL00(mate10)\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"HWI-AL00(navo)\",\"type\":\"2\"},{\"brand\":\"Honor\",\"model\":\"BND-AL10\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"BLA-AL00\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"DUK-AL20\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"FRD-AL10\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"PRA-AL00X\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"HUAWEI MLA-AL10\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"HUAWEI NXT-AL10\",\"type\":\"2\"},{\"brand\":\"Honor\",\"model\":\"BLN-AL10\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"LND-AL30\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"ANE-AL00\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"EVA-AL10\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"PRA-AL00\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"TRT-AL00A\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"WAS-AL00\",\"type\":\"2\"},{\"brand\":\"Huawei\",\"model\":\"HUAWEI CAZ-AL10\",\"type\":\"2\"},{\"brand\":\"Xiaomi\",\"model\":\"MI 8\",\"type\":\"3\"},{\"brand\":\"Xiaomi\",\"model\":\"MI 6\",\"type\":\"3\"},{\"brand\":\"Xiaomi\",\"model\":\"REDMI 5 PLUS\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"MI 5X\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"REDMI NOTE 4X\",\"type\":\"3\"},{\"brand\":\"Xiaomi\",\"model\":\"MIX 2\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"MI NOTE 3\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"REDMI NOTE 3\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"REDMI NOTE 5\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"MI 5\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"MIX 2S\",\"type\":\"3\"},{\"brand\":\"Xiaomi\",\"model\":\"MI MAX 2\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"REDMI NOTE 4\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"REDMI 4A\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"REDMI NOTE 5A\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"MI 5S\",\"type\":\"1\"},{\"brand\":\"Xiaomi\",\"model\":\"REDMI 4X\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R9S\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A57\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R11\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"PACM00\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A59S\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R11S\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R9M\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A83\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A37M\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R9SK\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R9S PLUS\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A57T\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R11T\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A59M\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R9TM\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R9 PLUSM A\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A83T\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A33\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"PAAM00\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO R11ST\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A73\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"PACT00\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A77\",\"type\":\"1\"},{\"brand\":\"Oppo\",\"model\":\"OPPO A33M\",\"type\":\"1\"},{\"brand\":\"OPPO\",\"model\":\"OPPO R11S PLUS\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X9\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X20A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y66\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X21A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X7\",\"type\":\"3\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y85A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X9PLUS\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X9S\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X7PLUS\",\"type\":\"3\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X20\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y67A\",\"type\":\"3\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y67\",\"type\":\"3\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y66L\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X9I\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y51A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y51\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO V3MAX A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y85\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X9S PLUS\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y55A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X21\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X20PLUS A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X6D\",\"type\":\"1\"},{\"brand\":\"vivo\",\"model\":\"VIVO X6S A\",\"type\":\"3\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X9L\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X21UD A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y75A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y66I A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO Y79A\",\"type\":\"1\"},{\"brand\":\"Vivo\",\"model\":\"VIVO X9S L\",\"type\":\"1\"}]";

    /**
     * Returns a resource-name prefix of the form brand_methodN_. For one vendor it is fixed,
     * whatever the model. For others it comes from the first table entry whose brand and model
     * both match, ignoring case. Example: an entry with brand "Acme", model "A1" and type "3"
     * gives "acme_method3_". With no match, or if the table fails to parse, the fixed method-2
     * default is returned.
     */
    public static String getMethodPrefix(String brand, String model)
    {
        // vivo all models
        if("Vivo".equalsIgnoreCase(brand))
        {
            return "vivo_method1_";
        }

        String resourceIdNamePrefix = "huawei_method2_";
        try
        {
            JSONArray deviceJsonArray = new JSONArray(deviceListJson);

            for(int i = 0; i < deviceJsonArray.length(); i++)
            {
                JSONObject deviceJsonObj = deviceJsonArray.getJSONObject(i);
                if(deviceJsonObj.getString("brand").equalsIgnoreCase(brand) &&
                        deviceJsonObj.getString("model").equalsIgnoreCase(model))
                {
                    // The brand comes from the table entry, not from the argument, and is
                    // lower-cased. So any spelling of the caller's brand yields the same prefix.
                    resourceIdNamePrefix = deviceJsonObj.getString("brand").toLowerCase()
                            + "_method" + deviceJsonObj.getString("type") + "_";
                    break;
                }
            }
        }
        catch (JSONException e)
        {
            Logger.logFatal(logPrefix + "getResourceIdNamePrefix failed:" + e.getMessage());
            e.printStackTrace();
        }

        return resourceIdNamePrefix;
    }

    /**
     * Builds the guide image path without its extension, or "" when no configured vendor equals
     * the manufacturer. Config format: entries are split by '|', and the first part holds
     * ';'-separated vendor entries. Each entry is vendor[_romThreshold[_package:versionCode]].
     * Example: entry "acme_10_pkg:280", OS version 11 and installed code 300 give baseUrl +
     * "acme_10_above_280_above".
     */
    private static String getGuideUrlPrefix() {
        String guideImgUrlPrefix = "";

        // The second argument is the fallback when the key is absent. Only the part before '|'
        // matters here; matchesGuideVendor uses the part after it.
        String[] guideInfos = Config.readConfig("keepAliveGuideUrl",
                "xiaomi_10_com.miui.securitycenter:280;oppo;vivo;huawei;others|oppo").split("\\|");
        String perBrandInfosString = ConvertUtils.getSafeValueFromArray(guideInfos, 0, "xiaomi;oppo;vivo;huawei;others");
        String[] perBrandInfosArray = perBrandInfosString.split(";");

        // Lower-cased with spaces removed, so the vendor names in the config must be written the
        // same way. The later equals check is case-sensitive.
        String brand = Build.MANUFACTURER.toLowerCase().replace(" ", "");
        for(String str : perBrandInfosArray) {
            String perBrandInfoFromCfg = ConvertUtils.getSafeValueFromArray(str.split("_"), 0, "");
            if(!perBrandInfoFromCfg.equals(brand)) {
                continue;
            }
            // Bare vendor entry: the image name is simply the vendor.
            if(TextUtils.isEmpty(ConvertUtils.getSafeValueFromArray(str.split("_"), 1, ""))
                    && TextUtils.isEmpty(ConvertUtils.getSafeValueFromArray(str.split("_"), 2, ""))) {
                guideImgUrlPrefix = baseUrl + brand;
            } else if(!TextUtils.isEmpty(ConvertUtils.getSafeValueFromArray(str.split("_"), 1, ""))
                    && TextUtils.isEmpty(ConvertUtils.getSafeValueFromArray(str.split("_"), 2, ""))) {
                // Only the OS threshold is set. "_above" includes equality, so version 10 against
                // threshold 10 gives "acme_10_above".
                int rom = getRomVersion(brand);
                int romCfg = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(str.split("_"), 1, ""));
                boolean aboveRomCfg = rom - romCfg >= 0;
                guideImgUrlPrefix = baseUrl + brand + "_" + romCfg + (aboveRomCfg ? "_above" : "_below");
            } else if(!TextUtils.isEmpty(ConvertUtils.getSafeValueFromArray(str.split("_"), 1, ""))
                    && !TextUtils.isEmpty(ConvertUtils.getSafeValueFromArray(str.split("_"), 2, ""))) {
                int rom = getRomVersion(brand);
                int romCfg = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(str.split("_"), 1, ""));
                boolean aboveRomCfg = rom - romCfg >= 0;

                String packageName = ConvertUtils.getSafeValueFromArray(
                        ConvertUtils.getSafeValueFromArray(str.split("_"), 2, "").split(":"), 0, "");
                int spVersionCfg = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(
                        ConvertUtils.getSafeValueFromArray(str.split("_"), 2, "").split(":"), 1, ""));
                // Compares the installed version code of the named package with the configured
                // code. A package that isn't installed reads as 0 and so always selects "_below"
                // for any positive threshold.
                long spVersion = getVersionCode(MnaContext.INSTANCE.getApplicationContext(), packageName);
                boolean aboveSpVersion = spVersion >= spVersionCfg;
                guideImgUrlPrefix = baseUrl + brand + "_" + romCfg + (aboveRomCfg ? "_above" : "_below")
                        + "_" + spVersionCfg + (aboveSpVersion ? "_above" : "_below");
            }
            // Only the first entry whose vendor matches is used, even if its fields fit no branch.
            break;
        }

        Logger.logWarn(logPrefix + "KeepAliveHelper getUrlPrefix guideImgUrlPrefix:" + guideImgUrlPrefix);

        return guideImgUrlPrefix;
    }

    /**
     * Returns the installed version code of the package named in the matching vendor entry's third
     * field, for the spver query parameter. The config parsing repeats getGuideUrlPrefix so both
     * agree on which entry applies. It returns 0 when no vendor matches or the entry has no
     * package field.
     */
    private static long getSpVersion() {
        long spVersion = 0;

        String[] guideInfos = Config.readConfig("keepAliveGuideUrl",
                "xiaomi_10_com.miui.securitycenter:280;oppo;vivo;huawei;others|oppo").split("\\|");
        String perBrandInfosString = ConvertUtils.getSafeValueFromArray(guideInfos, 0, "xiaomi;oppo;vivo;huawei;others");
        String[] perBrandInfosArray = perBrandInfosString.split(";");

        String brand = Build.MANUFACTURER.toLowerCase().replace(" ", "");
        for(String str : perBrandInfosArray) {
            String perBrandInfoFromCfg = ConvertUtils.getSafeValueFromArray(str.split("_"), 0, "");
            if(!perBrandInfoFromCfg.equals(brand)) {
                continue;
            }
            String spPackageNameVersion = ConvertUtils.getSafeValueFromArray(str.split("_"), 2, "");
            if(TextUtils.isEmpty(spPackageNameVersion)) {
                // A matching entry without a package field stops the search; later entries for the
                // same vendor are not consulted.
                break;
            }
            String packageName = ConvertUtils.getSafeValueFromArray(spPackageNameVersion.split(":"), 0, "");
            // Returning here skips the log line below, which records only the 0 case.
            return getVersionCode(MnaContext.INSTANCE.getApplicationContext(), packageName);
        }

        Logger.logWarn(logPrefix + "getSpVer:" + spVersion);

        return spVersion;
    }

    private static int getNavBarType(Context context, Window window) {
        return DisplayUtil.getNavigationBarType(context, window);
    }

    /**
     * Builds the control page URL from build fields, the vendor OS version, the package version
     * code and the caller's navigation mode, then reports it as a click event. Each call runs a
     * getprop process and a package lookup through getRomVersion and getSpVersion.
     */
    public static String getH5Url(String navigationMode) {
        String manufacture = Build.MANUFACTURER.toLowerCase().replace(" ", "");

        String query1 = "manufacturer=" + manufacture;
        String query2 = "product=" + Build.PRODUCT;
        String query3 = "device=" + Build.DEVICE;
        String query4 = "brand=" + Build.BRAND;
        String query5 = "model=" + Build.MODEL;
        String query6 = "sdkver=" + Build.VERSION.SDK_INT;
        String query7 = "romver=" + getRomVersion(manufacture);
        String query8 = "spver=" + getSpVersion();
        String query9 = "navigationmode=" + navigationMode;

        // Parameter values are joined exactly as read from Build and the arguments.
        String h5Url = controlPageUrl + "?" + query1 + "&" + query2 + "&" + query3 + "&" + query4 + "&"
                + query5+ "&" +query6 + "&" + query7 + "&" + query8 + "&" + query9;
        Logger.logDebug(logPrefix + "getH5Url:" + h5Url);

        // 上报h5url
        MnaReportHelper.reportClickEventWithName("keep_alive_req_h5_url", h5Url);

        return h5Url;
    }

    /**
     * Appends the image extension only when a prefix was found, so an unmatched device gets ""
     * rather than a bare extension.
     */
    public static String getGuideImageUrl()
    {
        String guideUrlPrefix   = getGuideUrlPrefix();
        String guideImageUrl = "";
        if(!TextUtils.isEmpty(guideUrlPrefix)) {
            guideImageUrl = guideUrlPrefix + jpgSuffix;
        }
        return guideImageUrl;
    }

    /**
     * True when the manufacturer equals the vendor after '|' in the config. If that part is
     * missing, the fallback vendor passed to the array helper is used. The default config string
     * here differs from the others only in the part before '|', which this method ignores.
     */
    public static boolean matchesGuideVendor()
    {
        String[] guideInfos = Config.readConfig("keepAliveGuideUrl",
                "xiaomi;oppo;vivo;huawei;others|oppo").split("\\|");
        String vendorStr = ConvertUtils.getSafeValueFromArray(guideInfos, 1, "oppo");

        String manufacture = Build.MANUFACTURER.toLowerCase().replace(" ", "");
        return manufacture.equals(vendorStr);
    }

    /**
     * Returns the package's version code, or 0 when the context is null or the lookup throws, for
     * example because the package is not installed. Callers treat 0 as "below any threshold".
     */
    public static long getVersionCode(Context context, String packageName) {
        if (context == null) {
            return 0;
        }
        long versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            // From API 28 the long code, which includes the major part, is read; older releases
            // only have the int field.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                // Android P
                versionCode = packageInfo.getLongVersionCode();
            }
            else
            {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            Logger.logFatal(logPrefix + "getVersionCode failed:" + e.getMessage());
        }

        Logger.logWarn(logPrefix + "getVersionCode versionCode:" + versionCode);
        return versionCode;
    }

    /**
     * Reads one system property by running the getprop command and taking the first line of its
     * output. On failure it returns "", and readLine can return null if nothing is printed.
     * Callers parse the result inside try/catch, so either case ends as version 0.
     */
    public static String getSystemProperty(String propName)
    {
        String line = "";
        BufferedReader input = null;
        java.lang.Process p = null;
        try
        {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // Closed here and again in finally; closing a closed reader has no effect, and the
            // finally path covers exceptions thrown before this line.
            input.close();
        }
        catch(Exception e)
        {
            Logger.logFatal(logPrefix + "getSystemProperty failed:" + e.getMessage());
        }
        finally {
            if(p != null) {
                // Destroying the process in finally ensures the child is torn down even if reading
                // fails.
                p.destroy();
            }
            if(input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.logFatal(logPrefix + "getSystemProperty input.close failed:" + e.getMessage());
                }
            }
        }

        Logger.logWarn(logPrefix + "getSystemProperty propName:" + propName + ",line:" + line);
        return line;
    }

    /**
     * Case labels for getRomVersion; they must stay lower-case to match the lower-cased switch
     * key.
     */
    private static final String XIAOMI = "xiaomi";
    private static final String HUAWEI = "huawei";
    private static final String OPPO   = "oppo";
    private static final String VIVO   = "vivo";

    /**
     * Dispatches to the vendor's OS-version parser and returns a number comparable with the config
     * thresholds. It returns 0 for a null or unknown vendor, so such devices count as below any
     * positive threshold.
     */
    private static int getRomVersion(String vendor)
    {
        if(vendor == null) {
            return 0;
        }

        switch (vendor.toLowerCase()) {
            case XIAOMI:
                return getMiuiVersion();
            case HUAWEI:
                return getEmuiVersion();
            case OPPO:
                return getColorOsVersion();
            case VIVO:
                return getFuntouchOsVersion();
            default:
                //do nothing
        }
        return 0;
    }

    /**
     * Drops the first character of the property and parses the rest, so a value like "V10" gives
     * 10. An empty or null value throws inside the try and yields 0.
     */
    private static int getMiuiVersion()
    {
        try
        {
            final String propName = "ro.miui.ui.version.name";
            String versionName = getSystemProperty(propName);
            Logger.logWarn(logPrefix + "getMIUIVersionName:" + versionName);
            return ConvertUtils.parseInt(versionName.substring(1));
        }
        catch (Exception e)
        {
            Logger.logFatal(logPrefix + "getMIUIVersionName failed");
        }
        return 0;
    }

    /**
     * Takes the text after '_' and joins the major, minor and revision digits without dots.
     * Examples: "EmotionUI_9.0.0" gives "900", or 900; "EmotionUI_3.1.0" gives 310. Missing minor
     * or revision parts default to "0".
     */
    private static int getEmuiVersion()
    {
        try
        {
            // 示例: EmotionUI_3.1.0  EmotionUI_9.0.0
            final String propName = "ro.build.version.emui";
            String versionName = getSystemProperty(propName);
            String versionNumber = ConvertUtils.getSafeValueFromArray(versionName.split("_"), 1, "");
            String major = ConvertUtils.getSafeValueFromArray(versionNumber.split("\\."), 0, "0");
            String minor = ConvertUtils.getSafeValueFromArray(versionNumber.split("\\."), 1, "0");
            String revision = ConvertUtils.getSafeValueFromArray(versionNumber.split("\\."), 2, "0");
            Logger.logWarn(logPrefix + "getEMUIVersionName:" + versionName);
            return ConvertUtils.parseInt(major + minor + revision);
        }
        catch (Exception e)
        {
            Logger.logFatal(logPrefix + "getEMUIVersionName failed");
        }
        return 0;
    }

    /**
     * Drops the leading character, then joins the dotted parts, so "V2.1.1" gives 211. A null or
     * empty property throws and returns 0.
     */
    private static int getColorOsVersion()
    {
        try
        {
            // 示例: V2.1.1
            final String propName = "ro.build.version.opporom";
            String versionName = getSystemProperty(propName);

            String versionNumber = versionName.substring(1);
            String major = ConvertUtils.getSafeValueFromArray(versionNumber.split("\\."), 0, "0");
            String minor = ConvertUtils.getSafeValueFromArray(versionNumber.split("\\."), 1, "0");
            String revision = ConvertUtils.getSafeValueFromArray(versionNumber.split("\\."), 2, "0");
            Logger.logWarn(logPrefix + "getColorOsVersionName:" + versionName);
            return ConvertUtils.parseInt(major + minor + revision);
        }
        catch (Exception e)
        {
            Logger.logFatal(logPrefix + "getColorOsVersionName failed");
        }
        return 0;
    }

    /**
     * The property has no prefix, so the dotted parts are joined directly: "2.6.1" gives 261, and
     * "3.0" gives 300 because the revision defaults to "0".
     */
    private static int getFuntouchOsVersion()
    {
        try
        {
            // 示例: 2.6.1
            final String propName = "ro.vivo.os.version";
            String versionName = getSystemProperty(propName);
            String major = ConvertUtils.getSafeValueFromArray(versionName.split("\\."), 0, "0");
            String minor = ConvertUtils.getSafeValueFromArray(versionName.split("\\."), 1, "0");
            String revision = ConvertUtils.getSafeValueFromArray(versionName.split("\\."), 2, "0");
            Logger.logWarn(logPrefix + "getFuntouchOsVersionName:" + versionName);
            return ConvertUtils.parseInt(major + minor + revision);
        }
        catch (Exception e)
        {
            Logger.logFatal(logPrefix + "getFuntouchOsVersionName failed");
        }
        return 0;
    }
}
