package unnamed;

/**
 * One FLV tag to push over RTMP: its bytes, tag type (8 audio, 9 video, 18 script), the NAL type of
 * a video frame (5 = key frame), its time, and whether a crowded sender may drop it.
 */
public class FlvFrame {
    /** Short side of the recorded video in pixels, chosen on the record screen. */
    public static int videoHeight = 720;

    public byte[] data;
    public int size;
    public int tagType;
    public int nalType;
    public int timestampMs;
    public boolean droppable = true;
}
