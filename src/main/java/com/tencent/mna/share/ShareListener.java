package com.tencent.mna.share;

import unnamed.BaseResult;

/**
 * Told once a share ends, with its result.
 */
public interface ShareListener {
    void onShareNotify(BaseResult baseResult);
}
