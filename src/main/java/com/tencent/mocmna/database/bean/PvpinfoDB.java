/*
 * Maps one row of the pvpinfo table through ORMLite, holding a long set of per-session
 * measurements alongside identifiers and timings. Every field carries @DatabaseField with no
 * column name given, so each column is named after its field, including mAppName and isMvp. Most
 * values, such as times, counts, cpu, memory and fps, are kept as strings, so any arithmetic on
 * them needs parsing first; a smaller set is int or boolean. Fields mix package-private and public
 * access, and callers can assign the public ones directly without their setters. The accessors
 * only copy values, and no method computes anything.
 */
package com.tencent.mocmna.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pvpinfo")
public class PvpinfoDB {
    /**
     * The database fills this in when the row is created. The class has no getter or setter for
     * it, so only ORMLite reads or writes it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    String packagename;
    @DatabaseField
    String pvpid;
    @DatabaseField
    String devid;
    @DatabaseField
    String openid;
    @DatabaseField
    String move;
    @DatabaseField
    String mnaver;
    /**
     * This and the other time fields are strings, so comparing or ordering them by column depends
     * on the text format stored, not on any numeric value.
     */
    @DatabaseField
    String starttime;
    @DatabaseField
    String origtime;
    @DatabaseField
    String endtime;
    @DatabaseField
    String normalvalue;
    @DatabaseField
    String majorchannel;
    @DatabaseField
    String minorchannel;
    /**
     * Counts are stored as text, so null, an empty string and "0" are three different stored
     * values, and none of them is checked here.
     */
    @DatabaseField
    String sendcount;
    @DatabaseField
    String receivecount;
    @DatabaseField
    String cpu;
    @DatabaseField
    String memory;
    @DatabaseField
    String fps;
    @DatabaseField
    String click;

    @DatabaseField
    String loadMapTime;
    @DatabaseField
    String enterMapTime;
    @DatabaseField
    String duration;

    /**
     * These two counters are int and start at 0, unlike the string fields above, which stay null
     * until set.
     */
    @DatabaseField
    int networkKartinCount;
    @DatabaseField
    int qualityKartinCount;

    @DatabaseField
    String network;

    /**
     * Defaults to false, so a row saved without a call to setFlag stores false.
     */
    @DatabaseField
    boolean flag;
    @DatabaseField
    String singleNetwork;


    /**
     * Public int fields like this one default to 0 when never assigned, so a stored 0 cannot be
     * told apart from a value that was never set.
     */
    @DatabaseField
    public int batteryStart;//电池电量
    @DatabaseField
    public int batteryEnd;//电池电量
    @DatabaseField
    public String exportIp;
    @DatabaseField
    public String speedIp;
    @DatabaseField
    public String clientIp;
    /**
     * The column is named mAppName after the field, and the accessors keep the prefix as
     * getmAppName and setmAppName.
     */
    @DatabaseField
    String mAppName;
    /**
     * The interval fields are public ints, so callers can assign them directly or through their
     * setters with the same stored result.
     */
    @DatabaseField
    public int speedInterval;
    @DatabaseField
    public int sdkSpeedInterval;
    @DatabaseField
    public int fpsInterval;
    @DatabaseField
    public String networkType;
    @DatabaseField
    public int moveClickInterval;
    @DatabaseField
    public String moveBuilderString;
    @DatabaseField
    public String pvpacctype;
    /**
     * Stored under the column isMvp while the accessors are isMvp() and setMvp(); renaming the
     * accessors leaves the column alone, but renaming the field changes it.
     */
    @DatabaseField
    public boolean isMvp;
    @DatabaseField
    public String kda;
    @DatabaseField
    public String heroUrl;
    /**
     * pvpResult and exceedRate are plain ints with no range check here, so any int value is stored
     * as given.
     */
    @DatabaseField
    public int pvpResult;
    @DatabaseField
    public String pvpDataFrom;
    @DatabaseField
    public int exceedRate;
    @DatabaseField
    public String gameAppId;
    @DatabaseField
    public int kartinDecNums;
    @DatabaseField
    public String directAvg;
    @DatabaseField
    public String forwardAvg;

    @DatabaseField
    public int netEffect;
    @DatabaseField
    public int accEffect;
    /**
     * A second start time string beside starttime; nothing in this class relates the two values.
     */
    @DatabaseField
    String sdkstarttime;
    /**
     * Defaults to 0 like any unset int here; the accessors take the field's name as it stands.
     */
    @DatabaseField
    public int unicomOrderStaus;

    /**
     * Each getter or setter only returns or assigns its field, and their order in the class has no
     * effect on the mapped table.
     */
    public String getPackagename() {
        return packagename;
    }

