package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A packet of the router's UDP protocol: a 2-byte code (network byte order) naming the message,
 * then its payload.
 */
public class RouterPacket {
    public short code;
    public byte[] payload = new byte[0];

    /** Null when the data is too short to hold a code. */
    public static RouterPacket parse(byte[] data) {
        if (data == null || data.length < 2) {
            return null;
        }
        RouterPacket packet = new RouterPacket();
        packet.code = ByteBuffer.wrap(data, 0, 2).order(ByteOrder.BIG_ENDIAN).getShort();
        packet.payload = Arrays.copyOfRange(data, 2, data.length);
        return packet;
    }

    @Override
    public String toString() {
        return "RouterPacket{code=" + code + ", length=" + payload.length + "}";
    }
}
