package unnamed;

/**
 * 表示两个整数的类
 */
public class IntPair
{
    // 第一个整数
    public int first;
    // 第二个整数
    public int second;

    /**
     * 构造函数
     * @param first 第一个整数
     * @param second 第二个整数
     */
    public IntPair(int first, int second) {
        // Fields stay public and mutable. There is no equals or hashCode, so instances compare by
        // identity.
        this.first = first;
        this.second = second;
    }
}
