/*
 * Holds one app's acceleration settings as a mutable, serializable record. Its public fields can
 * be read and written directly or through the matching getters and setters, none of which check or
 * change the value. Most fields start as an empty string, zero or false, so an instance from the
 * no-argument constructor can be used before every value is filled in. A few start elsewhere:
 * gameVersion at -1, appShow at true and maxChangeMultisetIdByProxyCount at 3, while ipListNewUrl,
 * ipListMd5 and selectedPackage start at null. Only isIpListLoaded, getSelectedPackage and the two
 * tab tests derive a value rather than return a field, and toString prints most fields for
 * logging.
 */
package unnamed;

import java.io.Serializable;

public final class AccAppInfo implements Serializable {

    /**
     * Values for tabType; TAB_TYPE_NONE is its default, and any value other than TAB_TYPE_ONE or
     * TAB_TYPE_TWO makes both isTabTypeOne and isTabTypeTwo return false.
     */
    public static final int TAB_TYPE_NONE = 0;
    public static final int TAB_TYPE_ONE = 1;
    public static final int TAB_TYPE_TWO = 2;

    /**
     * Public and mutable: code may assign these directly or through the setters below, which store
     * the value as given, so an empty string, zero or a negative number is kept without complaint.
     */
    public String appId = "";
    public String packageName = "";
    public String appName = "";
    public String appIconUrl = "";
    public String gameIp = "";
    /**
     * Kept as a string, not a boolean; getIsGame returns it exactly as stored, an empty string
     * until set.
     */
    public String isGame = "";
    public int ipListVer = 0;
    public String ipListUrl = "";

    public int maxGameNum = 0;
    public int maxVpnLifeTime = 0;
    public int vpnSpeed = 0;

    public int vpnCpu = 0;
    public int vpnMem = 0;
    /**
     * Has no initializer, so it is false until set.
     */
    public boolean pasteSwitch;

    public int startMin = 0;
    public int startMax = 0;
    public int startConditionSeries = 0;
    public int endMax = 0;
    public int endConditionSeries = 0;
    public int continueSeconds = 0;
    /**
     * 智能加速
     */
    public int intelligentModelEndConditionSeries = 0;

    public String weightListUrl = "";
    public int weightListVer = 0;
    public int ipListNewVer = 0;
    /**
     * These two start null, not empty like the other strings; isIpListLoaded treats null the same
     * as an empty string, and toString prints null as the text null inside the quotes.
     */
    public String ipListNewUrl;
    public String ipListMd5;

    public int wifiDelayOffset = 0;
    public int mobileDelayOffset = 0;

    public int requestGameTime = 0;
    public boolean usePackageFilter = false;
    public String downloadUrl = "";
    public String downloadMd5 = "";
    /**
     * Starts at -1, where the other int fields start at 0.
     */
    public int gameVersion = -1;
    /**
     * Starts true, unlike the other boolean flags here, which start false.
     */
    public boolean appShow = true;
    /**
     * Starts at 3, where the other counters start at 0.
     */
    public int maxChangeMultisetIdByProxyCount = 3;
    public boolean useHttpDns = false;
    public boolean globalApp = false;
    public boolean selected = false;
    /**
     * Has no getter or setter, so it is set and read only as a public field.
     */
    public boolean extraFlag = false;
    public String extraTag = "";
    /**
     * Has no getter or setter; callers test it through isTabTypeOne and isTabTypeTwo or read the
     * field itself.
     */
    public int tabType = TAB_TYPE_NONE;
    /**
     * Stays null until setSelectedPackage is called; while it is null, getSelectedPackage falls
     * back to packageName.
     */
    private String selectedPackage;

    public AccAppInfo() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True when the game has no IP list of its own to fetch (no ipListNewUrl), so there is nothing
     * left to load before the tunnel is set up.
     */
    public boolean isIpListLoaded() {
        // Null and "" both count as nothing to load. A fresh instance has ipListNewUrl null, so it
        // reports true; after setIpListNewUrl with any non-empty string, even a single space, it
        // reports false.
        return ipListNewUrl == null || ipListNewUrl.isEmpty();
    }

    /** The package of a ';'-separated list that launched; the whole list when none was chosen. */
    public String getSelectedPackage() {
        // Only null triggers the fallback: with packageName "a;b" and selectedPackage null the
        // result is "a;b", but an empty selectedPackage is returned as "" and not replaced.
        return selectedPackage != null ? selectedPackage : packageName;
    }

