/*
 * Selects the "my games" tab: that tab gets the highlight colour and underline drawable, while the
 * domestic, oversea and esport tabs are greyed out with a null background.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.support.v4.content.ContextCompat;
import android.view.View;

import unnamed.R;

class MyGameTabClickListener implements View.OnClickListener {
    final AccelerateFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.myGameTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_highlight_color));
        fragment.myGameTab.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.acc_btn_highlight_underlline));
        fragment.overseaTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.overseaTab.setBackground(null);
        fragment.domesticTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.domesticTab.setBackground(null);
        fragment.esportTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.esportTab.setBackground(null);
        // mineAppList is shown and the other three lists are set to GONE. Every tab listener
        // writes all four tabs and all four lists, so the final state never depends on which tab
        // was active before.
        fragment.mineAppList.setVisibility(View.VISIBLE);
        fragment.overseaGameList.setVisibility(View.GONE);
        fragment.moreAppList.setVisibility(View.GONE);
        fragment.esportGameList.setVisibility(View.GONE);
    }

    MyGameTabClickListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }
}
