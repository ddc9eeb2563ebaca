/*
 * Describes the launch that woke the app: a platform id, openId and launch metadata on top of the
 * BaseResult status. DefaultUserModule rewrites its flag into a WAKEUP_* code before posting it.
 */
package unnamed;

import com.tencent.mna.lib.utils.KVPair;

import java.util.Vector;

public class WakeupRet extends BaseResult {

    public int platform;
    public String openId;
    public String mediaTagName;
    public String messageExt;
    public String country;
    public String lang;
    public Vector<KVPair> extraPairs;
    public WakeupRet() {
        platform = Platform.None.getId();
        openId = "";
        mediaTagName = "";
        messageExt = "";
        country = "";
        lang = "";
        extraPairs = new Vector<>();
    }

    /**
     * extraPairs is left out of this string.
     */
    @Override
    public String toString() {
        return "WakeupRet{" +
                super.toString() +
                "platform=" + platform +
                ", open_id='" + openId + '\'' +
                ", media_tag_name='" + mediaTagName + '\'' +
                ", message_ext='" + messageExt + '\'' +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}
