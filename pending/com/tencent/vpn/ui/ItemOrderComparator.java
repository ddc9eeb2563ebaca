/*
 * Orders pager item records by ascending position by subtracting one position from the other. For
 * example, positions 3 and 5 compare as -2.
 */
package com.tencent.vpn.ui;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator<VerticalViewPager.ItemInfo> {
    ItemOrderComparator() {
    }

    public int compareByPosition(VerticalViewPager.ItemInfo item1, VerticalViewPager.ItemInfo item2) {
        return item1.position - item2.position;
    }

    @Override
    public int compare(VerticalViewPager.ItemInfo o1, VerticalViewPager.ItemInfo o2) {
        return compareByPosition(o1, o2);
    }
}
