/*
 * Opens the card's url through MnaRouter on click; HelperCardViewHolder attaches it to the title
 * and tips icon only when that url is non-empty.
 */
package unnamed;

import android.view.View;

import com.tencent.mna.router.MnaRouter;

class HelperCardClickListener implements View.OnClickListener {

    final HelperCardViewHolder holder;
    final HelperCardData data;

    HelperCardClickListener(HelperCardViewHolder holder, HelperCardData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {

        MnaRouter.INSTANCE.openWebPage(data.url);
    }
}
