/*
 * Describes one feature card with an icon resource id, title, description and feature type, tagged
 * with the feature item card type.
 */
package unnamed;

import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;

public class FeatureLabData extends CardItem {

    /**
     * Candidate values for featureType; nothing here checks that featureType is one of them, and
     * its default of -1 matches none.
     */
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;

    /**
     * Starts at -1; FeatureItemViewHolder treats any value of 0 or less as having no icon of its
     * own.
     */
    public int iconResId = -1;
    public String title = "";
    public String description = "";
    public int featureType = -1;

    public FeatureLabData() {
    }

    public FeatureLabData(int iconResId, String title, String description, int featureType) {
        this.iconResId = iconResId;
        this.title = title;
        this.description = description;
        this.featureType = featureType;
    }

    @Override
    public int getType() {
        return CardType.FEATURE_ITEM;
    }

    @Override
    public String toString() {
        return "FeatureLabData{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", featureType=" + featureType +
                '}';
    }
}
