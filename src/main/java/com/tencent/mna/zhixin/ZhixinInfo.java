/*
 * Reports whether the isZhixin config switch is on, defaulting to off.
 */
package com.tencent.mna.zhixin;

import com.tencent.mna.ext.Config;

public class ZhixinInfo {
    public static boolean isZhixin(){
        return Config.isSwitchEnabled("isZhixin",false);
    }
}
