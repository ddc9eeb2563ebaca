package unnamed;

/**
 * Takes the FLV frames an encoder produces; tagType is the FLV tag type (9 for video).
 */
public interface FrameSink {
    void submit(FlvFrame frame, int tagType);
}
