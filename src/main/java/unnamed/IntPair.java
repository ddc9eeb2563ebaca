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
     * @param f 第一个整数
     * @param s 第二个整数
     */
    public IntPair(int f, int s) {
        // Fields stay public and mutable. There is no equals or hashCode, so instances compare by
        // identity.
        first = f;
        second = s;
    }
}