    public String getStarttime() {
        return starttime;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getSingleNetwork() {
        return singleNetwork;
    }

    public void setSingleNetwork(String singleNetwork) {
        this.singleNetwork = singleNetwork;
    }


    public void setPvpid(String pvpid) {
        this.pvpid = pvpid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setMnaver(String mnaver) {
        this.mnaver = mnaver;
    }

    public void setOrigtime(String origtime) {
        this.origtime = origtime;
    }


    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setNormalvalue(String normalvalue) {
        this.normalvalue = normalvalue;
    }

    public void setMajorchannel(String majorchannel) {
        this.majorchannel = majorchannel;
    }

    public void setMinorchannel(String minorchannel) {
        this.minorchannel = minorchannel;
    }

    public void setSendcount(String sendcount) {
        this.sendcount = sendcount;
    }

    public void setReceivecount(String receivecount) {
        this.receivecount = receivecount;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }


    public String getMove() {
        return move;
    }

    public void setMove(String move) {
        this.move = move;
    }

    public String getNetwork() {
        return network;
    }


    public String getPvpid() {
        return pvpid;
    }

    public String getDevid() {
        return devid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getMnaver() {
        return mnaver;
    }

    public String getOrigtime() {
        return origtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getNormalvalue() {
        return normalvalue;
    }

    public String getMajorchannel() {
        return majorchannel;
    }

    public String getMinorchannel() {
        return minorchannel;
    }

    public String getSendcount() {
        return sendcount;
    }

    public String getReceivecount() {
        return receivecount;
    }

    public String getCpu() {
        return cpu;
    }

    public String getMemory() {
        return memory;
    }

    public String getFps() {
        return fps;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getLoadMapTime() {
        return loadMapTime;
    }

    public String getEnterMapTime() {
        return enterMapTime;
    }

    public String getDuration() {
        return duration;
    }

    public int getNetworkKartinCount() {
        return networkKartinCount;
    }

    public int getQualityKartinCount() {
        return qualityKartinCount;
    }

    public void setLoadMapTime(String loadMapTime) {
        this.loadMapTime = loadMapTime;
    }

    public void setEnterMapTime(String enterMapTime) {
        this.enterMapTime = enterMapTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setNetworkKartinCount(int networkKartinCount) {
        this.networkKartinCount = networkKartinCount;
    }

    public void setQualityKartinCount(int qualityKartinCount) {
        this.qualityKartinCount = qualityKartinCount;
    }


    public int getBatteryStart() {
        return batteryStart;
    }

    public int getBatteryEnd() {
        return batteryEnd;
    }

    public String getExportIp() {
        return exportIp;
    }

    public String getSpeedIp() {
        return speedIp;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setBatteryStart(int batteryStart) {
        this.batteryStart = batteryStart;
    }

    public void setBatteryEnd(int batteryEnd) {
        this.batteryEnd = batteryEnd;
    }

    public void setExportIp(String exportIp) {
        this.exportIp = exportIp;
    }

    public void setSpeedIp(String speedIp) {
        this.speedIp = speedIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getmAppName() {
        return mAppName;
    }

    public void setmAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public int getSpeedInterval() {
        return speedInterval;
    }

    public int getSdkSpeedInterval() {
        return sdkSpeedInterval;
    }

    public int getFpsInterval() {
        return fpsInterval;
    }

    /**
     * The parameter is named input, but like the other setters it stores its argument unchanged
     * into fpsInterval.
     */
    public void setFpsInterval(int input) {
        this.fpsInterval = input;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setSpeedInterval(int speedInterval) {
        this.speedInterval = speedInterval;
    }

    public void setSdkSpeedInterval(int sdkSpeedInterval) {
        this.sdkSpeedInterval = sdkSpeedInterval;
    }

    public int getMoveClickInterval() {
        return moveClickInterval;
    }

    public void setMoveClickInterval(int moveClickInterval) {
        this.moveClickInterval = moveClickInterval;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getMoveBuilderString() {
        return moveBuilderString;
    }

    public void setMoveBuilderString(String moveBuilderString) {
        this.moveBuilderString = moveBuilderString;
    }

    public void setPvpacctype(String pvpacctype) {
        this.pvpacctype = pvpacctype;
    }

    public String getPvpacctype() {
        return pvpacctype;
    }

    public void setPvpDataFrom(String pvpDataFrom) {
        this.pvpDataFrom = pvpDataFrom;
    }

    public String getPvpDataFrom() {
        return pvpDataFrom;
    }

    public int getExceedRate() {
        return exceedRate;
    }

    public void setExceedRate(int exceedRate) {
        this.exceedRate = exceedRate;
    }

    public void setGameAppId(String gameAppId) {
        this.gameAppId = gameAppId;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public int getKartinDecNums() {
        return kartinDecNums;
    }

    public String getDirectAvg() {
        return directAvg;
    }

    public String getForwardAvg() {
        return forwardAvg;
    }

    public int getNetEffect() {
        return netEffect;
    }

    public int getAccEffect() {
        return accEffect;
    }

    public void setKartinDecNums(int kartinDecNums) {
        this.kartinDecNums = kartinDecNums;
    }

    public void setDirectAvg(String directAvg) {
        this.directAvg = directAvg;
    }

    public void setForwardAvg(String forwardAvg) {
        this.forwardAvg = forwardAvg;
    }

    public void setNetEffect(int netEffect) {
        this.netEffect = netEffect;
    }

    public void setAccEffect(int accEffect) {
        this.accEffect = accEffect;
    }

    public String getSdkstarttime() {
        return sdkstarttime;
    }

    public void setSdkstarttime(String sdkstarttime) {
        this.sdkstarttime = sdkstarttime;
    }

    public void setPvpResult(int pvpResult) {
        this.pvpResult = pvpResult;
    }

    public void setHeroUrl(String heroUrl) {
        this.heroUrl = heroUrl;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    /**
     * Returns false for a row never given setMvp(true), since a boolean field defaults to false.
     */
    public boolean isMvp() {
        return isMvp;
    }

    public void setMvp(boolean mvp) {
        isMvp = mvp;
    }

    public int getPvpResult() {
        return pvpResult;
    }

    public String getHeroUrl() {
        return heroUrl;
    }

    public int getUnicomOrderStaus() {
        return unicomOrderStaus;
    }

    public void setUnicomOrderStaus(int unicomOrderStaus) {
        this.unicomOrderStaus = unicomOrderStaus;
    }
}
