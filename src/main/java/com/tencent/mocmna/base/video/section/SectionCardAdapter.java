package com.tencent.mocmna.base.video.section;

import android.content.Context;

import com.tencent.mocmna.base.card.CardAdapter;
import com.tencent.mocmna.base.card.CardType;

import java.util.List;

/**
 * Registers the video section card as full-span and its extra card type as not full-span.
 */
public class SectionCardAdapter extends CardAdapter {
    public SectionCardAdapter(Context context, List cards) {
        super(context, cards);
        addCardWithSpan(CardType.VIDEO_SECTION, true);
        addCardWithSpan(CardType.VIDEO_SECTION_EXTRA, false);
    }
}
