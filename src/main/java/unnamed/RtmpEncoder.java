package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Builds the body of the FLV script tag "onMetaData" (AMF0) that opens an RTMP stream.
 */
public class RtmpEncoder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final RtmpConfig config;

    public RtmpEncoder(RtmpConfig config) {
        this.config = config;
    }

    public byte[] getMetaData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeString(out, "onMetaData");
        // ECMA array with its entry count
        out.write(0x08);
        writeInt(out, 7);
        writeNumberEntry(out, "width", config.videoWidth);
        writeNumberEntry(out, "height", config.videoHeight);
        writeNumberEntry(out, "framerate", config.videoFps);
        writeNumberEntry(out, "videocodecid", 7);
        writeNumberEntry(out, "audiosamplerate", config.audioSampleRate);
        writeNumberEntry(out, "audiodatarate", config.audioBitrate / 1024.0);
        writeNumberEntry(out, "audiocodecid", 10);
        // object end marker
        out.write(0);
        out.write(0);
        out.write(0x09);
        return out.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream out, String value) {
        out.write(0x02);
        writeKey(out, value);
    }

    private static void writeKey(ByteArrayOutputStream out, String key) {
        byte[] bytes = key.getBytes(UTF8);
        out.write((bytes.length >> 8) & 0xff);
        out.write(bytes.length & 0xff);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeNumberEntry(ByteArrayOutputStream out, String key, double value) {
        writeKey(out, key);
        out.write(0x00);
        long bits = Double.doubleToLongBits(value);
        for (int shift = 56; shift >= 0; shift -= 8) {
            out.write((int) (bits >> shift) & 0xff);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write((value >> 24) & 0xff);
        out.write((value >> 16) & 0xff);
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }
}
