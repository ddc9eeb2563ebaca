/*
 * Resolves a host name to lists of IPv4 and IPv6 addresses. Blank input returns
 * HostResolveResult.EMPTY, and a literal address comes back unchanged in the matching list without
 * any lookup. Any other name goes to a new UdpLookupClient with a one-second timeout. The public
 * overloads always use the udp channel with filtering and fallback left enabled.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.msdk.dns.base.utils.IpChecker;
import com.tencent.msdk.dns.core.Const;

public final class HostResolver {

    private static final String DEFAULT_ID = "YOUR_APP_ID";
    private static final int TIMEOUT_MS = 1000;

    /**
     * Port 0 is passed when the caller gives none.
     */
    public static HostResolveResult resolve(final String host) {
        return resolve(host, 0, "udp", false, false);
    }

    public static HostResolveResult resolve(final String host, final int port) {
        return resolve(host, port, "udp", false, false);
    }

    private static HostResolveResult resolve(final String host, final int port, final boolean disableFilter, final boolean disableFallback) {
        return resolve(host, port, "udp", disableFilter, disableFallback);
    }

    private static HostResolveResult resolve(final String originalHost, final int port, final String channel, final boolean disableFilter, final boolean disableFallback) {
        if (TextUtils.isEmpty(originalHost)) {
            return HostResolveResult.EMPTY;
        }

        final String host = originalHost.trim();
        if (TextUtils.isEmpty(host)) {
            return HostResolveResult.EMPTY;
        }

        if (IpChecker.isValidV4(host)) {
            return new HostResolveResult(new String[] { host }, Const.EMPTY_IPS);
        }

        if (IpChecker.isValidV6(host)) {
            return new HostResolveResult(Const.EMPTY_IPS, new String[] { host });
        }

        // A fresh client and request are built for every name lookup; nothing is cached between
        // calls.
        final UdpLookupClient lookupClient = new UdpLookupClient(1);
        final LookupParams.ResolveRequestBuilder builder = new LookupParams.ResolveRequestBuilder()
                .setHost(host)
                .setPort(port)
                .setTimeout(TIMEOUT_MS)
                .setCredentials(new QueryCredentials("1", "YOUR_SECRET_KEY"))
                .setChannel(channel)
                .setDisableFilter(disableFilter)
                .setEnabled(true)
                .setDisableFallback(disableFallback);

        return lookupClient.lookup(builder.build()).result;
    }
}
