/*
 * Runnable that sets the visibility and images of UnicomOrderFragment's order views for one
 * integer status code fixed at construction. It changes views directly, so it must run on the UI
 * thread.
 */
package com.tencent.mocmna.unicom;

import android.view.View;

import unnamed.R;

// Shows the order buttons and titles that fit the given order status
class OrderViewUpdater implements Runnable {
    final UnicomOrderFragment fragment;
    final int status;
    OrderViewUpdater(UnicomOrderFragment fragment, int status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void run() {
        // Codes 0 and 2 show only the qos button and the jiasubao title, and differ in the button
        // image. Codes 1 and 3 show the king-card and free-flow buttons with both titles, hide the
        // qos button, and differ in the free-flow image.
        switch (status) {
            case 0: {
                // Every branch sets the visibility of all five views, so the result never depends
                // on the status shown before.
                fragment.kingCardButton.setVisibility(View.GONE);
                fragment.freeFlowButton.setVisibility(View.GONE);
                fragment.wangkaTitle.setVisibility(View.GONE);
                fragment.jiasubaoTitle.setVisibility(View.VISIBLE);
                fragment.qosAccButton.setVisibility(View.VISIBLE);
                fragment.qosAccButton.setImageResource(R.drawable.wangka_jiasubao);
                break;
            }
            case 1: {
                fragment.kingCardButton.setVisibility(View.VISIBLE);
                fragment.freeFlowButton.setVisibility(View.VISIBLE);
                fragment.wangkaTitle.setVisibility(View.VISIBLE);
                fragment.jiasubaoTitle.setVisibility(View.VISIBLE);
                fragment.freeFlowButton.setImageResource(R.drawable.game_jiasubao);
                fragment.qosAccButton.setVisibility(View.GONE);
                break;
            }
            // For example, status 2 hides kingCardButton, freeFlowButton and wangkaTitle, and
            // shows qosAccButton with the ordered image.
            case 2: {
                fragment.kingCardButton.setVisibility(View.GONE);
                fragment.freeFlowButton.setVisibility(View.GONE);
                fragment.wangkaTitle.setVisibility(View.GONE);
                fragment.jiasubaoTitle.setVisibility(View.VISIBLE);
                fragment.qosAccButton.setVisibility(View.VISIBLE);
                fragment.qosAccButton.setImageResource(R.drawable.wangka_jiasubao_ordered);
                break;
            }
            case 3: {
                fragment.kingCardButton.setVisibility(View.VISIBLE);
                fragment.freeFlowButton.setVisibility(View.VISIBLE);
                fragment.wangkaTitle.setVisibility(View.VISIBLE);
                fragment.jiasubaoTitle.setVisibility(View.VISIBLE);
                fragment.freeFlowButton.setImageResource(R.drawable.game_jiasubao_ordered);
                fragment.qosAccButton.setVisibility(View.GONE);
                break;
            }
            // The default branch hides both acceleration buttons and the jiasubao title, leaving
            // the king-card button and the wangka title. It sets no image, so the hidden views
            // keep their earlier images.
            default:
                fragment.kingCardButton.setVisibility(View.VISIBLE);
                fragment.freeFlowButton.setVisibility(View.GONE);
                fragment.qosAccButton.setVisibility(View.GONE);
                fragment.wangkaTitle.setVisibility(View.VISIBLE);
                fragment.jiasubaoTitle.setVisibility(View.GONE);
                break;
        }
    }
}
