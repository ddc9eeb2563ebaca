package unnamed;

/**
 * The red points (new-item dots) waiting in the side menu; the main screen's avatar dot reads the
 * count.
 */
public class RedPointInfo {
    private final int redPointCount;

    public RedPointInfo(int redPointCount) {
        this.redPointCount = redPointCount;
    }

    public int getRedPointCount() {
        return redPointCount;
    }
}
