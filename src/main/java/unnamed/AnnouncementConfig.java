/*
 * Parses an announcement string of at least four parts separated by "||" into an expiration time,
 * a duration, a command and content, and exposes them through getters and setters. Parsing happens
 * only in the constructor, and malformed input leaves the fields at their defaults or only partly
 * set.
 */
package unnamed;

import com.tencent.mna.lib.utils.DateUtil;

/**
 * 公告配置类
 */
public final class AnnouncementConfig {
    private long expirationTime;
    private int durationTime;
    private String cmd;
    private String content;

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AnnouncementConfig{" +
                "expirationTime=" + expirationTime +
                ", durationTime=" + durationTime +
                ", cmd='" + cmd + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    public AnnouncementConfig(String announcement) {
        Logger.logWarn("parseAnnouncement announcement:"+ announcement);
        // Null, empty or input without "||" returns before parsing, leaving expirationTime and
        // durationTime at 0 and cmd and content null.
        if (announcement != null && announcement.length() > 0 && announcement.contains("||")) {

        } else {
            return;
        }
        try {
            // The pipes are escaped because split takes a regex. Trailing empty parts are dropped,
            // so "a||b||c||" yields three parts and nothing is set, and parts past the fourth are
            // ignored.
            String[] attrs = announcement.split("\\|\\|");
            if (attrs.length>= 4) {
                // Fields are set in order, so if parseInt on the second part throws,
                // expirationTime keeps the value already set and the other fields stay unset.
                setExpirationTime( DateUtil.getTime(attrs[0],"yyyyMMddHHmm"));
                setDurationTime(Integer.parseInt(attrs[1]));
                setCmd(attrs[2]);
                setContent(attrs[3]);
                Logger.logWarn("announcementConfig:" + this.toString());
            }
        }  catch (Exception ex ) {
            Logger.logFatal("parseAnnouncement failed"+ex.getMessage());
        }
    }
}
