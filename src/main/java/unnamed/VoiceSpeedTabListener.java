/*
 * Sets the text-to-speech voice speed to the selected tab position plus 2, so tabs 0, 1 and 2 map
 * to speeds 2, 3 and 4; selecting a tab again does nothing.
 */
package unnamed;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.mna.tts.MnaTTS;

class VoiceSpeedTabListener implements OnTabSelectListener {

    final VoiceSpeedViewHolder holder;

    VoiceSpeedTabListener(VoiceSpeedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTabSelect(int position) {
        MnaTTS.INSTANCE.setVoiceSpeed(position + 2);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
