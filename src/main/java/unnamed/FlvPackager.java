package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * FLV packaging of H.264: the AVC decoder configuration record from an encoder's output format,
 * and the video tag header in front of each payload.
 */
public final class FlvPackager {

    private FlvPackager() {
    }

    /** AVCDecoderConfigurationRecord built from csd-0 (SPS) and csd-1 (PPS). */
    public static final class AvcConfigBuilder {
        private AvcConfigBuilder() {
        }

        public static byte[] build(MediaFormat format) {
            byte[] sps = stripStartCode(format.getByteBuffer("csd-0"));
            byte[] pps = stripStartCode(format.getByteBuffer("csd-1"));
            byte[] out = new byte[11 + sps.length + pps.length];
            int i = 0;
            out[i++] = 0x01;
            out[i++] = sps.length > 1 ? sps[1] : 0x42;
            out[i++] = sps.length > 2 ? sps[2] : 0;
            out[i++] = sps.length > 3 ? sps[3] : 0x1f;
            // 4-byte NAL lengths
            out[i++] = (byte) 0xff;
            out[i++] = (byte) 0xe1;
            out[i++] = (byte) (sps.length >> 8);
            out[i++] = (byte) sps.length;
            System.arraycopy(sps, 0, out, i, sps.length);
            i += sps.length;
            out[i++] = 0x01;
            out[i++] = (byte) (pps.length >> 8);
            out[i++] = (byte) pps.length;
            System.arraycopy(pps, 0, out, i, pps.length);
            return out;
        }

        private static byte[] stripStartCode(ByteBuffer buffer) {
            if (buffer == null) {
                return new byte[0];
            }
            ByteBuffer b = buffer.duplicate();
            b.position(0);
            byte[] all = new byte[b.remaining()];
            b.get(all);
            int start = 0;
            if (all.length >= 4 && all[0] == 0 && all[1] == 0 && all[2] == 0 && all[3] == 1) {
                start = 4;
            } else if (all.length >= 3 && all[0] == 0 && all[1] == 0 && all[2] == 1) {
                start = 3;
            }
            byte[] out = new byte[all.length - start];
            System.arraycopy(all, start, out, 0, out.length);
            return out;
        }
    }

    /** Writes the FLV video tag header (AVC): 5 bytes, plus the 4-byte NAL length for frames. */
    public static final class FlvVideoTagWriter {
        private FlvVideoTagWriter() {
        }

        public static void writeVideoTagHeader(byte[] buf, int offset, boolean isSequenceHeader,
                                               boolean isKeyFrame, int length) {
            buf[offset] = (byte) ((isKeyFrame ? 0x10 : 0x20) | 0x07);
            buf[offset + 1] = (byte) (isSequenceHeader ? 0 : 1);
            buf[offset + 2] = 0;
            buf[offset + 3] = 0;
            buf[offset + 4] = 0;
            if (!isSequenceHeader) {
                buf[offset + 5] = (byte) (length >> 24);
                buf[offset + 6] = (byte) (length >> 16);
                buf[offset + 7] = (byte) (length >> 8);
                buf[offset + 8] = (byte) length;
            }
        }
    }
}
