/*
 * Selects the oversea tab: it alone gets the highlight colour and underline drawable, while the
 * my-game, domestic and esport tabs are reset to grey with no background.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.support.v4.content.ContextCompat;
import android.view.View;

import unnamed.R;

class OverseaTabClickListener implements View.OnClickListener {
    final AccelerateFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.myGameTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.myGameTab.setBackground(null);
        fragment.overseaTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_highlight_color));
        fragment.overseaTab.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.acc_btn_highlight_underlline));
        fragment.domesticTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.domesticTab.setBackground(null);
        fragment.esportTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.esportTab.setBackground(null);
        // overseaGameList is left as the only visible list. A new tab would need its own view
        // added to this listener and to the others, so the one-visible-list rule still holds.
        fragment.mineAppList.setVisibility(View.GONE);
        fragment.overseaGameList.setVisibility(View.VISIBLE);
        fragment.moreAppList.setVisibility(View.GONE);
        fragment.esportGameList.setVisibility(View.GONE);
    }

    OverseaTabClickListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }
}
