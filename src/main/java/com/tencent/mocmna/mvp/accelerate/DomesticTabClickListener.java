/*
 * Selects the domestic tab of the game picker: the domestic tab gets the highlight colour and
 * underline drawable, while the other three tabs are greyed out and lose their background.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.support.v4.content.ContextCompat;
import android.view.View;

import unnamed.R;

class DomesticTabClickListener implements View.OnClickListener {
    final AccelerateFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.myGameTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.myGameTab.setBackground(null);
        fragment.overseaTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.overseaTab.setBackground(null);
        fragment.domesticTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_highlight_color));
        fragment.domesticTab.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.acc_btn_highlight_underlline));
        fragment.esportTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.esportTab.setBackground(null);
        // moreAppList becomes the only visible list. The tab listeners share these fragment views,
        // so each one must hide the same three lists the others show, or two lists could appear at
        // once.
        fragment.mineAppList.setVisibility(View.GONE);
        fragment.overseaGameList.setVisibility(View.GONE);
        fragment.moreAppList.setVisibility(View.VISIBLE);
        fragment.esportGameList.setVisibility(View.GONE);
    }

    DomesticTabClickListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }
}
