/*
 * Worker task from UnicomUserFragment.loadData that stores the isMarchFreeUser result and then
 * marks the data loaded, without touching any view.
 */
package com.tencent.mocmna.unicom;

import unnamed.UnicomOrderService;

class UserStatusRunnable implements Runnable {

    final UnicomUserFragment fragment;
    UserStatusRunnable(UnicomUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(){
        fragment.isEligible = UnicomOrderService.isMarchFreeUser();
        fragment.isDataLoaded = true;
    }
}
