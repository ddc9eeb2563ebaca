package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A reply read off a UDP socket: a 2-byte sequence (network byte order) that matches the reply to
 * its request, then the body.
 */
public class UdpResponse {
    public short sequence;
    public byte[] body = new byte[0];

    /** Reads the header of a received buffer; a buffer too short for it gives sequence -1. */
    public static UdpResponse fromBytes(byte[] data) {
        UdpResponse response = new UdpResponse();
        if (data == null || data.length < 2) {
            response.sequence = -1;
            return response;
        }
        response.sequence = ByteBuffer.wrap(data, 0, 2).order(ByteOrder.BIG_ENDIAN).getShort();
        response.body = Arrays.copyOfRange(data, 2, data.length);
        return response;
    }

    @Override
    public String toString() {
        return "UdpResponse{sequence=" + sequence + ", length=" + body.length + "}";
    }
}
