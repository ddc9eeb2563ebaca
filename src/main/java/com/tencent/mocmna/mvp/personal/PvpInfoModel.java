/*
 * Supplies PvpInfo records for the personal screen and turns stored sample strings into numeric
 * lists. queryPvpInfos maps every database row to a PvpInfo in loadFromDatabase, deriving delay,
 * CPU, memory, FPS, move and click lists. A file path, parsePvpInfo, splits content on '#####',
 * gunzips each section and merges it into one PvpInfo through parseJsonInto. computeStats then
 * derives its lists, averages and counts. Both paths skip leading tokens of each series by turning
 * the span from startTime to enterMapTime into a start index.
 */
package com.tencent.mocmna.mvp.personal;

import android.text.TextUtils;

import com.tencent.mna.utils.device.PhoneUtil;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.database.bean.PvpinfoDB;
import com.tencent.mocmna.mvp.BaseModelImpl;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailUtils;
import com.tencent.mocmna.utils.MnaUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

import unnamed.KartinInfo;
import unnamed.Logger;
import unnamed.PvpInfo;

public class PvpInfoModel extends BaseModelImpl<PersonalContract.PersonalPresenter> implements PersonalContract.PersonalModel {
    /**
     * Values for the mode argument of parseIndexedValues; MODE_NONE keeps every position.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ODD = 1;
    public static final int MODE_EVEN = 2;

    public PvpInfoModel(PersonalContract.PersonalPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        super.startModel();
    }

    @Override
    public boolean hasPvpInfos(String key) {
        // Returns false for any key.
        return false;
    }

    @Override
    public List<PvpInfo> queryPvpInfos(String key) {
        // The key does not affect what is loaded. Every stored row is read, then sorted newest
        // first by PvpDetailUtils.sortByStartTimeDesc.
        List<PvpInfo> info = this.loadFromDatabase();
        info = PvpDetailUtils.sortByStartTimeDesc(info);
        return info;
    }

    /**
     * Merges adjacent pairs in list order. A pair merges when both records share a package name
     * (case ignored), the first starts strictly inside the second's span, and the first ends less
     * than 30000 after the second's end. Only the second is kept, taking the first's delay lists
     * and receive count, and both are consumed. Null, empty or one-element input is returned as
     * the same list.
     */
    private List<PvpInfo> filterDuplicates(List<PvpInfo> pvpInfos) {
        Object result = new ArrayList();
        if(pvpInfos != null && pvpInfos.size() > 1) {
            int size = pvpInfos.size();
            Logger.logDebug("filter tmpPvpInfos before size:" + size);

            int next;
            for(int index = 0; index < size; index = next) {
                PvpInfo current = pvpInfos.get(index);
                next = index + 1;
                if(next < size) {
                    PvpInfo following = pvpInfos.get(next);
                    // Example: current 1000–5000 and following 500–6000 of one package give 1000 >
                    // 500, 1000 < 6000 and 5000 < 36000, so they merge.
                    if(current.packageName.equalsIgnoreCase(following.packageName) && current.startTime > following.startTime && current.startTime < following.endTime && current.endTime < following.endTime + 30000L) {
                        following.delaywifiList = current.delaywifiList;
                        following.delay4gList = current.delay4gList;
                        following.delayList = current.delayList;
                        following.receivePackCount = current.receivePackCount;
                        ((List)result).add(following);
                        // the merged entry has been handled, skip it
                        ++next;
                        continue;
                    }
                }

                ((List)result).add(current);
            }

            Logger.logDebug("filter tmpPvpInfos size after:" + ((List)result).size());
        } else {
            result = pvpInfos;
        }

        return (List)result;
    }

