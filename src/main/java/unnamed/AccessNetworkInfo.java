/*
 * Plain mutable record describing the current access network, for either WiFi or mobile. Every
 * field is public and there is no constructor logic or validation, so unset fields keep Java
 * defaults (false, 0, null). toString wraps the string fields in single quotes and prints a null
 * string as null.
 */
package unnamed;

public class AccessNetworkInfo
{
    public boolean isWifi;
    public boolean isMobile;
    public String statusSwitch;
    public String anId;
    public int anSignalLevel;
    public String anType;
    public String anMac;
    public String anIsp;
    public boolean anMobileRoaming;
    public String anRouterModel;
    public int anWifiChannel;
    public int anWifiSharedTerminalNum;

    @Override
    public String toString() {
        return "AccessNetworkInfo{" +
                "isWifi=" + isWifi +
                ", isMobile=" + isMobile +
                ", statusSwitch='" + statusSwitch + '\'' +
                ", anId='" + anId + '\'' +
                ", anSignalLevel=" + anSignalLevel +
                ", anType='" + anType + '\'' +
                ", anMac='" + anMac + '\'' +
                ", anIsp='" + anIsp + '\'' +
                ", anMobileRoaming=" + anMobileRoaming +
                ", anRouterModel='" + anRouterModel + '\'' +
                ", anWifiChannel=" + anWifiChannel +
                ", anWifiSharedTerminalNum=" + anWifiSharedTerminalNum +
                '}';
    }
}