    public void setSelectedPackage(String selectedPackage) {
        // Passing null brings back the fallback to packageName.
        this.selectedPackage = selectedPackage;
    }

    public boolean isTabTypeOne() {
        // Compares with the constant alone; it does not check that tabType is one of the three
        // defined values.
        return tabType == TAB_TYPE_ONE;
    }

    public boolean isTabTypeTwo() {
        return tabType == TAB_TYPE_TWO;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    /**
     * 应用ID
     *
     * @return string
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 包名
     *
     * @return string
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 应用名
     *
     * @return string
     */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 图标
     *
     * @return string
     */
    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getGameIp() {
        return gameIp;
    }

    public void setGameIp(String gameIp) {
        this.gameIp = gameIp;
    }

    public String getIsGame() {
        return isGame;
    }

    public void setIsGame(String isGame) {
        this.isGame = isGame;
    }

    public int getIpListVer() {
        return ipListVer;
    }

    public void setIpListVer(int ipListVer) {
        this.ipListVer = ipListVer;
    }

    public String getIpListUrl() {
        return ipListUrl;
    }

    public void setIpListUrl(String ipListUrl) {
        this.ipListUrl = ipListUrl;
    }

    public int getMaxGameNum() {
        return maxGameNum;
    }

    public void setMaxGameNum(int maxGameNum) {
        this.maxGameNum = maxGameNum;
    }

    public int getMaxVpnLifeTime() {
        return maxVpnLifeTime;
    }

    public void setMaxVpnLifeTime(int maxVpnLifeTime) {
        this.maxVpnLifeTime = maxVpnLifeTime;
    }

    public int getVpnSpeed() {
        return vpnSpeed;
    }

    public void setVpnSpeed(int vpnSpeed) {
        this.vpnSpeed = vpnSpeed;
    }

    public int getVpnCpu() {
        return vpnCpu;
    }

    public void setVpnCpu(int vpnCpu) {
        this.vpnCpu = vpnCpu;
    }

    public int getVpnMem() {
        return vpnMem;
    }

    public void setVpnMem(int vpnMem) {
        this.vpnMem = vpnMem;
    }

    public boolean isPasteSwitch() {
        return pasteSwitch;
    }

    public void setPasteSwitch(boolean pasteSwitch) {
        this.pasteSwitch = pasteSwitch;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getStartMax() {
        return startMax;
    }

    public void setStartMax(int startMax) {
        this.startMax = startMax;
    }

    public int getStartConditionSeries() {
        return startConditionSeries;
    }

    public void setStartConditionSeries(int startConditionSeries) {
        this.startConditionSeries = startConditionSeries;
    }

    public int getEndMax() {
        return endMax;
    }

    public void setEndMax(int endMax) {
        this.endMax = endMax;
    }

    public int getEndConditionSeries() {
        return endConditionSeries;
    }

    public void setEndConditionSeries(int endConditionSeries) {
        this.endConditionSeries = endConditionSeries;
    }

    public int getContinueSeconds() {
        return continueSeconds;
    }

    public void setContinueSeconds(int continueSeconds) {
        this.continueSeconds = continueSeconds;
    }

    public int getIntelligentModelEndConditionSeries() {
        return intelligentModelEndConditionSeries;
    }

    public void setIntelligentModelEndConditionSeries(int intelligentModelEndConditionSeries) {
        this.intelligentModelEndConditionSeries = intelligentModelEndConditionSeries;
    }

    public String getWeightListUrl() {
        return weightListUrl;
    }

    public void setWeightListUrl(String weightListUrl) {
        this.weightListUrl = weightListUrl;
    }

    public int getWeightListVer() {
        return weightListVer;
    }

    public void setWeightListVer(int weightListVer) {
        this.weightListVer = weightListVer;
    }

    public int getIpListNewVer() {
        return ipListNewVer;
    }

    public void setIpListNewVer(int ipListNewVer) {
        this.ipListNewVer = ipListNewVer;
    }

    public String getIpListNewUrl() {
        return ipListNewUrl;
    }

    public void setIpListNewUrl(String ipListNewUrl) {
        this.ipListNewUrl = ipListNewUrl;
    }

    public String getIpListMd5() {
        return ipListMd5;
    }

    public void setIpListMd5(String ipListMd5) {
        this.ipListMd5 = ipListMd5;
    }

    public int getWifiDelayOffset() {
        return wifiDelayOffset;
    }

    public void setWifiDelayOffset(int wifiDelayOffset) {
        this.wifiDelayOffset = wifiDelayOffset;
    }

    public int getMobileDelayOffset() {
        return mobileDelayOffset;
    }

    public void setMobileDelayOffset(int mobileDelayOffset) {
        this.mobileDelayOffset = mobileDelayOffset;
    }

    public int getRequestGameTime() {
        return requestGameTime;
    }

    public void setRequestGameTime(int requestGameTime) {
        this.requestGameTime = requestGameTime;
    }

    public boolean isUsePackageFilter() {
        return usePackageFilter;
    }

    public void setUsePackageFilter(boolean usePackageFilter) {
        this.usePackageFilter = usePackageFilter;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadMd5() {
        return downloadMd5;
    }

    public void setDownloadMd5(String downloadMd5) {
        this.downloadMd5 = downloadMd5;
    }

    /** Whether the app is installed on this device, as the list parse last found. */
    private boolean installed = false;
    /** Whether the register dialog is shown for this app (list key isShowRegisterDiag == 1). */
    private boolean showRegisterDiag = false;

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isShowRegisterDiag() {
        return showRegisterDiag;
    }

    public void setShowRegisterDiag(boolean showRegisterDiag) {
        this.showRegisterDiag = showRegisterDiag;
    }

    public boolean isAppShow() {
        return appShow;
    }

    public void setAppShow(boolean appShow) {
        this.appShow = appShow;
    }

    public int getMaxChangeMultisetIdByProxyCount() {
        return maxChangeMultisetIdByProxyCount;
    }

    public void setMaxChangeMultisetIdByProxyCount(int maxChangeMultisetIdByProxyCount) {
        this.maxChangeMultisetIdByProxyCount = maxChangeMultisetIdByProxyCount;
    }

    public int getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(int gameVersion) {
        this.gameVersion = gameVersion;
    }

    public boolean isUseHttpDns() {
        return useHttpDns;
    }

    public void setUseHttpDns(boolean useHttpDns) {
        this.useHttpDns = useHttpDns;
    }

    public boolean isGlobalApp() {
        return globalApp;
    }

    public void setGlobalApp(boolean globalapp) {
        this.globalApp = globalapp;
    }

    @Override
    public String toString() {
        // The labels do not always match the field names (appID, gameIP, vpnspeed, isGlobalapp and
        // others), so search logs by these labels. Six fields are not printed: selected,
        // extraFlag, extraTag, selectedPackage, installed and showRegisterDiag, so two instances
        // that differ only in those print the same text.
        return "AccAppInfo{" +
                "appID='" + appId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appIconUrl='" + appIconUrl + '\'' +
                ", gameIP='" + gameIp + '\'' +
                ", isGame='" + isGame + '\'' +
                ", ipListVer=" + ipListVer +
                ", ipListUrl='" + ipListUrl + '\'' +
                ", maxGameNum=" + maxGameNum +
                ", maxVpnLifeTime=" + maxVpnLifeTime +
                ", vpnspeed=" + vpnSpeed +
                ", vpncpu=" + vpnCpu +
                ", vpnmem=" + vpnMem +
                ", pasteswitch=" + pasteSwitch +
                ", startMin=" + startMin +
                ", startMax=" + startMax +
                ", startConditionSeries=" + startConditionSeries +
                ", endMax=" + endMax +
                ", endConditionSeries=" + endConditionSeries +
                ", continueSeconds=" + continueSeconds +
                ", intelligentModelEndConditionSeries=" + intelligentModelEndConditionSeries +
                ", weightListUrl='" + weightListUrl + '\'' +
                ", weightListVer=" + weightListVer +
                ", ipListNewVer=" + ipListNewVer +
                ", ipListNewUrl='" + ipListNewUrl + '\'' +
                ", ipListMd5='" + ipListMd5 + '\'' +
                ", wifiDelayOffset=" + wifiDelayOffset +
                ", mobileDelayOffset=" + mobileDelayOffset +
                ", requestGameTime=" + requestGameTime +
                ", isUsePackageFilter=" + usePackageFilter +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", downloadMD5='" + downloadMd5 + '\'' +
                ", gameVersion=" + gameVersion +
                ", isAppShow=" + appShow +
                ", maxChangeMultisetIdByProxyCount=" + maxChangeMultisetIdByProxyCount +
                ", useHttpDns=" + useHttpDns +
                ", isGlobalapp=" + globalApp +
                ", tabType=" + tabType +
                "}";
    }
}
