package unnamed;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;

/**
 * One level icon (a crown or a star) of the user's level row.
 */
public class LevelIconItem extends CardItem {
    public final int iconRes;

    public LevelIconItem(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public int getType() {
        return CardType.CARD_USER;
    }
}
