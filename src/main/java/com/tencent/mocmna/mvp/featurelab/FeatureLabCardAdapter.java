/*
 * Card adapter for the feature lab list that registers two card types. FEATURE_LAB becomes a
 * FeatureLabCard and FEATURE_ITEM becomes a FeatureItemViewHolder. Any other view type falls back
 * to CardType.createDefaultCard.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.content.Context;
import android.view.View;

import com.tencent.mocmna.base.card.CardAdapter;
import com.tencent.mocmna.base.card.CardType;
import com.tencent.mocmna.base.card.CardViewHolder;

import java.util.List;

import unnamed.FeatureItemViewHolder;
import unnamed.FeatureLabCard;

public class FeatureLabCardAdapter extends CardAdapter {

    public FeatureLabCardAdapter(Context context, List list) {
        super(context, list);
        // Both types are added in the constructor, so they are registered before the adapter
        // creates any card.
        addCard(CardType.FEATURE_LAB);
        addCard(CardType.FEATURE_ITEM);
    }

    @Override
    protected CardViewHolder createCard(int viewType, View itemView, Context context) {
        if (viewType == CardType.FEATURE_LAB) {
            return new FeatureLabCard(itemView, context);
        }else if(viewType == CardType.FEATURE_ITEM){
            return new FeatureItemViewHolder(itemView,context);
        }
        return CardType.createDefaultCard(viewType, itemView, context);
    }
}
