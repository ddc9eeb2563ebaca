/*
 * Writes ints and shorts into a byte array at a given offset, most significant byte first, as the
 * FLV and RTMP formats require.
 */
package unnamed;

//写buf
public class BigEndianWriter {

    public static void writeInt(byte[] targetArray, int offset, int value) {
        targetArray[offset] = (byte) ((value >> 24) & (0xff));
        targetArray[offset + 1] = (byte) ((value >> 16) & (0xff));
        targetArray[offset + 2] = (byte) ((value >> 8) & (0xff));
        targetArray[offset + 3] = (byte) ((value) & (0xff));
    }

    /**
     * Only the low 16 bits of value are used. For example, 0x12345678 writes 0x56 then 0x78.
     */
    public static void writeShort(byte[] targetArray, int offset, int value) {
        targetArray[offset] = (byte) ((value >> 8) & (0xff));
        targetArray[offset + 1] = (byte) ((value) & (0xff));
    }

}
