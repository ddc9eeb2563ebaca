/*
 * Selects the first tab of the game picker: domesticTab gets the highlight colour and underline
 * background, and overseaTab turns grey with no background. moreAppGrid is shown while overseaGrid
 * is hidden; SecondTabClickListener does the reverse.
 */
package com.tencent.mocmna.mvp.diagonse;

import android.support.v4.content.ContextCompat;
import android.view.View;

import unnamed.R;

class FirstTabClickListener implements View.OnClickListener {
    final DiagnoseFragment fragment;

    FirstTabClickListener(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.domesticTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_highlight_color));
        fragment.domesticTab.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.acc_btn_highlight_underlline));
        fragment.overseaTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        fragment.overseaTab.setBackground(null);
        fragment.moreAppGrid.setVisibility(View.VISIBLE);
        fragment.overseaGrid.setVisibility(View.GONE);
    }
}
