/*
 * Card adapter for the profile list that hands the list to the base adapter and then registers
 * five card types with it: task, gold bill, right, user and banner.
 */
package com.tencent.mocmna.base.profile;

import android.content.Context;

import com.tencent.mocmna.base.card.CardAdapter;
import com.tencent.mocmna.base.card.CardType;

import java.util.List;

public class ProfileCardAdapter extends CardAdapter {
  public ProfileCardAdapter(Context context, List cardList) {
    super(context, cardList);
    this.addCard(CardType.CARD_TASK);
    this.addCard(CardType.CARD_GOLD_BILL);
    this.addCard(CardType.CARD_RIGHT);
    this.addCard(CardType.CARD_USER);
    this.addCard(CardType.CARD_BANNER);
  }
}
