package com.tencent.mna.user.constant;

import com.tencent.mna.ext.Config;
import com.tencent.mna.user.MnaUser;

/**
 * Settings keys and routes of the user's tasks.
 */
public class TaskConstant {
    private static final String KEY_TASK_IGNORE = "KEY_TASK_IGNORE_TIME_";
    private static final String KEY_TASK_ROUTER = "KEY_TASK_ROUTER_";

    /** The key of the time the signed-in user last put the task list aside. */
    public static String getTaskIgnoreKey() {
        return KEY_TASK_IGNORE + MnaUser.INSTANCE.getLoginUserInfo().getOpen_id();
    }

    /** The page that a task opens, as the cloud settings give it; "" when none. */
    public static String getRouter(int taskId) {
        return Config.readConfig(KEY_TASK_ROUTER + taskId, "");
    }
}
