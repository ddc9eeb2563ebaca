/*
 * Click handler for the esport tab. It highlights that tab, greys the my-game, oversea and
 * domestic tabs, and leaves the esport game list as the only visible list. Colours and the
 * underline drawable are looked up from the fragment's context on every click.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.support.v4.content.ContextCompat;
import android.view.View;

import unnamed.R;

class EsportTabClickListener implements View.OnClickListener {

    final AccelerateFragment fragment;

    EsportTabClickListener(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.myGameTab.setTextColor(ContextCompat.getColor(fragment.getContext(),
                R.color.oversea_grey_color));
        // A null background removes the highlight underline from a tab that may have been selected
        // before.
        fragment.myGameTab.setBackground(null);

        fragment.esportTab.setTextColor(ContextCompat.getColor(fragment.getContext(),
                R.color.oversea_highlight_color));
        fragment.esportTab.setBackground(ContextCompat.getDrawable(fragment.getContext(),
                R.drawable.acc_btn_highlight_underlline));

        fragment.overseaTab.setTextColor(ContextCompat.getColor(fragment.getContext(),
                R.color.oversea_grey_color));
        fragment.overseaTab.setBackground(null);

        fragment.domesticTab.setTextColor(ContextCompat.getColor(fragment.getContext(),
                R.color.oversea_grey_color));
        fragment.domesticTab.setBackground(null);

        // All three other lists are hidden, so only the esport list is visible afterwards.
        fragment.mineAppList.setVisibility(View.GONE);
        fragment.overseaGameList.setVisibility(View.GONE);
        fragment.moreAppList.setVisibility(View.GONE);

        fragment.esportGameList.setVisibility(View.VISIBLE);
    }
}
