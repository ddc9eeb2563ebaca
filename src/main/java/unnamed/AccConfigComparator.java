/*
 * Declares one method that compares two AccConfigFromCloud objects and returns an int.
 */
package unnamed;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;

// 比较两个加速配置
public interface AccConfigComparator {
    int compare(AccConfigFromCloud config1, AccConfigFromCloud config2);
}
