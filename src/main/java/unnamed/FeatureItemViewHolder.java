/*
 * Binds a FeatureLabData card to an icon, a title and a description, choosing the icon from the
 * card's resource id or, failing that, from whether it has a title.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardViewHolder;
import com.tencent.mocmna.base.card.R;

public class FeatureItemViewHolder extends CardViewHolder {

    View root;
    ImageView icon;
    TextView title;
    TextView tips;

    public FeatureItemViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initViews() {
        root = findView(R.id.card_feature_item);
        icon = (ImageView) findView(R.id.card_feature_item_icon);
        title = (TextView) findView(R.id.card_feature_item_title);
        tips = (TextView) findView(R.id.card_feature_item_tips);
    }

    @Override
    public void bindCard(CardItem card) {
        // The cast throws ClassCastException if a card of any other type is bound to this holder.
        FeatureLabData data = (FeatureLabData) card;
        // A non-positive id shows the default icon only when the title is non-empty. Otherwise the
        // icon is cleared.
        if (data.iconResId > 0) {
            icon.setImageDrawable(getContext().getDrawable(data.iconResId));
        } else if (!TextUtils.isEmpty(data.title)) {
            icon.setImageDrawable(getContext().getDrawable(R.drawable.icon));
        } else {
            // Clearing the drawable keeps a reused holder from showing the icon of a card bound to
            // it earlier.
            icon.setImageDrawable(null);
        }

        // The background colour is fixed and does not depend on the card's data.
        root.setBackgroundColor(Color.parseColor("#173849"));
        title.setText(data.title);
        tips.setText(data.description);
    }
}
