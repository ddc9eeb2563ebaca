package unnamed;

/**
 * Stream settings an RTMP sender announces in its FLV metadata.
 */
public class RtmpConfig {
    public int audioBitrate;
    public int audioSampleRate;
    public int videoFps;
    public int videoWidth;
    public int videoHeight;
}
