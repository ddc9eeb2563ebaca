package unnamed;

import com.tencent.msdk.dns.core.Const;

/**
 * The IPv4 addresses a lookup found, with its statistics of type S.
 */
final class LookupResult<S> {

    final HostResolveResult result;
    final S stats;

    LookupResult(String[] ips, S stats) {
        this.result = (ips == null || ips.length == 0) ? HostResolveResult.EMPTY
                : new HostResolveResult(ips, Const.EMPTY_IPS);
        this.stats = stats;
    }
}
