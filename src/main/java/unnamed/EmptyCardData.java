/*
 * Card item with no data that only reports the empty card type.
 */
package unnamed;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;

public class EmptyCardData extends CardItem {

    @Override
    public int getType() {
        return CardType.EMPTY;
    }
}
