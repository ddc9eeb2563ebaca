/*
 * Selects the second tab of the game picker: overseaTab gets the highlight colour and underline
 * background, and domesticTab turns grey with no background. overseaGrid is shown while
 * moreAppGrid is hidden; FirstTabClickListener does the reverse.
 */
package com.tencent.mocmna.mvp.diagonse;

import android.support.v4.content.ContextCompat;
import android.view.View;

import unnamed.R;

class SecondTabClickListener implements View.OnClickListener {
    final DiagnoseFragment fragment;

    SecondTabClickListener(DiagnoseFragment diagnoseFragment) {
        this.fragment = diagnoseFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.overseaTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_highlight_color));
        fragment.overseaTab.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.acc_btn_highlight_underlline));
        fragment.domesticTab.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.oversea_grey_color));
        // A null background removes the underline that the other tab's listener set.
        fragment.domesticTab.setBackground(null);
        fragment.moreAppGrid.setVisibility(View.GONE);
        fragment.overseaGrid.setVisibility(View.VISIBLE);
    }
}
