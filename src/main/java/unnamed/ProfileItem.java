package unnamed;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;

/**
 * One row of the gold-coin bill, shown as a gold bill card.
 */
public class ProfileItem extends CardItem {
    public String time = "";
    public int gold;
    public String reason = "";

    @Override
    public int getType() {
        return CardType.CARD_GOLD_BILL;
    }
}
