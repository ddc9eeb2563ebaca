package unnamed;

import com.tencent.msdk.dns.core.Const;

/**
 * Statistics of one lookup: where it went, how it ended and how long it took.
 */
final class LookupStats {

    private LookupStats() {
    }

    static final class LookupStatsBuilder {
        String channelName;
        String lookupIp;
        int uid;
        /** 0 on success, else the code of the step that failed. */
        int errorCode;
        String errorMsg;
        String clientIp;
        int ttl;
        String[] ips = Const.EMPTY_IPS;
        long startMillis;
        long costMillis;

        void markStart() {
            startMillis = System.currentTimeMillis();
        }

        void markEnd() {
            costMillis = System.currentTimeMillis() - startMillis;
        }
    }
}
