/*
 * Collects capped lists of sample entries as strings, plus four values from the latest pair
 * record. Each record method returns at once while the inherited enabled flag is true. Each list
 * stops growing at maxSize entries and drops later ones without notice. reset clears everything
 * and sets enabled back to false, so recording resumes.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

/**
 * 用于记录一些测速采样数值
 */
public class  SampleRecorder extends ResettableFlagBase {

    /**
     * 记录成对标识
     */
    private List<String> pairRecords = new Vector<String>();

    /**
     * 记录 int 数值链表
     */
    private List<String> intValues = new Vector<String>();

    /**
     * 记录单个数值
     */
    private List<String> singleValues = new Vector<String>();

    /**
     * 记录快速提取数据
     */
    public long firstValue = 0;

    /**
     * 记录快速提取数据
     */
    public long secondValue = 0;

    /**
     * 记录快速提取数据
     */
    public long thirdValue = 0;

    /**
     * 记录快速提取数据
     */
    public long fourthValue = 0;

    /**
     * 采样限制大小
     */
    private int maxSize;

    /**
     * 构造器
     *
     * @param expectedSize 每个记录链表的最大长度
     */
    public SampleRecorder(int expectedSize) {
        this.maxSize = expectedSize;
        enabled = false;
    }

    /**
     * 记录一对标识的值，同时更新四个快速提取数据
     */
    public void recordPair(int pk2, long seq, long se, int ms, long rd, long rdtime) {
        if (enabled) {
            return;
        }

        // Overwritten on every accepted call, even after the list is full, so these always hold
        // the latest pair's data.
        firstValue = seq;
        secondValue = se;
        thirdValue = rd;
        fourthValue = rdtime;

        if (pairRecords.size() < maxSize) {
            // Stored as pk2 and ms joined by SEPARATOR: pk2 5 and ms 40 give "5_40". The other
            // arguments are not kept in the list.
            pairRecords.add(String.valueOf(pk2) + SEPARATOR + ms);
        }
    }

    /**
     * 记录一个整数值（仅记录第一个参数）
     */
    public void addIntValue(int intKey, int intValue) {
        if (enabled) {
            return;
        }

        if (intValues.size() < maxSize) {
            intValues.add( intKey+"");
        }
    }

    /**
     * 记录一个整数值
     *
     */
    public void addSingleValue(int intval) {
        if (enabled) {
            return;
        }

        if (singleValues.size() < maxSize) {
            singleValues.add(String.valueOf(intval));
        }
    }

    /**
     * 判断记录的内容是否不完整
     */
    public boolean isIncomplete() {
        // True until an accepted recordPair supplies all four values above zero.
        return firstValue <= 0 || secondValue <= 0 || thirdValue <= 0 || fourthValue <= 0;
    }

    /**
     * 获取成对记录
     */
    public List<String> getPairRecords() {
        // Returns the live Vector itself, so callers see later additions and lose its contents on
        // reset.
        return pairRecords;
    }

    /**
     * 获取 int 记录
     */
    public List<String> getIntValues() {
        return intValues;
    }

    /**
     * 获取单个值记录
     */
    public List<String> getSingleValues() {
        return singleValues;
    }

    @Override
    public void reset() {
        super.reset();
        pairRecords.clear();
        intValues.clear();
        singleValues.clear();
        firstValue = 0;
        secondValue = 0;
        thirdValue = 0;
        fourthValue = 0;
    }
}
