package com.tencent.mocmna.vpn.service;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;

import unnamed.AccConfigComparator;

/**
 * @package com.tencent.mocmna.vpn.service
 */
class ConfigComparator implements AccConfigComparator {
    ConfigComparator(CapCapture capture) {
        this.capture = capture;
    }

    final CapCapture capture;

    /**
     * Ordering of cloud configs is delegated entirely to CapCapture.prepareMcProxy on the captured
     * instance.
     */
    @Override
    public int compare(AccConfigFromCloud o1, AccConfigFromCloud o2) {
        return CapCapture.prepareMcProxy(capture, o1, o2);
    }
}
