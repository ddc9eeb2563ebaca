package unnamed;

import com.tencent.mna.ext.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Address of the UDP lookup server, from Config (KEY_UDP_DNS_HOST / KEY_UDP_DNS_PORT).
 * One server serves every account id and both protocol versions.
 */
final class AddressResolver {

    private AddressResolver() {
    }

    /** Null when the server name does not resolve. */
    static InetSocketAddress resolve(String id, int version) {
        try {
            InetAddress address = InetAddress.getByName(Config.readConfig("KEY_UDP_DNS_HOST", "udpdns.example"));
            return new InetSocketAddress(address, Config.readConfig("KEY_UDP_DNS_PORT", 53));
        } catch (Exception e) {
            Logger.logWarn("AddressResolver resolve failed:" + e.getMessage());
            return null;
        }
    }
}
