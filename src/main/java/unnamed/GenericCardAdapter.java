/*
 * Card adapter that registers the generic card type when built and passes the item list on to
 * CardAdapter.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import com.tencent.mocmna.base.card.CardAdapter;
import com.tencent.mocmna.base.card.CardType;

public class GenericCardAdapter extends CardAdapter {
    public GenericCardAdapter(Context context, List items) {
        super(context, items);
        addCard(CardType.GENERIC);
    }
}
