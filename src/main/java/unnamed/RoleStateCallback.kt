package unnamed

/**
 * 角色状态回调类
 * 处理角色复活和死亡的回调事件
 */
class RoleStateCallback internal constructor() : RoleDeathManager.RoleDeathListener {
    /**
     * 角色复活时的回调
     */
    override fun onRevival() {
        // Revival is reported as a countdown of 0, through the same call that carries death
        // seconds.
        GameHelperController.onReviveCountdown(0)
    }

    /**
     * 角色死亡时的回调
     * @param seconds 倒计时秒数
     */
    override fun onRoleDied(seconds: Int) {
        GameHelperController.onReviveCountdown(seconds)
    }
}
