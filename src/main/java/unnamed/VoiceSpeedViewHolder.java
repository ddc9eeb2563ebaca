/*
 * Shows a three-segment voice speed selector whose starting tab comes from the stored speed and
 * whose choice is written back by VoiceSpeedTabListener; bindCard does nothing, so the card
 * carries no data.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.tencent.mna.tts.MnaTTS;
import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardViewHolder;
import com.tencent.mocmna.base.card.R;

public class VoiceSpeedViewHolder extends CardViewHolder {

    SegmentTabLayout tabLayout;

    public VoiceSpeedViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initViews() {
        tabLayout = (SegmentTabLayout) findView(R.id.card_helper_tab);
        // Inverts the listener's plus-2 mapping: a stored speed of 3 selects tab 1.
        tabLayout.setCurrentTab(MnaTTS.INSTANCE.getVoiceSpeed() - 2);
        String[] tabs = new String[]{"默认", "稍快", "极快"};
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new VoiceSpeedTabListener(this));
    }

    @Override
    public void bindCard(CardItem card) {
    }
}
