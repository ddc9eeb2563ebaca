/*
 * Receives the user-type reply requested by UnicomUserFragment.loadData and switches the
 * fragment's help image between an active, clickable look and a dark, inert one, decided by
 * preResult alone.
 */
package com.tencent.mocmna.unicom;

import com.tencent.mocmna.unicom.api.UnicomUserApi;

import unnamed.R;

class HelpButtonStateCallback implements UnicomUserApi.UserTypeCallback {
    final UnicomUserFragment fragment;
    HelpButtonStateCallback(UnicomUserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onUserType(boolean isOlder, boolean preResult) {
        //更新助力按钮
        if(preResult) {
            fragment.helpImage.setImageResource(R.mipmap.activity_300_help);
            // Routing taps to the fragment makes its activity_300_help branch of onClick
            // reachable, since bindViews never sets this listener.
            fragment.helpImage.setOnClickListener(fragment);
        } else {
            fragment.helpImage.setImageResource(R.mipmap.activity_300_help_dark);
            // Clearing the listener stops taps on the dark image from reaching handleHelpClick.
            fragment.helpImage.setOnClickListener(null);
        }
    }
}
