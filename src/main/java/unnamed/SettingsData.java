/*
 * Describes one settings row: title text, an icon given as a URL or a resource id, a new badge,
 * optional tips text, divider and bold flags, and click listeners for the row and for the tips.
 */
package unnamed;

import android.view.View;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;

public class SettingsData extends CardItem {

    public View.OnClickListener headerListener = null;
    /**
     * When this is null, SettingsViewHolder gives the tips view headerListener instead.
     */
    public View.OnClickListener headerTipsListener = null;
    public String itemText = "";
    public String itemIconUrl = "";
    /**
     * -1 means no resource; the view hides the icon when this is negative and itemIconUrl is
     * empty.
     */
    public int itemIconRes = -1;
    public boolean itemIsNew = false;

    /**
     * Decides whether SettingsViewHolder shows the row's divider view.
     */
    public boolean showDriver = false;
    public boolean headerTextBold = false;
    public String tipsText = "";

    public SettingsData(String text) {
        this.itemText = text;
    }

    @Override
    public int getType() {
        return CardType.SETTINGS;
    }

    @Override
    public String toString() {
        return "SettingsData{" +
                "mHeaderListener=" + headerListener +
                ", mHeaderTipsListener=" + headerTipsListener +
                ", mItemText='" + itemText + '\'' +
                ", mItemIconURL='" + itemIconUrl + '\'' +
                ", mItemIconRes=" + itemIconRes +
                ", mItemIsNew=" + itemIsNew +
                ", mShowDriver=" + showDriver +
                ", mHeaderTextBold=" + headerTextBold +
                ", mTipsText='" + tipsText + '\'' +
                '}';
    }
}
