/*
 * Holds a helper card's text, icon resource, help url, switch state and optional switch listener;
 * the view shows the help icon only for a non-empty url.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;

public class HelperCardData extends CardItem {

    public String title = "";
    public String desc = "";
    public int iconRes = 0;
    public String url = "";
    public boolean checked = false;
    public CompoundButton.OnCheckedChangeListener checkedListener = null;

    @Override
    public int getType() {
        return CardType.HELPER;
    }

}
