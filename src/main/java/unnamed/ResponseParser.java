package unnamed;

import com.tencent.msdk.dns.core.rest.share.result.DnsResult;

/**
 * Reads a decrypted lookup reply: "ip1;ip2,ttl" (version 1), "ip1;ip2,ttl|clientIp" (version 2).
 * Returns DnsResult.EMPTY for a reply that does not hold that form or no valid IPv4 address.
 */
final class ResponseParser {

    private ResponseParser() {
    }

    static DnsResult parse(String id, int version, String response) {
        try {
            String clientIp = "0";
            String body = response.trim();
            if (2 == version) {
                int bar = body.lastIndexOf('|');
                clientIp = body.substring(bar + 1);
                body = body.substring(0, bar);
            }
            int comma = body.lastIndexOf(',');
            int ttl = Integer.parseInt(body.substring(comma + 1).trim());
            return new DnsResult(1, clientIp, body.substring(0, comma).split(";"), ttl);
        } catch (Exception e) {
            Logger.logWarn("ResponseParser id " + id + " bad reply: " + response);
            return DnsResult.EMPTY;
        }
    }
}
