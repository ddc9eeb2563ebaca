/*
 * Binds a HelperCardData card to an icon, title, description, switch and help icon. It restores
 * the switch state, attaches the card's own switch listener and sets a click listener that opens
 * the card's url.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardViewHolder;
import com.tencent.mocmna.base.card.R;

public class HelperCardViewHolder extends CardViewHolder {

    ImageView icon;

    ImageView tipsIcon;

    TextView title;

    TextView desc;
    Switch toggle;

    public HelperCardViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initViews() {
        icon = (ImageView) findView(R.id.card_helper_icon);
        tipsIcon = (ImageView) findView(R.id.card_helper_tips);
        title = (TextView) findView(R.id.card_helper_title);
        desc = (TextView) findView(R.id.card_helper_desc);
        toggle = (Switch) findView(R.id.card_helper_switch);
    }

    @Override
    public void bindCard(CardItem card) {
        HelperCardData data = (HelperCardData) card;
        icon.setImageResource(data.iconRes);
        title.setText(data.title);
        desc.setText(data.desc);
        // The old listener is removed before setChecked so that setting the bound state does not
        // fire the listener left by the previous card.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(data.checked);
        if (data.checkedListener != null) {
            toggle.setOnCheckedChangeListener(data.checkedListener);
        } else {
            toggle.setOnCheckedChangeListener(null);
        }
        // With an empty url the listener stays null, so both setOnClickListener calls below clear
        // any handler from an earlier bind.
        HelperCardClickListener listener = null;
        if (!TextUtils.isEmpty(data.url)) {
            tipsIcon.setVisibility(View.VISIBLE);
            listener = new HelperCardClickListener(this, data);
        } else {
            tipsIcon.setVisibility(View.GONE);
        }
        tipsIcon.setOnClickListener(listener);
        title.setOnClickListener(listener);
    }
}
