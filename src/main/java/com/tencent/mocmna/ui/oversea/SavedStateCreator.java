/*
 * Rebuilds OverseaProgressButton.SavedState from a Parcel through its Parcel constructor and makes
 * typed arrays, serving as the CREATOR that Android's Parcelable contract requires.
 */
package com.tencent.mocmna.ui.oversea;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<OverseaProgressButton.SavedState> {
    @Override
    public OverseaProgressButton.SavedState createFromParcel(Parcel source) {
        return new OverseaProgressButton.SavedState(source);
    }

    @Override
    public OverseaProgressButton.SavedState[] newArray(int size) {
        return new OverseaProgressButton.SavedState[size];
    }
}
