/*
 * Data for a generic card: the text, icon and link strings start empty, both flags start false,
 * and getType reports the generic type.
 */
package unnamed;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;

public class GenericCardData extends CardItem {

    public String title = "";
    public String subtitle = "";
    public String iconUrl = "";
    public String linkUrl = "";
    public String label = "";
    public String hint = "";
    public String summary = "";
    public boolean highlighted = false;
    public boolean enabled = false;

    @Override
    public int getType() {
        return CardType.GENERIC;
    }

}