    /**
     * Returns null when the file content is blank. Sections are merged in order, so later ones
     * override scalar fields and extend the series builders. Any exception stops the loop before
     * computeStats, and the partly filled info is still returned without derived lists.
     */
    private PvpInfo parsePvpInfo(String path) {
        String content = MnaUtils.readFileAsString(path);
        if(MnaUtils.isBlank(content)) {
            return null;
        } else {
            String[] sections = content.split("#####");
            int count = sections.length;
            PvpInfo info = new PvpInfo();
            int index = 0;

            try {
                while(index < count) {
                    // path is reused to hold the decompressed text of each section.
                    path = MnaUtils.gunzip(sections[index]);
                    this.parseJsonInto(path, info);
                    ++index;
                }

                this.computeStats(info);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return info;
        }
    }

    /**
     * samples counts sdkSpeedInterval ticks from startTime to enterMapTime, and each series
     * rescales it by its own interval. Example: startTime 0, enterMapTime 60000 and
     * sdkSpeedInterval 2000 give samples 31; speedInterval 1000 then gives start 2000*31/1000 =
     * 62, so the first 62 delay tokens are skipped. A series interval of 0 or less uses samples
     * unscaled.
     */
    private void computeStats(@NonNull PvpInfo info) {
        if(info != null) {
            try {
                int samples = this.countSamples(info.startTime, info.enterMapTime, info.sdkSpeedInterval);
                // countFields here only feeds the log.
                Logger.logDebug("startPoint:" + samples + ", startPoint1:" + this.countFields(info.moveBuilder.toString()));
                int start;
                if(info.speedInterval > 0) {
                    start = info.sdkSpeedInterval * samples / info.speedInterval;
                } else {
                    start = samples;
                }

                info.delayList = this.parseSampleValues(info.normalvalueBuilder.toString(), start);
                info.delaywifiList = this.parseSampleValues(info.majorvalueBuilder.toString(), start);
                info.delay4gList = this.parseSampleValues(info.minorvalueBuilder.toString(), start);
                // CPU and memory pass the unscaled samples as start and keep only odd-index
                // tokens.
                info.cpuList = this.parseIndexedValues(info.cpuBuilder.toString(), samples, MODE_ODD);
                info.memList = this.parseIndexedValues(info.memoryBuilder.toString(), samples, MODE_ODD);
                if(info.fpsInterval > 0) {
                    start = info.sdkSpeedInterval * samples / info.fpsInterval;
                } else {
                    start = samples;
                }

                info.fpsList = this.parseIndexedValues(info.fpsBuilder.toString(), start, MODE_NONE);
                info.kartinInfoList = this.parseKartinInfos(info.jumpvalueBuilder.toString());
                info.avgDelay = this.averageValue(info.delayList);
                info.avgFps = this.averageValue(info.fpsList);
                info.qualityKartinCount = PvpDetailUtils.countQualityKartin(info.fpsList);
                if(info.kartinInfoList != null) {
                    info.networkKartinCount = info.kartinInfoList.size();
                } else {
                    info.networkKartinCount = -1;
                }

                info.networkType = this.buildTypeString(info.kartinInfoList);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
    }

    /**
     * Splits on ',' or ';' and reads only tokens from index start on. Each token is 'a_b': a is
     * used when above 0, else b, and a missing or empty part reads as 0. Example: '5_9,0_7,_3'
     * with start 1 gives [7, 3]. A start at or past the token count gives an empty list, and a
     * non-numeric part throws NumberFormatException to the caller.
     */
    private List<Integer> parseSampleValues(String values, int start) {
        Vector result = new Vector();
        if(values == null) {
            return result;
        } else {
            String[] items = values.split("[,;]");
            if(items != null) {
                if(items.length == 0) {
                    return result;
                } else {
                    int count = items.length;

                    for(; start < count; ++start) {
                        String second = "0";
                        String first = "0";
                        String[] parts = items[start].split("_");
                        if(parts != null && parts.length > 0) {
                            first = parts[0];
                            if(parts.length > 1) {
                                second = parts[1];
                            }
                        }

                        if(second.length() <= 0) {
                            second = "0";
                        }

                        int secondValue = Integer.parseInt(second);
                        if(first.length() <= 0) {
                            first = "0";
                        }

                        int firstValue = Integer.parseInt(first);
                        if(firstValue > 0) {
                            result.add(Integer.valueOf(firstValue));
                        } else {
                            result.add(Integer.valueOf(secondValue));
                        }
                    }

                    return result;
                }
            } else {
                return result;
            }
        }
    }

    /**
     * Splits on every non-digit, so '-5' gives '' and '5', and '1.5' gives '1' and '5'. position
     * counts tokens that pass the mode filter, empty ones included, and a token is kept once
     * position reaches start, so start 0 or 1 keeps all. Example: '10,20,30,40' with MODE_ODD and
     * start 2 gives [40], since index 1 (20) is position 1 and dropped while index 3 (40) is
     * position 2 and kept. Empty tokens are never added.
     */
    private List<Integer> parseIndexedValues(String values, int start, int mode) {
        Vector result = new Vector();
        if(values == null) {
            return result;
        } else {
            String[] items = values.split("[^\\d]");
            int count = items.length;
            int position = 0;

            for(int index = 0; index < count; ++index) {
                boolean even;
                if(index % 2 == 0) {
                    even = true;
                } else {
                    even = false;
                }

                // mode 1 skips even positions, mode 2 skips odd positions
                boolean skipEven;
                boolean skipOdd;
                modeCheck: {
                    if(mode == MODE_ODD && even) {
                        skipEven = true;
                    } else {
                        skipEven = false;
                    }

                    if(mode == MODE_EVEN) {
                        skipOdd = true;
                        if(!even) {
                            break modeCheck;
                        }
                    }

                    skipOdd = false;
                }

                boolean skip = skipOdd | skipEven;
                // The && stops on a skipped token, so position advances only for tokens the mode
                // keeps.
                if(!skip && ++position >= start) {
                    String item = items[index];
                    if(item.length() > 0) {
                        int value = Integer.parseInt(item);
                        if(value < 0) {
                            value = 0;
                        }

                        result.add(Integer.valueOf(value));
                    }
                }
            }

            return result;
        }
    }

    /**
     * Each ';' record is split on '_', and records with fewer than 18 fields are dropped. Fields
     * are read by fixed index up to 23. With 18 to 23 fields, or a bad number, the exception is
     * caught, the fields read before it stay set and the record is still added. The result is
     * never null.
     */
    private List<KartinInfo> parseKartinInfos(String values) {
        Vector result = new Vector();
        if(values == null) {
            return result;
        } else {
            String[] records = values.split(";");
            if(records != null && records.length != 0) {
                int count = records.length;

                for(int index = 0; index < count; ++index) {
                    values = records[index];
                    String[] parts = values.split("_");
                    if(parts != null && parts.length >= 18) {
                        KartinInfo kartinInfo = new KartinInfo();

                        try {
                            kartinInfo.timestamp = Long.parseLong(parts[0]);
                            kartinInfo.curNetType = Integer.parseInt(parts[1]);
                            kartinInfo.stage = Integer.parseInt(parts[2]);
                            kartinInfo.modifiedDirectDelay = Integer.parseInt(parts[3]);
                            kartinInfo.modifiedForwardDelay = Integer.parseInt(parts[4]);
                            kartinInfo.routerDelay = Integer.parseInt(parts[5]);
                            kartinInfo.dispatchMasterDelay = Integer.parseInt(parts[6]);
                            kartinInfo.edgeDelay = Integer.parseInt(parts[7]);
                            kartinInfo.reTestDelay = Integer.parseInt(parts[8]);
                            kartinInfo.lastDelay = Integer.parseInt(parts[9]);
                            kartinInfo.rssi = Integer.parseInt(parts[10]);
                            kartinInfo.neighTerminalNum = Integer.parseInt(parts[11]);
                            kartinInfo.wiFiChannelId = Integer.parseInt(parts[12]);
                            kartinInfo.currentApNum = Integer.parseInt(parts[13]);
                            kartinInfo.neighApNum = Integer.parseInt(parts[14]);
                            kartinInfo.searchApNum = Integer.parseInt(parts[15]);
                            kartinInfo.linkSpeed = Integer.parseInt(parts[16]);
                            kartinInfo.lastNetType = Integer.parseInt(parts[17]);
                            kartinInfo.longitude = Double.parseDouble(parts[18]);
                            kartinInfo.latitude = Double.parseDouble(parts[19]);
                            kartinInfo.dbm = Integer.parseInt(parts[20]);
                            kartinInfo.nexthop = Integer.parseInt(parts[21]);
                            kartinInfo.sinr = Integer.parseInt(parts[22]);
                            kartinInfo.cid = parts[23];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        result.add(kartinInfo);
                        Logger.logWarn("kartinInfo:" + kartinInfo.toString());
                    }
                }
            }

            return result;
        }
    }

    /**
     * Sums only positive values but divides by the full size, so zeros and negatives lower the
     * mean: [10, 0, 20] gives 30 / 3 = 10.0. An empty list gives 0.
     */
    private float averageValue(List<Integer> values) {
        int size = values.size();
        if(size == 0) {
            return 0.0F;
        } else {
            long sum = 0L;

            for(int index = 0; index < size; ++index) {
                int value = values.get(index).intValue();
                if(value > 0) {
                    sum += (long)value;
                }
            }

            return (float)sum / size;
        }
    }

    /**
     * Joins each non-null record's curNetType with no separator, so types 1, 2, 1 give '121'; a
     * null list gives ''.
     */
    private String buildTypeString(List<KartinInfo> kartinInfos) {
        if(kartinInfos == null) {
            return "";
        } else {
            int size = kartinInfos.size();
            StringBuilder builder = new StringBuilder(size);

            for(int index = 0; index < size; ++index) {
                KartinInfo kartinInfo = kartinInfos.get(index);
                if(kartinInfo != null) {
                    builder.append(kartinInfo.curNetType);
                }
            }

            return builder.toString();
        }
    }

    /**
     * Scalar fields default to their current value, so a section without a key keeps what earlier
     * sections set. Text that JSONObject rejects is read as '{k=v, k=v}' by parseKeyValueString,
     * and an exception from that fallback is not caught here.
     */
    private void parseJsonInto(String json, @NonNull PvpInfo info) {
        if(info != null) {
            JSONObject object;
            Logger.logWarn("SdCardJson:" + json);
            try {
                object = new JSONObject(json);
            } catch (Exception e) {
                Logger.logWarn("SdCardJson is not a json");
                Map keyValues = this.parseKeyValueString(json);
                object = new JSONObject(keyValues);
            }

            try {
                info.clientIp = object.optString("ex_client_ip", info.clientIp);
                info.speedIp = object.optString("speed_ip", info.speedIp);
                info.exportIp = object.optString("exportip", info.exportIp);
                info.startTime = object.optLong("origtime", info.startTime);
                info.loadMapTime = object.optLong("loadmaptime", info.loadMapTime);
                info.speedInterval = object.optInt("pvp", info.speedInterval);
                String fpsApm = object.optString("fpsapm", "").replace(" ", "");
                if(!TextUtils.isEmpty(fpsApm)) {
                    String[] fpsParts = fpsApm.split("_");
                    // Spaces are removed first. With five or more '_' parts, the third is
                    // fpsInterval and the fourth moveClickInterval, so 'a_b_200_500_c' gives 200
                    // and 500.
                    if(fpsParts.length >= 5) {
                        info.fpsInterval = Integer.parseInt(fpsParts[2]);
                        info.moveClickInterval = Integer.parseInt(fpsParts[3]);
                    }
                }

                String packageName = object.optString("packagename", info.packageName);
                // "-" skips the application-name lookup. Only appName is set from this value;
                // info.packageName is left as it was.
                if(!"-".equals(packageName)) {
                    info.appName = PhoneUtil.getApplicationNameByPackageName(packageName);
                }

                String network = object.optString("network", info.network);
                info.singleNetwork = object.optString("singleNetwork", info.singleNetwork);
                info.network = PvpDetailUtils.networkTypeName(network);
                long endTime = object.optLong("endtime", 0L);
                // A loadMapTime of -1 falls back to startTime.
                if(info.loadMapTime == -1L) {
                    info.loadMapTime = info.startTime;
                }

                // enterMapTime is always loadMapTime plus 60000. endTime only grows, and duration
                // is recomputed only when it does. Example: loadMapTime 1000 and an endtime of
                // 181000 above the current one give enterMapTime 61000 and duration 120000.
                info.enterMapTime = info.loadMapTime + 60000L;
                if(endTime > info.endTime) {
                    info.endTime = endTime;
                    info.duration = info.endTime - info.enterMapTime;
                }

                String battery = object.optString("battery", "");
                if(battery != null && battery.length() > 0) {
                    String[] batteryParts = battery.split("_");
                    // "80_75" sets batteryStart 80 and batteryEnd 75.
                    if(batteryParts != null && batteryParts.length > 1) {
                        // A non-numeric part throws to the catch below, which also skips the
                        // series text and later fields of this section.
                        info.batteryStart = Integer.parseInt(batteryParts[0]);
                        info.batteryEnd = Integer.parseInt(batteryParts[1]);
                    }
                }

                // Series text is appended with no separator, so one section's text runs on
                // directly from the last.
                info.normalvalueBuilder.append(object.optString("normalvalue", ""));
                info.jumpvalueBuilder.append(object.optString("jumpvalue", ""));
                info.memoryBuilder.append(object.optString("memory", ""));
                info.fpsBuilder.append(object.optString("fps", ""));
                info.cpuBuilder.append(object.optString("cpu", ""));
                info.moveBuilder.append(object.optString("move", ""));
                info.majorvalueBuilder.append(object.optString("majorchannel", ""));
                info.minorvalueBuilder.append(object.optString("minorchannel", ""));
                info.receivePackCount = object.optString("receivecount", info.receivePackCount);
                info.pvpDataFrom = object.optString("pvpdatafrom", info.pvpDataFrom);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Counts ticks from startTime to endTime, both ends included, so 0 to 60000 at 2000 gives 31.
     * The difference is cast to int before dividing, and division truncates toward zero, so a
     * small negative gap still gives 1. Only a gap of minus one interval or less gives 0, and so
     * does an interval of 0 or less.
     */
    private int countSamples(long startTime, long endTime, int interval) {
        int samples = 0;
        if(interval > 0) {
            samples = Math.max(0, (int)(endTime - startTime) / interval + 1);
        }

        return samples;
    }

    /**
     * Counts non-empty numeric tokens. Once 14 are counted, it stops at the first token above 5
     * and returns the count so far; otherwise it returns the total, at least 13. Example: twenty
     * 1s give 20, fourteen 1s then a 9 give 14, and an empty string gives 13.
     */
    private int countFields(String values) {
        String[] items = values.split("[^\\d]");
        int count = items.length;
        int index = 0;
        int result = 0;

        while(true) {
            if(index >= count) {
                result = Math.max(13, result);
                break;
            }

            String item = items[index];
            int fields = result;
            if(item.length() > 0) {
                result = Integer.parseInt(item);
                if(fields > 13 && result > 5) {
                    result = fields;
                    break;
                }

                fields += 1;
            }

            ++index;
            result = fields;
        }

        return result;
    }

    /**
     * Drops the first and last character and splits on ', ' then '='. A key with no '=' or an
     * empty value maps to '', a value holding '=' keeps only the part before it, and a repeated
     * key keeps its last value. Example: '{a=1, b=}' gives a→'1' and b→''. Text under two
     * characters throws.
     */
    private Map<String, String> parseKeyValueString(String text) {
        text = text.substring(1, text.length() - 1);
        String[] entries = text.split(", ");
        HashMap result = new HashMap(entries.length);
        int count = entries.length;

        for(int index = 0; index < count; ++index) {
            String[] parts = entries[index].split("=");
            if(parts.length > 0) {
                if(parts.length > 1) {
                    text = parts[1];
                } else {
                    text = "";
                }

                result.put(parts[0], text);
            }
        }

        return result;
    }

    /**
     * Sorts in place, later startTime first, via StartTimeComparator.
     */
    private void sortByStartTime(List<PvpInfo> pvpInfos) {
        Collections.sort(pvpInfos, new StartTimeComparator(this));
    }

    /**
     * Maps each row from LocalDataHelper.getPvpInfo(true) to a PvpInfo and derives series lists
     * with the same start arithmetic as computeStats, plus move and click lists. Averages and
     * kartin data are not derived here, and the counts and networkType come from columns. No rows
     * gives an empty list, never null.
     */
    private List<PvpInfo> loadFromDatabase() {
        List<PvpinfoDB> pvpInfos = LocalDataHelper.getPvpInfo(true);
        List<PvpInfo> result = new ArrayList();
        if(pvpInfos != null && pvpInfos.size() > 0) {
            //foreach Manipulate each PvpInfoDB object individually
            for(PvpinfoDB db : pvpInfos) {
                PvpInfo info = new PvpInfo();
                info.startTime = Long.valueOf(db.getStarttime());
                info.endTime = Long.valueOf(db.getEndtime());
                info.loadMapTime = Long.valueOf(db.getLoadMapTime());
                info.enterMapTime = Long.valueOf(db.getEnterMapTime());
                info.duration = Long.valueOf(db.getDuration());
                info.appName = db.getmAppName();
                info.packageName = db.getPackagename();
                info.exportIp = db.getExportIp();
                info.speedIp = db.getSpeedIp();
                info.clientIp = db.getClientIp();
                info.speedInterval = db.getSpeedInterval();
                info.sdkSpeedInterval = db.getSdkSpeedInterval();
                info.fpsInterval = db.getFpsInterval();
                info.moveClickInterval = db.getMoveClickInterval();
                info.network = db.getNetwork();
                info.singleNetwork = db.getSingleNetwork();
                info.networkType = db.getNetworkType();
                info.networkKartinCount = db.getNetworkKartinCount();
                info.qualityKartinCount = db.getQualityKartinCount();
                info.moveBuilderString = db.getMoveBuilderString();
                info.hasRead = db.isFlag();
                // packageName is set a second time, from the same column.
                info.packageName = db.getPackagename();
                info.pvpid = db.getPvpid();

                try {
                    int samples = this.countSamples(info.startTime, info.enterMapTime, info.sdkSpeedInterval);
                    int start;
                    if(info.speedInterval > 0) {
                        start = info.sdkSpeedInterval * samples / info.speedInterval;
                    } else {
                        start = samples;
                    }

                    info.delayList = this.parseSampleValues(db.getNormalvalue(), start);
                    info.delaywifiList = this.parseSampleValues(db.getMajorchannel(), start);
                    info.delay4gList = this.parseSampleValues(db.getMinorchannel(), start);
                    info.cpuList = this.parseIndexedValues(db.getCpu(), samples, MODE_ODD);
                    info.memList = this.parseIndexedValues(db.getMemory(), samples, MODE_ODD);
                    if(info.fpsInterval > 0) {
                        start = info.sdkSpeedInterval * samples / info.fpsInterval;
                    } else {
                        start = samples;
                    }

                    info.fpsList = this.parseIndexedValues(db.getFps(), start, MODE_NONE);
                    // samples is rescaled by moveClickInterval and then serves as the start for
                    // both move and click; with moveClickInterval 0 or less they start at the
                    // unscaled count.
                    if(info.moveClickInterval > 0) {
                        samples = info.sdkSpeedInterval * samples / info.moveClickInterval;
                    }

                    info.moveList = this.parseIndexedValues(db.getMove(), samples, MODE_NONE);
                    info.clickList = this.parseIndexedValues(db.getClick(), samples, MODE_NONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                result.add(info);
            }

            return result;
        } else {
            return result;
        }
    }
}
