/*
 * Holds a volatile flag that subclasses treat as a stop-recording switch; reset clears it, and
 * SEPARATOR joins recorded fields.
 */
package unnamed;

/**
 * 重置需求标志
 */
public class ResettableFlagBase {

    /**
     * 字段分隔符
     */
    protected static final char SEPARATOR = '_';

    /**
     * 开关标志，为 true 时子类停止记录
     */
    protected volatile boolean enabled;

    /**
     * 构造器
     */
    ResettableFlagBase() {
        this.enabled = false;
    }

    /**
     * 设置开启
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * 重置操作
     */
    public void reset() {
        this.enabled = false;
    }
}
