/*
 * Binds a SettingsData row: click handlers, an icon from a URL or a resource id, the title, and
 * either HTML tips text or the new badge with the arrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mna.lib.utils.image.GlideExtKt;
import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardViewHolder;
import com.tencent.mocmna.base.card.R;

public class SettingsViewHolder extends CardViewHolder {

    public TextView titleView;
    public ImageView iconView;
    public ImageView newView;
    public TextView tipsView;
    public ImageView goView;
    public View dividerView;

    public SettingsViewHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(R.id.settings_title);
        iconView = (ImageView) findView(R.id.settings_icon);
        newView = (ImageView) findView(R.id.settings_is_new);
        tipsView = (TextView) findView(R.id.settings_tips);
        goView = (ImageView) findView(R.id.settings_go);
        dividerView = findView(R.id.settings_drivider);
    }

    @Override
    public void bindCard(CardItem card) {
        SettingsData data = (SettingsData) card;
        if (data.headerListener != null) {
            itemView.setOnClickListener(data.headerListener);
        }
        if (data.headerTipsListener != null) {
            tipsView.setOnClickListener(data.headerTipsListener);
        } else {
            // With no tips listener the tips view uses the row listener, and if that is null too,
            // the tips view's handler is cleared.
            tipsView.setOnClickListener(data.headerListener);
        }

        // The URL takes priority over the resource id: a non-empty itemIconUrl loads with the
        // default icon as placeholder and error image; otherwise a resource id of 0 or more is
        // loaded, and -1 hides the icon.
        if (TextUtils.isEmpty(data.itemIconUrl)) {
            if (data.itemIconRes < 0) {
                iconView.setVisibility(View.GONE);
            } else {
                GlideExtKt.loadImage(iconView, data.itemIconRes);
                iconView.setVisibility(View.VISIBLE);
            }
        } else {
            GlideExtKt.loadImage(iconView, data.itemIconUrl, R.drawable.icon, R.drawable.icon);
            iconView.setVisibility(View.VISIBLE);
        }
        titleView.setText(data.itemText);
        if (data.headerTextBold) {
            titleView.setTypeface(null, Typeface.BOLD);
        }
        // Tips text and the badge with arrow are never shown together: with tips, the text is
        // parsed as HTML and shown while badge and arrow hide; with no tips, the arrow shows and
        // the badge follows itemIsNew.
        if (TextUtils.isEmpty(data.tipsText)) {
            if (data.itemIsNew) {
                newView.setVisibility(View.VISIBLE);
            } else {
                newView.setVisibility(View.GONE);
            }
            goView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        } else {

            Spanned spannedShared= Html.fromHtml(data.tipsText);
            tipsView.setText(spannedShared);
            tipsView.setVisibility(View.VISIBLE);
            newView.setVisibility(View.GONE);
            goView.setVisibility(View.GONE);
        }

        if (data.showDriver) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

}
