/*
 * Handles one message from the VPN layer. Every message is logged and passed to GameAssistManager
 * first. Its type then selects a report, a flag change, a forwarded message, a toast or a config
 * write. Types not listed get only that first step.
 */
package com.tencent.mocmna.vpn.service;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.GameAssistManager;
import unnamed.Logger;

/**
 * @package com.tencent.mocmna.vpn.service
 */
class MessageDispatchTask implements Runnable {
    MessageDispatchTask(CapCapture.VpnFdHandler handler, final int msgType, final String msg) {
        this.handler = handler;
        this.msgType = msgType;
        this.msg = msg;
    }

    final CapCapture.VpnFdHandler handler;

    final int msgType;

    final String msg;

    @Override
    public void run() {
        Logger.logWarn("onMessage() called with: msgType = [" + msgType + "], msg = [" + msg + "]");
        GameAssistManager.INSTANCE.handleMsg(msgType, msg);
        switch (msgType) {
            case 0:
                CapCapture.reportError(msg);
                break;
            case 1:
                CapCapture.reportClientKey(msg);
                break;
            case 2:
                Logger.logWarn("vpn status is ok");
                // Marks the VPN status as checked and turns further status checks off.
                VpnStaticVariable.sIsCheckVpnStatus = true;
                VpnComm.setVpnStatusCheckEnable(false);
                break;
            case 6:
                CapCapture.reportGameIp(msg);
                break;
            case 9:
                CapCapture.reportGameDomain(msg);
                break;
            case 3:
                // Forwarded as message 17 only while sIsAcc is set; otherwise it is dropped.
                if (VpnStaticVariable.sIsAcc) {
                    CapCapture.sendMessage(17, msg);
                }
                break;
            case 12:
                Logger.logWarn("ON_RECEIVE START_SPEED:::" + msg);
                break;
            case 13:
                Logger.logWarn("ON_RECEIVE END_SPEED:::" + msg);
                break;
            case 14:
                Logger.logWarn("ON_RECEIVE FPS:::" + msg);
                break;
            case 15:
                Logger.logWarn("ON_RECEIVE MOVE:::" + msg);
                break;
            case 16:
                Logger.logWarn("ON_RECEIVE CLICK:::" + msg);
                break;
            case 17:
                // This is the only type whose payload is reformatted through CapCapture before
                // logging.
                Logger.logWarn("ON_RECEIVE TRANSPORT_INFO:::" + CapCapture.formatEventMessage(msg));
                break;
            case 19:
                ToastUtil.showShort(MnaContext.INSTANCE.getApplicationContext(), "下载命中，加速成功");
                break;
            case 20:
                ToastUtil.showShort(MnaContext.INSTANCE.getApplicationContext(), "命中失败");
                break;
            case 4:
                // Types 4 and 5 set btDurationNs, which CaptureTimerTask reads after each
                // Bluetooth heartbeat to choose between the short and the normal period.
                Config.writeConfig("btDurationNs", "true", false);
                break;
            case 5:
                Config.writeConfig("btDurationNs", "false", false);
                break;
        }
    }
}
