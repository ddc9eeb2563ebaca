package unnamed;

/**
 * The addresses a host name resolves to: IPv4 ones first, IPv6 ones second.
 */
public final class HostResolveResult {

    public static final HostResolveResult EMPTY = new HostResolveResult(new String[0], new String[0]);

    public final String[] ipv4;
    public final String[] ipv6;

    public HostResolveResult(String[] ipv4, String[] ipv6) {
        this.ipv4 = ipv4;
        this.ipv6 = ipv6;
    }
}
