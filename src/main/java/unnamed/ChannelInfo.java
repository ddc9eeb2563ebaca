package unnamed;

/**
 * The channel a lookup client uses: its name ("udp") and protocol version (1 or 2).
 */
final class ChannelInfo {

    final String name;
    final int version;

    ChannelInfo(String name, int version) {
        this.name = name;
        this.version = version;
    }
}
