/*
 * Reads per-match performance records (network delay, frame rate, CPU, memory, touch input and
 * network-stall events), either from files on local storage or from the local database, and turns
 * their raw delimited series into integer lists and summary scores. On the file path,
 * loadLocalPvpInfos calls parseSdCardFile for each file. parseSdCardFile gunzips each
 * "#####"-separated segment and merges it into one PvpInfo through parseSdCardJson.
 * fillDerivedFields then drops the samples taken before the match started and computes averages
 * and stall counts, and the results are sorted newest first and merged by filterAppPvpInfos.
 * loadDbPvpInfos rebuilds the same lists from stored rows, and fetchPvpHeroInfoStr with
 * parseHeroInfoList sends the records' openid and pvpid lists over a TCP socket and turns the JSON
 * reply into per-match hero results.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.device.PhoneUtil;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.database.base.DatabaseHelper;
import com.tencent.mocmna.database.bean.PvpinfoDB;
import com.tencent.mocmna.database.bean.SDKDataReportInfoDb;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.utils.MnaUtils;

import io.reactivex.annotations.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KartinInfo;
import unnamed.Logger;
import unnamed.PvpInfo;

public class PvpDetailUtils {

    public static final int DEFAULT_SAMPLE_LIMIT = 30;

    /**
     * Selects which split tokens parseIndexedValues keeps: MODE_NONE keeps every token,
     * MODE_ODD_INDEX keeps 0-based odd positions (the 2nd, 4th, … token), and MODE_EVEN_INDEX
     * keeps 0-based even positions.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ODD_INDEX = 1;
    public static final int MODE_EVEN_INDEX = 2;
    public static List<PvpInfo> pvpInfoList;

    /**
     * Collects records for one package, or for every package directory when given an empty string,
     * and returns them newest first after APP/SDK merging; a null argument yields an empty list.
     * Each directory level is listed through MnaUtils.listDirectoryFiles: the package directory,
     * then its subdirectories, and each file inside those is parsed as one record.
     */
    public static List<PvpInfo> loadLocalPvpInfos(String sgameName) {
        Logger.logWarn("getLocalPvpInfos data start");
        List<PvpInfo> tmpPvpInfos = new ArrayList<>();
        List<String> sgameNames = new ArrayList<>();
        // A non-empty name is used only if it contains a dot, and it becomes a directory name with
        // dots turned into underscores, e.g. "a.b.c" becomes "a_b_c"; a non-empty name without a
        // dot adds nothing, so the method returns an empty list.
        if (sgameName != null && sgameName.length() > 0) {
            if (sgameName.contains(".")) {
                sgameNames.add(sgameName.replace('.', '_'));
            }
        } else if (sgameName != null && sgameName.equals("")) {
            File[] filesShow = MnaUtils.listDirectoryFiles(""); //获取该路径所有文件
            if (filesShow == null) {
                return tmpPvpInfos;
            }
            int length = filesShow.length;
            if (length <= 0) {
                return tmpPvpInfos;
            }
            for (int i = 0; i < length; i++) {
                sgameNames.add(filesShow[i].getName());
            }
        }
        int length = sgameNames.size();
        if (length <= 0) {
            return tmpPvpInfos;
        }

        Map<String, String> appNameMap = MnaUtils.getAppNameMapping();

        for(int i=0;i < length;i++){
            String dataPath = sgameNames.get(i);
            File[] filesShow = MnaUtils.listDirectoryFiles(dataPath); //获取该路径所有文件
            // A null listing for any package directory returns at once, so the remaining
            // directories are not read, but the records already collected are still returned
            // unsorted and unfiltered.
            if (filesShow == null) {
                return tmpPvpInfos;
            }
            for (File file : filesShow) {
                File[] subfiles = MnaUtils.listDirectoryFiles(dataPath, file.getName());//获得文件夹下文件列表
                if (subfiles != null) {
                    int len = subfiles.length;
                    for (int j = 0; j < len; j++) {
                        Logger.logWarn("subfiles:" + subfiles[j].getAbsolutePath());
                        PvpInfo tmpPvpInfo = parseSdCardFile(subfiles[j].getAbsolutePath());
                        if(tmpPvpInfo != null) {
                            // Turns the directory name back into a package name by replacing every
                            // underscore with a dot, so an underscore that was in the package name
                            // itself also becomes a dot.
                            String sgameNameOrigin = dataPath.replace("_", ".");
                            tmpPvpInfo.packageName = sgameNameOrigin;
                            // The name from the app-id mapping wins; the platform's name for the
                            // package is the fallback when there is no app id or the mapping has
                            // no non-empty entry.
                            if(tmpPvpInfo.pvpGameAppID != null && tmpPvpInfo.pvpGameAppID.length() > 0) {
                                String appStr = appNameMap.get(tmpPvpInfo.pvpGameAppID);
                                if(appStr != null && appStr.length() > 0) {
                                    tmpPvpInfo.appName = appStr;
                                } else {
                                    tmpPvpInfo.appName = PhoneUtil.getApplicationNameByPackageName(sgameNameOrigin);
                                }
                            } else {
                                tmpPvpInfo.appName = PhoneUtil.getApplicationNameByPackageName(sgameNameOrigin);
                            }
                            tmpPvpInfos.add(tmpPvpInfo);
                        }
                    }
                }
            }
        }

        Logger.logWarn("getLocalPvpInfos sorting");
        // Sorting must come first, because filterAppPvpInfos pairs each record only with the one
        // right after it and assumes that one is the older.
        if(tmpPvpInfos.size() > 0) {
            tmpPvpInfos = sortByStartTimeDesc(tmpPvpInfos); //按时间排序
            tmpPvpInfos = filterAppPvpInfos(tmpPvpInfos);
        }
        Logger.logWarn("getLocalPvpInfos data end");
        return tmpPvpInfos;
    }

    /**
     * Walks a newest-first list and keeps only records whose pvpDataFrom is "APP". When an APP
     * record starts strictly inside the time span of the next, older record of the same package,
     * that older record's series, intervals, pvpid and openid are copied into the APP record, and
     * the older record is consumed. Any record that is not APP and not merged is dropped. An empty
     * or null input is returned as given.
     */
    private static List<PvpInfo> filterAppPvpInfos(List<PvpInfo> tmpPvpInfos) {
        List<PvpInfo> tmpPvpInfosResult = new ArrayList<>();
        if(tmpPvpInfos != null && tmpPvpInfos.size()>0) {
            int length = tmpPvpInfos.size();
            Logger.logDebug("filter tmpPvpInfos before size:" + length);
            for(int i=0;i < length;i++) {
                PvpInfo tmpPvpInfo = tmpPvpInfos.get(i);
                // The i + 1 < length guard keeps the last element out of the pairing; it falls
                // through to the else branch, where it survives only if it is itself an APP
                // record.
                if(i + 1 < length && tmpPvpInfo.pvpDataFrom.equalsIgnoreCase("APP")) {
                    PvpInfo olderInfo = tmpPvpInfos.get(i+1);
                    if(tmpPvpInfo.packageName.equalsIgnoreCase(olderInfo.packageName)) {
                        // Both bounds are strict: an APP record starting at 1000 merges with an
                        // older one spanning 900 to 2000, but not with one spanning 1000 to 2000.
                        if(tmpPvpInfo.startTime > olderInfo.startTime && tmpPvpInfo.startTime < olderInfo.endTime) {
                            tmpPvpInfo.fpsBuilder = olderInfo.fpsBuilder; //fps
                            tmpPvpInfo.moveBuilder = olderInfo.moveBuilder; //move
                            tmpPvpInfo.clickBuilder = olderInfo.clickBuilder; //click
                            tmpPvpInfo.cpuBuilder = olderInfo.cpuBuilder; //cpu
                            tmpPvpInfo.memoryBuilder = olderInfo.memoryBuilder; //memory
                            tmpPvpInfo.sdkSpeedInterval = olderInfo.speedInterval; //speedInterval
                            tmpPvpInfo.fpsInterval = olderInfo.fpsInterval; //fpsInterval
                            tmpPvpInfo.moveClickInterval = olderInfo.moveClickInterval; //moveClickInterval
                            tmpPvpInfo.sdkStartTime = olderInfo.startTime; //startTime
                            tmpPvpInfo.pvpid = olderInfo.pvpid; //pvpid
                            tmpPvpInfo.openid = olderInfo.openid; //openid
                            tmpPvpInfosResult.add(tmpPvpInfo);
                            // Together with the loop's own increment, this skips the older record
                            // so that it is not examined again after being merged.
                            i+=1;
                        } else {
                            tmpPvpInfosResult.add(tmpPvpInfo);
                        }
                    } else {
                        tmpPvpInfosResult.add(tmpPvpInfo);
                    }
                } else {
                    if(tmpPvpInfo.pvpDataFrom.equalsIgnoreCase("APP")) {
                        tmpPvpInfosResult.add(tmpPvpInfo);
                    }
                }
            }
            tmpPvpInfos = tmpPvpInfosResult;
            Logger.logDebug("filter tmpPvpInfos size after:" + tmpPvpInfos.size());
        }
        return tmpPvpInfos;
    }

    /**
     * 解析sd卡的文件
     */
    private static PvpInfo parseSdCardFile(String sdFilePath) {
        // Returns null only when the file is blank; otherwise it returns a PvpInfo even if parsing
        // stopped partway, because any exception is caught after the object was created.
        String jsonData = MnaUtils.readFileAsString(sdFilePath);
        if (MnaUtils.isBlank(jsonData)) {
            return null;
        }
        // A file may hold several compressed JSON chunks joined by "#####", and all of them fill
        // the same PvpInfo in file order.
        String[] jsonDatas = jsonData.split("#####");
        int length = jsonDatas.length;
        // Only the last path segment is kept as the record's file name; a path ending in "/" keeps
        // its full text.
        int lastSlash = sdFilePath.lastIndexOf("/");
        if(lastSlash >= 0 && lastSlash < sdFilePath.length()-1) {
            sdFilePath = sdFilePath.substring(lastSlash+1);
        }
        PvpInfo pvpInfo = new PvpInfo(sdFilePath);
        try {
            for (int i = 0; i < length; i++) {
                jsonData = jsonDatas[i];
                jsonData = MnaUtils.gunzip(jsonData); //解压数据
                // parseSdCardJson appends each chunk's series to the builders and takes scalar
                // fields from later chunks over earlier ones, so the chunk order decides the final
                // values.
                parseSdCardJson(jsonData, pvpInfo);
            }
            // Derived lists are built only after every chunk has been merged; if any chunk throws,
            // this step is skipped and the lists stay as the PvpInfo constructor leaves them.
            fillDerivedFields(pvpInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pvpInfo;
    }

    /**
     * Turns the accumulated raw series into trimmed integer lists and summary values. Each series
     * is sampled at its own interval, so the number of speed samples taken before the match began
     * is converted into a start index for each series by scaling with that series' interval. Any
     * exception stops the remaining steps and leaves the lists filled so far.
     */
    private static void fillDerivedFields(@NonNull PvpInfo pvpInfo) {
        if(pvpInfo == null) {
            return;
        }
        try {
            // An interval still negative after parsing is estimated from the match duration and
            // the number of samples in the matching series.
            pvpInfo.speedInterval = estimateInterval(pvpInfo.normalvalueBuilder, pvpInfo.startTime, pvpInfo.endTime, pvpInfo.speedInterval);
            // The speed interval is copied here so that later conversions, and records stored from
            // this one, use the interval that was in force when the data was parsed.
            pvpInfo.sdkSpeedInterval = pvpInfo.speedInterval;
            pvpInfo.fpsInterval = estimateInterval(pvpInfo.fpsBuilder, pvpInfo.startTime, pvpInfo.endTime, pvpInfo.fpsInterval);
            pvpInfo.moveClickInterval = estimateInterval(pvpInfo.moveBuilder, pvpInfo.startTime, pvpInfo.endTime, pvpInfo.moveClickInterval);
            Logger.logWarn("["+pvpInfo.fileName+"] - speedInterval:" + pvpInfo.speedInterval + ",fpsInterval:" + pvpInfo.fpsInterval + ",moveClickInterval:" + pvpInfo.moveClickInterval + ",");

            // Counts how many speed samples fall before enterMapTime (the load-map time plus one
            // minute); e.g. a start of 0, an enter-map time of 90000 and an interval of 3000 give
            // 90000 / 3000 + 1 = 31 samples to skip.
            int startPoint = countSamples(pvpInfo.startTime, pvpInfo.enterMapTime, pvpInfo.sdkSpeedInterval);
            int startPoint1 = findStartOffset(pvpInfo.moveBuilder.toString());
            Logger.logWarn(pvpInfo.packageName + ";startPoint:" + startPoint + ", startPoint1:" + startPoint1);
            // 其他游戏从头开始取样
            if (!pvpInfo.packageName.equalsIgnoreCase("com.tencent.tmgp.sgame")
                    && !pvpInfo.packageName.equalsIgnoreCase("com.tencent.tmgp.pubgmhd")) {
                // Only the two hard-coded package names skip the pre-match samples; every other
                // package keeps its series from the first sample.
                startPoint = 0;
            }
            int speedStartPoint = startPoint;
            if (pvpInfo.speedInterval > 0) {
                // Because sdkSpeedInterval equals speedInterval here, this scaling returns
                // startPoint unchanged whenever the interval is positive.
                speedStartPoint = pvpInfo.sdkSpeedInterval * startPoint / pvpInfo.speedInterval;
            }
            pvpInfo.delayList = parseDelaySamples(pvpInfo.normalvalueBuilder.toString(), speedStartPoint);
            pvpInfo.delaywifiList = parseDelaySamples(pvpInfo.majorvalueBuilder.toString(), speedStartPoint);
            pvpInfo.delay4gList = parseDelaySamples(pvpInfo.minorvalueBuilder.toString(), speedStartPoint);
            // CPU and memory strings alternate another value with the reading, so MODE_ODD_INDEX
            // keeps only the second token of each pair.
            pvpInfo.cpuList = parseIndexedValues(pvpInfo.cpuBuilder.toString(), startPoint, MODE_ODD_INDEX);
            pvpInfo.memList = parseIndexedValues(pvpInfo.memoryBuilder.toString(), startPoint, MODE_ODD_INDEX);

            int startPositon = startPoint;
            // Converts the skipped speed samples into fps samples by elapsed time; e.g. 31 samples
            // at 3000 ms with an fps interval of 1000 ms give 3000 * 31 / 1000 = 93.
            if (pvpInfo.fpsInterval > 0)
                startPositon = pvpInfo.sdkSpeedInterval * startPoint / pvpInfo.fpsInterval;
            pvpInfo.fpsList = parseIndexedValues(pvpInfo.fpsBuilder.toString(), startPositon, MODE_NONE);

            pvpInfo.kartinInfoList = parseKartinInfos(pvpInfo.jumpvalueBuilder.toString());

            startPositon = startPoint;
            if (pvpInfo.moveClickInterval > 0) {
                // Move and click share one interval, so one converted start index serves both
                // series.
                startPositon = pvpInfo.sdkSpeedInterval * startPoint / pvpInfo.moveClickInterval;
            }
            pvpInfo.moveList = parseIndexedValues(pvpInfo.moveBuilder.toString(), startPositon, MODE_NONE);
            pvpInfo.clickList = parseIndexedValues(pvpInfo.clickBuilder.toString(), startPositon, MODE_NONE);
            Logger.logWarn("fpslen:" + getEffectDataCount(pvpInfo.fpsBuilder.toString())
                    + ",movelen:" + getEffectDataCount(pvpInfo.moveBuilder.toString())
                    + ",clicklen:" + getEffectDataCount(pvpInfo.clickBuilder.toString()));
            Logger.logWarn("moveListsize:" + pvpInfo.moveList.size() + ",clicklensize:" + pvpInfo.clickList.size());
            // averageValue divides by the full list length, so zero readings lower the averages.
            pvpInfo.avgDelay = averageValue(pvpInfo.delayList);
            pvpInfo.avgFps = averageValue(pvpInfo.fpsList);
            pvpInfo.qualityKartinCount = countQualityKartin(pvpInfo.fpsList);
            // The stall count is the number of parsed network-stall records, and -1 marks a null
            // list.
            pvpInfo.networkKartinCount = pvpInfo.kartinInfoList != null ? pvpInfo.kartinInfoList.size() : -1;
            pvpInfo.networkType = joinKartinTypes(pvpInfo.kartinInfoList);

            Logger.logWarn("splitValuesWithPvpInfo:" + pvpInfo.delayList.size() + "," + DateUtil.getDateEN(pvpInfo.startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the given interval unchanged unless it is negative, the series is non-empty and the
     * end is after the start. In that case it divides the duration by the number of tokens left
     * after splitting on every non-digit character; e.g. "10,20;30" over 9000 ms gives 3 tokens
     * and an interval of 3000.
     */
    private static int estimateInterval(StringBuilder strBuilder,
                                        long startTime,
                                        long endTime,
                                        int interval) {
        if (interval < 0 && strBuilder != null
                && strBuilder.length() > 0 && endTime > startTime) {
            // Empty tokens between adjacent separators are counted too, but trailing empty tokens
            // are not, because String.split drops them.
            int length = strBuilder.toString().split("[^\\d]").length;

            if (length > 0) {
                interval = (int) ((endTime - startTime) / (long) length);
            }
        }
        return interval;
    }

    /**
     * 解析时延等
     */
    private static List<Integer> parseDelaySamples(String data, int startPoint) {
        // Parses tokens separated by "," or ";", each of the form "major_minor", into one delay
        // per token, starting at 0-based token startPoint. The major value is used when it is
        // positive; otherwise the minor value is used, and either one is capped at 500. E.g.
        // "30_0,0_45,700" gives [30, 45, 500]. A non-numeric part throws NumberFormatException to
        // the caller.
        List<Integer> ret = new Vector<>();
        if (data != null && !data.isEmpty()) {
            String[] sps = data.split("[,;]");
            if (sps == null || sps.length == 0)
                return ret;
            int len = sps.length;
            // Unlike parseIndexedValues, startPoint here is the exact number of tokens skipped; a
            // startPoint past the end yields an empty list.
            for (int i = startPoint; i < len; ++i) {
                String items[] = sps[i].split("_");
                String other = "0";
                String major = "0";
                if (items != null && items.length > 0) {
                    major = items[0];
                    if (items.length > 1)
                        other = items[1];
                }

                int minor = Integer.parseInt(other.length() > 0 ? other : "0");
                major = major.length() > 0 ? major : "0";
                int major_d = Integer.parseInt(major);
                // An empty or missing part counts as "0", so a token with neither value adds 0
                // rather than being skipped.
                if (major_d > 0) {
                    if (major_d > 500) {
                        major_d = 500;
                    }
                    ret.add(major_d);
                } else {
                    if (minor > 500) {
                        minor = 500;
                    }
                    ret.add(minor);
                }
            }

            return ret;
        }

        return ret;
    }

    /**
     * cpu和内存全是偶数
     *
     * @param type 0代表cpu和帧率进来的所有数值，1代表取偶数，2代表取奇数
     */
    private static List<Integer> parseIndexedValues(String data, int startPoint, int type) {
        // Splits on every non-digit character, so signs and decimal points act as separators, and
        // returns the kept numbers in order. The type parameter filters by position, and the first
        // kept tokens are then skipped according to startPoint. E.g. "1000_50_2000_60" with
        // MODE_ODD_INDEX and startPoint 0 gives [50, 60].
        Logger.logWarn(":[" + data + "]");
        List<Integer> ret = new Vector<>();
        if (data == null)
            return ret;
        String[] sps = data.split("[^\\d]");
        int len = sps.length;
        int index = 0;
        for (int i = 0; i < len; ++i) {
            // 下标从1开始
            boolean isOdd = i % 2 == 0;
            // isOdd is true for 0-based even indices because it counts positions from 1;
            // MODE_ODD_INDEX rejects these tokens and MODE_EVEN_INDEX rejects the others.
            boolean ok = !((type == MODE_ODD_INDEX && isOdd) || (type == MODE_EVEN_INDEX && !isOdd));
            if (ok) {
                // The counter is pre-incremented, so startPoint - 1 kept positions are skipped,
                // not startPoint: with startPoint 3, the first two are dropped and the third is
                // kept, and startPoint 0 or 1 drops nothing.
                if (++index < startPoint)
                    continue;
                data = sps[i];
                // Empty tokens still advance the skip counter but add nothing to the result.
                if (data.length() > 0) {
                    int delay = Integer.parseInt(data);
                    delay = delay < 0 ? 0 : delay;
                    ret.add(delay);
                }
            }
        }

        return ret;
    }

    /**
     * Strips every ";" and splits the rest on ",", so each group is a "_"-joined run of integers,
     * and it returns the largest value of each group; e.g. "30_45_60,20_25" gives [60, 25]. Groups
     * with no numbers add nothing.
     */
    public static List<Integer> parseMaxFpsList(String data, int startPoint, int interval) {
        List<Integer> ret = new Vector<>();
        if (data == null)
            return ret;

        data = data.replace(";", "");
        String[] sps = data.split(",");
        for (String list : sps) {
            List<Integer> fpsList = splitIntegerList(list);
            if (fpsList.size() > 0) {
                ret.add(Collections.max(fpsList));
            }
        }

        return ret;
    }

    /**
     * Parses "_"-separated integers and skips empty tokens; a non-numeric token throws
     * NumberFormatException.
     */
    private static List<Integer> splitIntegerList(String data) {
        List<Integer> ret = new Vector<>();
        if (data == null || data.isEmpty()) {
            return ret;
        }

        String[] sps = data.split("[_]");
        if (sps == null || sps.length == 0)
            return ret;
        for (String sp : sps) {
            if(sp != null && sp.length() > 0) {
                ret.add(Integer.parseInt(sp));
            }
        }
        return ret;
    }

    /**
     * 解析图形信息
     */
    private static List<KartinInfo> parseKartinInfos(String data) {
        // Splits the series on ";" into stall records whose fields are joined by "_", in a fixed
        // field order. Records with fewer than 18 fields are ignored.
        List<KartinInfo> ret = new Vector<>();
        if (data == null) {
            return ret;
        }
        String[] kartinInfos = data.split("[;]");
        if (kartinInfos != null && kartinInfos.length != 0) {
            for (String kartinInfo : kartinInfos) {
                String[] kartins = kartinInfo.split("[_]");
                // The fields read after index 17 fail with an index error when a record has fewer
                // than 24 fields; that exception is caught, so the fields already set are kept and
                // the rest stay at their defaults.
                if (kartins != null && kartins.length >= 18) {
                    KartinInfo kartinInfoResult = new KartinInfo();
                    try {
                        kartinInfoResult.timestamp = Long.parseLong(kartins[0]);
                        kartinInfoResult.curNetType = Integer.parseInt(kartins[1]);
                        kartinInfoResult.stage = Integer.parseInt(kartins[2]);
                        kartinInfoResult.modifiedDirectDelay = Integer.parseInt(kartins[3]);
                        kartinInfoResult.modifiedForwardDelay = Integer.parseInt(kartins[4]);
                        kartinInfoResult.routerDelay = Integer.parseInt(kartins[5]);
                        kartinInfoResult.dispatchMasterDelay = Integer.parseInt(kartins[6]);
                        kartinInfoResult.edgeDelay = Integer.parseInt(kartins[7]);
                        kartinInfoResult.reTestDelay = Integer.parseInt(kartins[8]);
                        kartinInfoResult.lastDelay = Integer.parseInt(kartins[9]);
                        kartinInfoResult.rssi = Integer.parseInt(kartins[10]);
                        kartinInfoResult.neighTerminalNum = Integer.parseInt(kartins[11]);
                        kartinInfoResult.wiFiChannelId = Integer.parseInt(kartins[12]);
                        kartinInfoResult.currentApNum = Integer.parseInt(kartins[13]);
                        kartinInfoResult.neighApNum = Integer.parseInt(kartins[14]);
                        kartinInfoResult.searchApNum = Integer.parseInt(kartins[15]);
                        kartinInfoResult.linkSpeed = Integer.parseInt(kartins[16]);
                        kartinInfoResult.lastNetType = Integer.parseInt(kartins[17]);
                        kartinInfoResult.longitude = Double.parseDouble(kartins[18]);
                        kartinInfoResult.latitude = Double.parseDouble(kartins[19]);
                        kartinInfoResult.dbm = Integer.parseInt(kartins[20]);
                        kartinInfoResult.nexthop = Integer.parseInt(kartins[21]);
                        kartinInfoResult.sinr = Integer.parseInt(kartins[22]);
                        kartinInfoResult.cid = kartins[23];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The record is added even when a field failed to parse, so a partly filled
                    // KartinInfo still counts toward networkKartinCount.
                    ret.add(kartinInfoResult);
                    Logger.logWarn("kartinInfo:" + kartinInfoResult.toString());
                }
            }
            return ret;
        } else {
            return ret;
        }
    }



    /**
     * Computes a weighted count of low-frame-rate samples, with thresholds chosen from the peak
     * value in the list. Zero readings are never counted, and a null or empty list gives 0.
     */
    public static int countQualityKartin(List<Integer> fpsList) {
        int frameStallCount = 0;
        if (fpsList != null && fpsList.size() > 0) {
            int max = 0;
            for (int fps : fpsList) {
                if(fps >= max) {
                    max = fps;
                }
            }
            Logger.logWarn("getQualityKartinCount max:" + max);
            // A peak above 40 uses the high-frame-rate bands (under 20, 20 to 34 and 35 to 49,
            // weighted 1, 0.8 and 0.6); otherwise the bands are under 15 and 15 to 23, weighted 1
            // and 0.6.
            if (max > 40) {
                int fpsList0_20 = 0;
                int fpsList20_35 = 0;
                int fpsList35_50 = 0;
                for (int fps : fpsList) {
                    if (fps > 0 && fps < 20) {
                        fpsList0_20++;
                    } else if (fps >= 20 && fps < 35) {
                        fpsList20_35++;
                    } else if (fps >= 35 && fps < 50) {
                        fpsList35_50++;
                    }
                }
                Logger.logWarn("getQualityKartinCount fpsList0_20:" + fpsList0_20 + ",fpsList20_35:" + fpsList20_35 + ",fpsList35_50:" + fpsList35_50);
                // The sum is truncated: e.g. [60, 60, 30, 10, 45] has a peak of 60 and one sample
                // in each band, giving 1 + 0.8 + 0.6 = 2.4, which becomes 2.
                frameStallCount = (int) (fpsList0_20 * 1 + fpsList20_35 * 0.8 + fpsList35_50 * 0.6);
            } else {
                int fpsList0_15 = 0;
                int fpsList15_24 = 0;
                for (int fps : fpsList) {
                    if (fps > 0 && fps < 15) {
                        fpsList0_15++;
                    } else if (fps >= 15 && fps < 24) {
                        fpsList15_24++;
                    }
                }
                Logger.logWarn("getQualityKartinCount fpsList0_15:" + fpsList0_15 + ",fpsList15_24:" + fpsList15_24);
                frameStallCount = (int) (fpsList0_15 * 1 + fpsList15_24 * 0.6);

            }
            Logger.logWarn("getQualityKartinCount max:" + max + ",count:" + frameStallCount);
            if (frameStallCount < 0) {
                frameStallCount = 0;
            }
        }
        return frameStallCount;
    }

    /**
     * 获取网络得分
     */
    public static double calculateNetworkScore(String delay) {
        // Scores a comma-separated delay string as a weighted share of bad samples between 0 and
        // 1; a null or empty string gives 0.
        if (delay != null && delay.length() > 0) {
            String[] delayList = delay.split(",");
            if (delayList != null && delayList.length > 0) {
                int delay200_300 = 0;
                int delay300_460 = 0;
                int delay460 = 0;
                int loss = 0;
                for (String delay_tmp : delayList) {
                    int delay_tmp_n = ConvertUtils.parseInt(delay_tmp);
                    // Values of 500 or more and negative values count as loss with weight 1, 460
                    // to 499 also weigh 1, 300 to 459 weigh 0.7, 200 to 299 weigh 0.5, and 0 to
                    // 199 add nothing.
                    if (delay_tmp_n >= 500) {
                        loss++;
                    } else if (delay_tmp_n >= 460) {
                        delay460++;
                    } else if (delay_tmp_n >= 300) {
                        delay300_460++;
                    } else if (delay_tmp_n >= 200) {
                        delay200_300++;
                    } else if (delay_tmp_n < 0) {
                        loss++;
                    }
                }
                Logger.logWarn("delay200To300:" + delay200_300 + ",delay300To460:" + delay300_460 + ",delay460:" + delay460 + ",loss" + loss + ",delayList.length" + delayList.length);
                // The divisor is every sample, including the good ones; e.g. "100,250,350,600"
                // gives (0.5 + 0.7 + 1) / 4 = 0.55.
                return (delay200_300 * 0.5f + delay300_460 * 0.7f + delay460 * 1 + loss * 1) / delayList.length;
            }
        }
        return 0;
    }

    /**
     * 网络类型
     */
    public static String networkTypeName(String networkType) {
        // Maps numeric network codes 0 to 7 to display labels; any other number, a null string or
        // a non-numeric string gives "0".
        String typeName = "0";
        try {
            switch (Integer.parseInt(networkType)) {
                case 0:
                    typeName = "WiFi";
                    break;
                case 1:
                    typeName = "4G";
                    break;
                case 2:
                    typeName = "WiFi/4G";
                    break;
                case 3:
                    typeName = "WiFi/蓝牙";
                    break;
                case 4:
                    typeName = "WiFi/WiFi";
                    break;
                case 5:
                    typeName = "有线/WiFi";
                    break;
                case 6:
                    typeName = "WiFi/5G";
                    break;
                case 7:
                    typeName = "5G";
                    break;
            }
        } catch (Exception ex) {
            typeName = "0";
        }
        return typeName;
    }

    /**
     * Merges one decoded chunk into pvpInfo. Most scalar fields fall back to the value already on
     * the object, so a later chunk overrides only the keys it contains, while the series fields
     * are appended to their builders. Non-APP data also causes a single report per start time to
     * be sent, with the database used to remember what was reported.
     */
    private static void parseSdCardJson(String jsonText, @NonNull PvpInfo pvpInfo) {
        if(pvpInfo == null) {
            return;
        }
        Logger.logInfoTagged("SdCardJson[" + pvpInfo.fileName + "]", jsonText);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonText);
        } catch (Exception ex) {
            Logger.logWarn("SdCardJson is not a json");
            // Text that is not JSON is read as a Map.toString() form such as "{k1=v1, k2=v2}"; if
            // that also fails, the exception reaches parseSdCardFile's handler.
            Map<String, String> mapResult = parseMapString(jsonText);
            jsonObject = new JSONObject(mapResult);
        }
        try {
            // These three fields default to the empty string rather than to the current value, so
            // every chunk resets them when the key is absent.
            pvpInfo.pvpDataFrom = jsonObject.optString("pvpdatafrom", "");
            pvpInfo.pvpacctype = jsonObject.optString("pvpacctype", "");
            pvpInfo.kartinDecNums = jsonObject.optInt("kartindecnums", pvpInfo.kartinDecNums);
            pvpInfo.directAvg = jsonObject.optString("directavg", pvpInfo.directAvg);
            pvpInfo.forwardAvg = jsonObject.optString("forwardavg", pvpInfo.forwardAvg);
            pvpInfo.netEffect = jsonObject.optInt("neteffect", pvpInfo.netEffect);
            pvpInfo.accEffect = jsonObject.optInt("acceffect", pvpInfo.accEffect);
            pvpInfo.pvpGameAppID = jsonObject.optString("game_appid", "");
            pvpInfo.clientIp = jsonObject.optString("ex_client_ip", pvpInfo.clientIp);
            pvpInfo.speedIp = jsonObject.optString("speed_ip", pvpInfo.speedIp);
            pvpInfo.exportIp = jsonObject.optString("exportip", pvpInfo.exportIp);
            pvpInfo.startTime = jsonObject.optLong("origtime", pvpInfo.startTime);
            pvpInfo.loadMapTime = jsonObject.optLong("loadmaptime", pvpInfo.loadMapTime);
            pvpInfo.speedInterval = jsonObject.optInt("pvp", pvpInfo.speedInterval);
            pvpInfo.pvpid = jsonObject.optString("pvpid", pvpInfo.pvpid);
            pvpInfo.heroUrl = jsonObject.optString("heroUrl", pvpInfo.heroUrl);
            pvpInfo.unicomOrderStatus = jsonObject.optInt("unicomOrderStaus", pvpInfo.unicomOrderStatus);
            pvpInfo.pvpResult = jsonObject.optInt("pvpResult", pvpInfo.pvpResult);
            pvpInfo.openid = jsonObject.optString("openid",pvpInfo.openid);

            // fpsapm is a "_"-joined list with at least five parts, of which parts 2 and 3 are the
            // fps and move/click intervals; spaces are removed first.
            String fpsapm = jsonObject.optString("fpsapm", "").replace(" ", "");
            if (!TextUtils.isEmpty(fpsapm)) {
                String fpsArr[] = fpsapm.split("_");
                if (fpsArr.length >= 5) {
                    pvpInfo.fpsInterval = Integer.parseInt(fpsArr[2]);
                    pvpInfo.moveClickInterval = Integer.parseInt(fpsArr[3]);
                }
            }
            Logger.logWarn("startTime:"+pvpInfo.startTime +", speedInterval:"+pvpInfo.speedInterval +", fpsInterval:"+pvpInfo.fpsInterval +", moveClickInterval:"+pvpInfo.moveClickInterval);

            // The value "-" leaves the app name unchanged; a missing key falls back to the current
            // packageName.
            String packageNameStr = jsonObject.optString("packagename",pvpInfo.packageName);
            if(!"-".equals(packageNameStr)) {
                pvpInfo.appName = PhoneUtil.getApplicationNameByPackageName(packageNameStr);//包名转游戏名称
            }

            String networkType = jsonObject.optString("network", pvpInfo.network);
            pvpInfo.singleNetwork = jsonObject.optString("singleNetwork", pvpInfo.singleNetwork);
            // The stored network value is a code, and it is replaced by its label here, so a later
            // chunk without a "network" key passes the label back into networkTypeName and gets
            // "0".
            pvpInfo.network = networkTypeName(networkType);

            long endTime = jsonObject.optLong("endtime", 0);
            // A load-map time of -1 means unknown, and the start time is used instead.
            if (pvpInfo.loadMapTime == -1) {
                pvpInfo.loadMapTime = pvpInfo.startTime;
            }
            // The match is taken to begin one minute after the map starts loading;
            // fillDerivedFields and loadDbPvpInfos skip the samples before this point.
            pvpInfo.enterMapTime = pvpInfo.loadMapTime + 60000;

            // The end time only moves forward across chunks, and the duration is recomputed from
            // the current start time each time it does.
            if (endTime > pvpInfo.endTime) {
                pvpInfo.endTime = endTime;
                pvpInfo.duration = pvpInfo.endTime - pvpInfo.startTime;
            }

            // Battery is "start_end"; values with fewer than two parts are ignored, and
            // non-numeric parts throw to the handler below.
            String batteryStr = jsonObject.optString("battery", "");
            if (batteryStr != null && batteryStr.length() > 0) {
                String[] batteryList = batteryStr.split("_");
                if (batteryList != null && batteryList.length > 1) {
                    pvpInfo.batteryStart = Integer.parseInt(batteryList[0]);
                    pvpInfo.batteryEnd = Integer.parseInt(batteryList[1]);
                }
            }

            // Each chunk's series text is appended directly after the previous chunk's, with no
            // separator added between them.
            pvpInfo.normalvalueBuilder.append(jsonObject.optString("normalvalue", ""));
            pvpInfo.jumpvalueBuilder.append(jsonObject.optString("jumpvalue", ""));//speedJumpV
            pvpInfo.memoryBuilder.append(jsonObject.optString("memory", ""));//memory

            pvpInfo.fpsBuilder.append(jsonObject.optString("fps", ""));//fps
            pvpInfo.cpuBuilder.append(jsonObject.optString("cpu", ""));//cpu
            pvpInfo.moveBuilder.append(jsonObject.optString("move", ""));//move
            // The move string is snapshotted after every append, so it always holds the move data
            // merged so far.
            pvpInfo.moveBuilderString = pvpInfo.moveBuilder.toString();

            pvpInfo.clickBuilder.append(jsonObject.optString("click", ""));//click

            pvpInfo.majorvalueBuilder.append(jsonObject.optString("majorchannel", ""));//majorchannel
            pvpInfo.minorvalueBuilder.append(jsonObject.optString("minorchannel", ""));//minorchannel
            pvpInfo.accBeforeNotHandledDelayListBuilder.append(jsonObject.optString("accBeforeNotHandledDelayList", ""));//accBeforeNotHandledDelayList

            pvpInfo.receivePackCount = jsonObject.optString("receivecount", pvpInfo.receivePackCount);//receiveCount
            pvpInfo.pvpDataFrom = jsonObject.optString("pvpdatafrom", pvpInfo.pvpDataFrom);
            // Start times already present in the SDK report table are skipped. Otherwise a row
            // with the report flag set is created before reporting, so a given start time is
            // reported only once even if the file is parsed again.
            if(!"APP".equals(pvpInfo.pvpDataFrom)) {
                DatabaseHelper ormHelper = DatabaseHelper.getHelper();
                Dao<SDKDataReportInfoDb, Integer> userDao = ormHelper.getSDKDataReportInfoDao();
                List<SDKDataReportInfoDb> sdkDataReportInfoDbs = userDao.queryBuilder()
                        .where().eq("starttime", String.valueOf(pvpInfo.startTime)).query();
                if (sdkDataReportInfoDbs == null || sdkDataReportInfoDbs.size() <= 0) {
                    SDKDataReportInfoDb sdkDataReportInfoDb = new SDKDataReportInfoDb();
                    sdkDataReportInfoDb.setStarttime(String.valueOf(pvpInfo.startTime));
                    sdkDataReportInfoDb.setReportFlag(true);
                    userDao.createOrUpdate(sdkDataReportInfoDb);
                    Logger.logWarn("parseJsonWithPvpInfo reportSDKData");
                    // The report carries every field except the large per-sample series, which
                    // extractReportFields removes.
                    MnaReportHelper.reportSDKData(extractReportFields(jsonObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns how many interval-spaced samples lie between the two times, counting the sample at
     * the start; a zero or negative interval gives 0, and a negative result is raised to 0.
     */
    private static int countSamples(long startTime,
                                    long endTime,
                                    int interval) {
        int startPoint = 0;
        // The cast applies to the difference before the division; e.g. 90000 ms at a 3000 ms
        // interval gives 31, and -6000 ms gives -1, which is then clamped to 0.
        if (interval > 0)
            startPoint = (int) (endTime - startTime) / interval + 1;
        // 不能小于0
        startPoint = Math.max(0, startPoint);
        return startPoint;
    }

    /**
     * Counts the leading numeric tokens of a move series until a value above 5 appears after more
     * than 13 tokens have been counted, and never returns less than 13.
     */
    private static int findStartOffset(String data) {
        String[] sps = data.split("[^\\d]");
        int startPoint1 = 0;
        for (String sp : sps) {
            if (sp.length() > 0) {
                int offset = Integer.parseInt(sp);
                // Values above 5 within the first 14 tokens are still counted; only after that
                // does such a value end the count.
                if (startPoint1 > 13 && offset > 5) {
                    break;
                } else {
                    ++startPoint1;
                }
            }
        }
        startPoint1 = Math.max(13, startPoint1);
        return startPoint1;
    }

    /**
     * Averages a list, counting only positive values in the sum but every entry in the divisor;
     * e.g. [30, 0, 60] gives 30. An empty list gives 0, and a null list throws.
     */
    private static float averageValue(List<Integer> list) {
        int length = list.size();
        if (length == 0) {
            return 0f;
        }
        long sum = 0L;

        for (int i = 0; i < length; i++) {
            int tmpValue = list.get(i);
            if (tmpValue > 0) {
                sum += tmpValue;
            }
        }
        return (float) sum / (float) length;
    }

    /**
     * Concatenates each stall record's current network type with no separator, e.g. types 0, 1, 1
     * give "011"; a null list gives "" and null entries are skipped.
     */
    private static String joinKartinTypes(List<KartinInfo> kartinInfos) {
        if (kartinInfos == null) {
            return "";
        }
        int size = kartinInfos.size();
        StringBuilder stringBuilder = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            KartinInfo kartinInfo = kartinInfos.get(i);
            if (kartinInfo != null) {
                stringBuilder.append(kartinInfo.curNetType);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Counts the non-empty numeric tokens after splitting on non-digits, i.e. the number of
     * samples actually present in a series.
     */
    private static int getEffectDataCount(String data) {
        String[] tsList = data.split("[^\\d]");
        int tsLength = tsList.length;
        Logger.logWarn("getEffectDataCount split tsLength:" + tsLength);
        int len = 0;
        for (int i = 0; i < tsLength; i++) {
            if (tsList[i].length() > 0) {
                len += 1;
            }
        }
        return len;
    }

    /**
     * Rebuilds a map from Map.toString() output by dropping the first and last characters, which
     * are taken to be braces, and splitting on ", " and "=". Input shorter than two characters
     * throws StringIndexOutOfBoundsException.
     */
    private static Map<String, String> parseMapString(String data) {
        data = data.substring(1, data.length() - 1);
        String[] kvs = data.split(", ");
        Map<String, String> result = new HashMap<>(kvs.length);
        for (String kv : kvs) {
            String[] items = kv.split("=");

            if (items.length > 0) {
                // Only the text between the first and second "=" becomes the value, so a value
                // that contains "=" is cut short, and a key with no "=" maps to "".
                result.put(items[0], items.length > 1 ? items[1] : "");
            }
        }
        return result;
    }

    /**
     * Sorts the list in place using the order defined by PvpInfoComparator.
     */
    private static void sortPvpInfos(List<PvpInfo> splitValuesWithPvpInfos) {
        Collections.sort(splitValuesWithPvpInfos, new PvpInfoComparator());
    }

    /**
     * Sorts in place by start time, newest first, using a pairwise exchange sort, which is
     * quadratic in the list size, and returns the same list; records with equal start times are
     * not swapped.
     */
    public static List<PvpInfo> sortByStartTimeDesc(List<PvpInfo> pvpInfoList) {
        if (pvpInfoList == null) {
            return null;
        }
        // This object is only the temporary slot for the swap.
        PvpInfo pvpInfo = new PvpInfo();
        for (int i = 0; i < pvpInfoList.size() - 1; i++) {
            for (int j = i + 1; j < pvpInfoList.size(); j++) {
                Date start = new Date(pvpInfoList.get(i).startTime);
                Date end = new Date(pvpInfoList.get(j).startTime);
                if (start.before(end)) {
                    pvpInfo = pvpInfoList.get(i);
                    pvpInfoList.set(i, pvpInfoList.get(j));
                    pvpInfoList.set(j, pvpInfo);
                }
            }
        }
        return pvpInfoList;
    }

    /**
     * Returns a new list in which up to modifyCount samples, and at most three, are raised by 190
     * to 239 at random positions and then capped at 490. Lists of 20 or fewer entries, and null,
     * are returned as the same object.
     */
    public static List<Integer> modifyWifiDelayList(List<Integer> formerDelayList, int modifyCount, boolean wifi, int msLimit) {
        List<Integer> delayListResult = new Vector<>();
        if (formerDelayList != null && formerDelayList.size() > 20) {
            int delayCount = modifyCount;
            Random random = new Random();
            // The number of samples raised is drawn uniformly from 0 to modifyCount, so with 0
            // nothing changes and the list is copied unchanged.
            int randomNumber = random.nextInt(delayCount + 1);
            int length = formerDelayList.size();
            Logger.logWarn("processWifiDelay size:" + length);
            int maxDelay = Collections.max(formerDelayList);
            // The three positions fall roughly in the middle half, the middle third and the last
            // half of the list; if two of them coincide, that one sample can be raised twice
            // before the cap.
            int startPos1 = random.nextInt(length / 2) + length / 4;
            int startPos2 = random.nextInt(length / 3) + length / 3;
            int startPos3 = random.nextInt(length / 2) + length / 2;
            for (int i = 0; i < length; i++) {
                int delay = formerDelayList.get(i);
                if (wifi) {
                    if (randomNumber == 0) {
                        delayListResult.add(delay);
                        continue;
                    }
                    if (i == startPos1 && randomNumber > 0) {
                        delay += random.nextInt(50) + 190;
                        randomNumber -= 1;
                    }
                    if (i == startPos2 && randomNumber > 0) {
                        delay += random.nextInt(50) + 190;
                        randomNumber -= 1;
                    }
                    if (i == startPos3 && randomNumber > 0) {
                        delay += random.nextInt(50) + 190;
                        randomNumber -= 1;
                    }
                    if (delay > 490) {
                        delay = 490;
                    }
                    delayListResult.add(delay);
                } else {
                    // For lists that are not Wi-Fi, a list whose peak already exceeds 200 is
                    // copied without change.
                    if (maxDelay > 200) {
                        delayListResult.add(delay);
                        continue;
                    }
                    if (randomNumber == 0) {
                        delayListResult.add(delay);
                        continue;
                    }
                    if (i == startPos1 && randomNumber > 0) {
                        delay += random.nextInt(50) + 190;
                        randomNumber -= 1;
                    }
                    if (i == startPos2 && randomNumber > 0) {
                        delay += random.nextInt(50) + 190;
                        randomNumber -= 1;
                    }
                    if (i == startPos3 && randomNumber > 0) {
                        delay += random.nextInt(50) + 190;
                        randomNumber -= 1;
                    }
                    if (delay > 490) {
                        delay = 490;
                    }
                    delayListResult.add(delay);
                }
            }
            if (delayListResult.size() != length) {
                Logger.logError("data modify error");
                return formerDelayList;
            }
            return delayListResult;
        } else {
            return formerDelayList;
        }
    }

    /**
     * Joins integers with commas and no trailing separator, e.g. [1, 2, 3] gives "1,2,3"; null or
     * empty gives an empty builder.
     */
    private static StringBuilder joinIntegers(List<Integer> delayList) {
        StringBuilder stringBuilder = new StringBuilder();
        if (delayList != null && delayList.size() > 0) {
            for (int i = 0; i < delayList.size(); i++) {
                stringBuilder.append(delayList.get(i));
                if (i < delayList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder;
    }

    /**
     * Returns the weighted low-frame-rate count divided by the number of fps samples after the
     * pre-match samples are skipped, or 0 when no samples remain. It overwrites fpsList and
     * qualityKartinCount on the given record.
     */
    public static double calculateFpsLossRate(PvpInfo tmpPvpInfo) {
        if (tmpPvpInfo == null) {
            return 0;
        }
        int startPoint = 0;
        // This first parse from position 0 only checks whether any fps data exists, so that the
        // skip count stays 0 for an empty series.
        tmpPvpInfo.fpsList = parseIndexedValues(tmpPvpInfo.fpsBuilder.toString(), startPoint, MODE_NONE);
        int len = 0;
        if (tmpPvpInfo.fpsList.size() > 0) {
            len = countSamples(tmpPvpInfo.startTime, tmpPvpInfo.enterMapTime, tmpPvpInfo.sdkSpeedInterval);
        }
        // For this one package, another minute of speed samples (60000 / speedInterval) is skipped
        // beyond the enter-map point.
        if (tmpPvpInfo.packageName.equalsIgnoreCase("com.tencent.tmgp.sgame")) {
            if (tmpPvpInfo.speedInterval != 0)
                len += 60000 / tmpPvpInfo.speedInterval;
        }

        int startPositon = len;
        if (tmpPvpInfo.fpsInterval > 0) {
            // The skip count is converted from speed samples to fps samples; e.g. a 3000 ms speed
            // interval with 31 + 20 = 51 samples and a 1000 ms fps interval gives 153.
            startPositon = tmpPvpInfo.sdkSpeedInterval * len / tmpPvpInfo.fpsInterval;
        }
        tmpPvpInfo.fpsList = parseIndexedValues(tmpPvpInfo.fpsBuilder.toString(), startPositon, MODE_NONE);
        tmpPvpInfo.qualityKartinCount = countQualityKartin(tmpPvpInfo.fpsList);
        double fpsLossRate = 0;
        if (tmpPvpInfo.fpsList.size() > 0) {
            fpsLossRate = (tmpPvpInfo.qualityKartinCount * 1.0f) / tmpPvpInfo.fpsList.size();
        }
        return fpsLossRate;
    }

    // ----------------   本地用户基本数据  --------------------

    public static List<PvpInfo> loadDbPvpInfos() {
        // Rebuilds records from the database rows returned by LocalDataHelper.getPvpInfo(true) and
        // recomputes their trimmed lists. A row is kept only if at least one minute of delay
        // samples remains after trimming.
        List<PvpinfoDB> pvpInfoList = LocalDataHelper.getPvpInfo(true);
        List<PvpInfo> tmpPvpInfos = new ArrayList<>();
        if (pvpInfoList != null && pvpInfoList.size() > 0) {
            for (PvpinfoDB pvpinfo : pvpInfoList) {
                PvpInfo tmpPvpInfo = new PvpInfo();
                tmpPvpInfo.startTime = Long.valueOf(pvpinfo.getStarttime());
                tmpPvpInfo.endTime = Long.valueOf(pvpinfo.getEndtime());
                tmpPvpInfo.loadMapTime = Long.valueOf(pvpinfo.getLoadMapTime());
                tmpPvpInfo.enterMapTime = Long.valueOf(pvpinfo.getEnterMapTime());
                tmpPvpInfo.duration = Long.valueOf(pvpinfo.getDuration());
                tmpPvpInfo.appName = pvpinfo.getmAppName();
                tmpPvpInfo.packageName = pvpinfo.getPackagename();
                tmpPvpInfo.exportIp = pvpinfo.getExportIp();
                tmpPvpInfo.speedIp = pvpinfo.getSpeedIp();
                tmpPvpInfo.clientIp = pvpinfo.getClientIp();
                tmpPvpInfo.speedInterval = pvpinfo.getSpeedInterval();
                tmpPvpInfo.sdkSpeedInterval = pvpinfo.getSdkSpeedInterval();
                tmpPvpInfo.fpsInterval = pvpinfo.getFpsInterval();
                tmpPvpInfo.moveClickInterval = pvpinfo.getMoveClickInterval();
                tmpPvpInfo.network = pvpinfo.getNetwork();
                tmpPvpInfo.singleNetwork = pvpinfo.getSingleNetwork();
                tmpPvpInfo.networkType = pvpinfo.getNetworkType();
                tmpPvpInfo.networkKartinCount = pvpinfo.getNetworkKartinCount();
                tmpPvpInfo.qualityKartinCount = pvpinfo.getQualityKartinCount();
                tmpPvpInfo.moveBuilderString = pvpinfo.getMoveBuilderString();
                tmpPvpInfo.hasRead = pvpinfo.isFlag();
                tmpPvpInfo.packageName = pvpinfo.getPackagename();
                tmpPvpInfo.pvpacctype = pvpinfo.getPvpacctype();
                tmpPvpInfo.pvpDataFrom = pvpinfo.getPvpDataFrom();
                tmpPvpInfo.pvpGameAppID = pvpinfo.getGameAppId();
                tmpPvpInfo.sdkStartTime = Long.valueOf(pvpinfo.getSdkstarttime());
                tmpPvpInfo.pvpid = pvpinfo.getPvpid();

                tmpPvpInfo.unicomOrderStatus = pvpinfo.getUnicomOrderStaus();
                tmpPvpInfo.pvpResult = pvpinfo.getPvpResult();
                tmpPvpInfo.heroUrl = pvpinfo.getHeroUrl();
                tmpPvpInfo.kda = pvpinfo.getKda();
                tmpPvpInfo.mvp = pvpinfo.isMvp();
                tmpPvpInfo.openid = pvpinfo.getOpenid();


                try {

                    // As in calculateFpsLossRate, this parse only decides whether the pre-match
                    // skip applies, so a record with no fps data skips nothing.
                    tmpPvpInfo.fpsList = parseIndexedValues(pvpinfo.getFps(), 0, MODE_NONE);
                    int len = 0;
                    if (tmpPvpInfo.fpsList.size() > 0) {
                        len = countSamples(tmpPvpInfo.startTime, tmpPvpInfo.enterMapTime, tmpPvpInfo.sdkSpeedInterval);
                    }
                    int startPoint = len;
                    if (tmpPvpInfo.speedInterval > 0) {
                        // Delay series are trimmed with a count scaled to the speed interval,
                        // while CPU and memory below use the unscaled count len.
                        startPoint = tmpPvpInfo.sdkSpeedInterval * len / tmpPvpInfo.speedInterval;
                    }

                    tmpPvpInfo.delayList = parseDelaySamples(pvpinfo.getNormalvalue(), startPoint);
                    tmpPvpInfo.delaywifiList = parseDelaySamples(pvpinfo.getMajorchannel(), startPoint);
                    tmpPvpInfo.delay4gList = parseDelaySamples(pvpinfo.getMinorchannel(), startPoint);
                    tmpPvpInfo.cpuList = parseIndexedValues(pvpinfo.getCpu(), len, MODE_ODD_INDEX);
                    tmpPvpInfo.memList = parseIndexedValues(pvpinfo.getMemory(), len, MODE_ODD_INDEX);
                    // The extra minute is added to len only after the delay, CPU and memory lists
                    // are built, so it affects only the fps, move and click series.
                    if (tmpPvpInfo.packageName.equalsIgnoreCase("com.tencent.tmgp.sgame")) {
                        if (tmpPvpInfo.speedInterval != 0)
                            len += 60000 / tmpPvpInfo.speedInterval;
                    }
                    startPoint = len;
                    if (tmpPvpInfo.fpsInterval > 0) {
                        startPoint = tmpPvpInfo.sdkSpeedInterval * len / tmpPvpInfo.fpsInterval;
                    }

                    tmpPvpInfo.fpsList = parseIndexedValues(pvpinfo.getFps(), startPoint, MODE_NONE);

                    tmpPvpInfo.avgFps = averageValue(tmpPvpInfo.fpsList);
                    tmpPvpInfo.qualityKartinCount = countQualityKartin(tmpPvpInfo.fpsList);
                    Logger.logWarn("FPS-->" + tmpPvpInfo.fpsList.size() + ", startPoint-->" + startPoint);

                    startPoint = len;
                    if (tmpPvpInfo.moveClickInterval > 0) {
                        startPoint = tmpPvpInfo.sdkSpeedInterval * len / tmpPvpInfo.moveClickInterval;
                    }
                    tmpPvpInfo.moveList = parseIndexedValues(pvpinfo.getMove(), startPoint, MODE_NONE);
                    Logger.logWarn("MOVE-->" + tmpPvpInfo.moveList.size() + ", startPoint-->" + startPoint);

                    tmpPvpInfo.clickList = parseIndexedValues(pvpinfo.getClick(), startPoint, MODE_NONE);
                    Logger.logWarn("CLICK-->" + tmpPvpInfo.clickList.size() + ", startPoint-->" + startPoint);


                    // Requires at least 60000 / speedInterval delay samples, e.g. 20 at a 3000 ms
                    // interval. A speedInterval of 0 throws ArithmeticException, which is caught,
                    // so that row is dropped.
                    if (tmpPvpInfo.delayList.size() >= 60000 / tmpPvpInfo.speedInterval) {
                        tmpPvpInfos.add(tmpPvpInfo);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
        return tmpPvpInfos;
    }

    /**
     * Copies every top-level key except the per-sample series keys into a string map for
     * reporting. A JSONException stops the copy and returns the entries gathered so far; a null
     * object gives null.
     */
    private static Map<String, String> extractReportFields(JSONObject json) {
        if(json == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        try {
            Iterator<String> keys = json.keys();

            while(keys.hasNext()) {
                String key = keys.next();
                if (!"normalvalue".equals(key) && !"move".equals(key) &&
                        !"memory".equals(key) && !"cpu".equals(key) &&
                        !"gpu".equals(key) && !"click".equals(key) &&
                        !"fps".equals(key)) {

                    String value = json.getString(key);
                    result.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a request body in the same openidlist/pvpidlist layout as fetchPvpHeroInfoStr, using
     * two fixed two-entry lists, with each entry single-quoted and each list followed by a comma.
     */
    public String buildQueryJsonTemplate() {
        StringBuilder sb = new StringBuilder();
        List<String> openIds = new ArrayList<>();
        openIds.add("Constructor");
        openIds.add("IllegalAccessException");
        List<String> pvpidGroups = new ArrayList<>();
        pvpidGroups.add("viewClass");
        pvpidGroups.add("InvocationTargetException");
        // {“openidlist”:”openid1,openid2,...”,”pvpidlist”:” pvpid1,pvpid2,...”}
        if(openIds.size() > 0) {
            sb.append("{");
            sb.append("\"").append("openidlist").append("\"").append(":\"");
            for (int i = 0; i < openIds.size(); i++) {
                sb.append("'").append(openIds.get(i)).append("'");
                if (i < openIds.size() - 1) {
                    sb.append(",");
                }
            }
            sb.append("\"").append(",");
        }
        if(pvpidGroups.size() > 0) {
            sb.append("\"").append("pvpidlist").append("\"").append(":\"");
            for (int i = 0; i < pvpidGroups.size(); i++) {
                sb.append("'").append(pvpidGroups.get(i)).append("'");
                if (i < pvpidGroups.size() - 1) {
                    sb.append(",");
                }
            }
            sb.append("\"").append(",");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Queries per-match hero results for the given records over TCP and returns the response body
     * decoded as UTF-8. An empty list, a nonzero return code, a non-positive data length or any
     * exception gives "". The request body is {"openidlist":"'o1','o2'","pvpidlist":"'p1','p2'"},
     * in the same record order for both lists.
     */
    public static String fetchPvpHeroInfoStr(List<PvpInfo> pvpInfoList) {
        if (pvpInfoList != null && pvpInfoList.size() > 0) {
            Socket socket = null;
            StringBuilder sb = new StringBuilder();
            if (pvpInfoList != null && pvpInfoList.size() > 0) {
                sb.append("{");
                sb.append("\"").append("openidlist").append("\"").append(":\"");
                for (int i = 0; i < pvpInfoList.size(); i++) {
                    sb.append("'").append(pvpInfoList.get(i).openid).append("'");
                    if (i < pvpInfoList.size() - 1) {
                        sb.append(",");
                    }
                }
                sb.append("\"").append(",");
            }
            if (pvpInfoList != null && pvpInfoList.size() > 0) {
                sb.append("\"").append("pvpidlist").append("\"").append(":\"");
                for (int i = 0; i < pvpInfoList.size(); i++) {
                    // The "|" separators inside a pvpid are sent as ","; parseHeroInfoList
                    // reverses this when it reads the reply.
                    sb.append("'").append(pvpInfoList.get(i).pvpid.replace("|", ",")).append("'");
                    if (i < pvpInfoList.size() - 1) {
                        sb.append(",");
                    }
                }
                sb.append("\"").append("}");
            }
            String sendStr = sb.toString();
            Logger.logWarn("getPvpHeroInfoStr sendPvpQuery sendStr:" + sendStr + ";length =" + sendStr.toString().length());
            String responseData = "";
            try {
                DataInputStream dis;
                DataOutputStream dos;
                // The length field is the body's character count cast to a 16-bit short, written
                // just before the body bytes.
                short contentLen = (short) sendStr.toString().length();
                String dataID = MnaContext.INSTANCE.getDeviceId();
                StringBuilder sbID = new StringBuilder(dataID);
                // Device IDs shorter than 36 characters are padded with "0" to exactly 36, and
                // longer IDs are sent unchanged.
                if (dataID.length() < 36) {
                    for (int i = 0; i < 36 - dataID.length(); i++) {
                        sbID.append("0");
                    }
                }
                String host = "pvp-query.example";
                // The port is chosen by whether the context reports the official environment.
                int port = MnaContext.INSTANCE.isOfficial() ? 15001 : 15002;
                socket = new Socket(host, port);
                socket.setSoTimeout(5000);
                dos = new DataOutputStream(socket.getOutputStream());
                // Request header in order: int 0, int 1, the app id as a float from config, the
                // 36-character device id, short 2, and the short body length, all big-endian as
                // DataOutputStream writes them.
                dos.writeInt(0);
                dos.writeInt(1);
                float appId = Float.valueOf(Config.readConfig("KEY_PVP_HERO_APP_ID", "YOUR_APP_ID"));
                dos.writeFloat(appId);
                dos.write(sbID.toString().getBytes());
                dos.writeShort(2);
                dos.writeShort(contentLen);
                dos.write(sendStr.toString().getBytes());
                Logger.logWarn("getPvpHeroInfoStr getDeviceId:" + MnaContext.INSTANCE.getDeviceId() + "; contentLen =  " + contentLen);
                dis = new DataInputStream(socket.getInputStream());
                // The reply starts with an int return code and a 64-byte info block; with code 0
                // they are followed by an int length and that many bytes of body.
                int retCode = dis.readInt();
                Logger.logWarn("getPvpHeroInfoStr ret : " + retCode);
                if (retCode != 0) {
                    byte[] retInfo = new byte[64];
                    dis.read(retInfo);
                    String retInfoStr = new String(retInfo, StandardCharsets.UTF_8);
                    Logger.logWarn("getPvpHeroInfoStr retInfo : " + retInfoStr);
                    return responseData;
                } else {
                    // The 64-byte info block is skipped on success, and the int that follows is
                    // the body length.
                    dis.skipBytes(64);
                    int dataLen = dis.readInt();
                    if(dataLen == 0) {
                        return responseData;
                    }
                    Logger.logWarn("getPvpHeroInfoStr ,dataLen:" + dataLen);
                    // A negative length returns "" without reading, as a zero length does above.
                    if (dataLen < 0) {
                        return responseData;
                    }
                    byte[] data = readLengthPrefixed(dis, dataLen);
                    String tmpData = new String(data, 0, data.length, StandardCharsets.UTF_8);
                    Logger.logWarn("DatagramSocket ,result.length:" + tmpData.length() + ",result:" + tmpData);
                    responseData = tmpData;
                }
                dos.close();
                dis.close();
                socket.close();
                return responseData;
            } catch (Exception e) {
                Logger.logFatal("getPvpHeroInfoStr failed:"+e.getMessage());
                return "";
            } finally {
                // The socket is closed here on every exit, including the early returns and
                // exceptions; a failure to close is ignored.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            return "";
        }
    }

    /**
     * Reads exactly dataLen bytes in chunks of at most 8192, because a single read may return
     * fewer bytes than requested. A stream that ends early throws EOFException, which
     * fetchPvpHeroInfoStr turns into "".
     */
    private static byte[] readLengthPrefixed(DataInputStream dis, int dataLen) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(dataLen, 8192));
        byte[] buffer = new byte[8192];
        int remaining = dataLen;
        while (remaining > 0) {
            int n = dis.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            bos.write(buffer, 0, n);
            remaining -= n;
        }
        return bos.toByteArray();
    }

    /**
     * Parses a reply whose top-level keys are openids into PvpHeroInfo objects in key order. A
     * null or empty string gives null, and a parse error returns the entries built so far.
     */
    public static List<PvpHeroInfo> parseHeroInfoList(String tmpHeroInfoStr) {
        if (tmpHeroInfoStr != null && tmpHeroInfoStr.length() > 0) {
            List<PvpHeroInfo> tmpHeroInfoList = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(tmpHeroInfoStr);
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String openidKey = iterator.next();
                    JSONObject jsonObjectOpenid = jsonObject.getJSONObject(openidKey);
                    // Each openid's value is itself an object containing the same openid key, and
                    // the fields are read from that inner object.
                    JSONObject jsonObjectOpenidValue = jsonObjectOpenid.getJSONObject(openidKey);
                    PvpHeroInfo tmpPvpHeroInfo = new PvpHeroInfo();
                    tmpPvpHeroInfo.setGameResult(jsonObjectOpenidValue.optString("GameResult"));
                    tmpPvpHeroInfo.setHeroId(jsonObjectOpenidValue.optString("HeroID1"));
                    tmpPvpHeroInfo.setHeroIcon(jsonObjectOpenidValue.optString("HeroIcon"));
                    tmpPvpHeroInfo.setHeroName(jsonObjectOpenidValue.optString("HeroName"));
                    // The "," separators in the returned pvpid are turned back into "|", matching
                    // the form sent in fetchPvpHeroInfoStr; an IsMvp value of exactly 1 means
                    // true.
                    tmpPvpHeroInfo.setPvpId(jsonObjectOpenidValue.optString("pvpid").replace(",", "|"));
                    tmpPvpHeroInfo.setOpenId(jsonObjectOpenidValue.optString("vopenid"));
                    tmpPvpHeroInfo.setKda(jsonObjectOpenidValue.optString("KDA"));
                    tmpPvpHeroInfo.setKillCount(jsonObjectOpenidValue.optInt("KillCnt"));
                    tmpPvpHeroInfo.setDeadCount(jsonObjectOpenidValue.optInt("DeadCnt"));
                    tmpPvpHeroInfo.setAssistCount(jsonObjectOpenidValue.optInt("AssistCnt"));
                    boolean mvp = jsonObjectOpenidValue.optInt("IsMvp") == 1;
                    tmpPvpHeroInfo.setMvp(mvp);
                    Logger.logWarn("getPvpHeroInfoList pvpHeroInfo.toString():"+ tmpPvpHeroInfo.toString());
                    tmpHeroInfoList.add(tmpPvpHeroInfo);
                }
            } catch (Exception ex) {
                Logger.logFatal("getPvpHeroInfoList failed:"+ex.getMessage());
            }
            return tmpHeroInfoList;
        }
        return null;
    }
}
