package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.UdpQualityTester;
import unnamed.Logger;

/**
 * Routes UDP test replies by the type argument. Types 0 and 1 post a one-off result on their
 * first reply plus an update for every reply. Types 3 and 6 are forwarded as they arrive, and
 * other values are dropped. View work is always posted, never run here.
 */
class RecvCallback implements UdpQualityTester.LossListener {
        final DiagnosePresenter presenter;

        RecvCallback(DiagnosePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onPacketLoss(int seq, int type, int delay, int sendCount) {
            Logger.logDebug("onRecv() called with: recvSeq = [" + seq + "], type = [" + type + "], delay = [" +
                    delay + "], sendCount = [" + sendCount + "]");
            switch (type) {
                case 0:
                {
                    // the first packet of each type is reported once
                    if (!presenter.hasFlag(presenter.recvFlags, (byte) 1)) {
                        // The bit is set before posting, so the posted task's hasAllFlags check
                        // already includes it.
                        presenter.recvFlags = (byte) (presenter.recvFlags | 1);
                        presenter.post(new MobileResultTrueTask(this));
                    }
                    presenter.post(new RecvDelayTask(this, seq, delay));
                    break;
                }
                case 1:
                {
                    // While the package filter is in use under acc type 5, type-1 replies are
                    // ignored entirely.
                    if (presenter.packageFilterInUse && 5 == VpnStaticVariable.sUIAccType) {
                        break;
                    }
                    if (!presenter.hasFlag(presenter.recvFlags, (byte) 2)) {
                        presenter.recvFlags = (byte) (presenter.recvFlags | 2);
                        presenter.post(new MobileResultFalseTask(this));
                    }
                    presenter.post(new RecvCountTask(this, seq, delay));

                    break;
                }
                case 3:
                {
                    presenter.post(new NetTypeDelayNotifier(this, seq, delay, sendCount));
                    break;
                }
                case 6:
                {
                    presenter.post(new DelayNotifier(this, seq, delay, sendCount));
                    break;
                }
                default:
                    break;
            }
        }
    }
