package com.tencent.mocmna.base.applist;

import android.content.Context;

import com.tencent.mocmna.base.card.CardAdapter;
import com.tencent.mocmna.base.card.CardType;

import java.util.List;

/**
 * The game grid of the app list: one app card (GenericCardData) per game.
 */
public class AppListSectionAdapter extends CardAdapter {
    public AppListSectionAdapter(Context context, List data) {
        super(context, data);
        addCard(CardType.GENERIC);
    }
}
