/*
 * Rebuilds pager saved state from a parcel, passing the class loader on to the state's
 * constructor. It also allocates arrays of the right type and requested size for the support
 * parcelable machinery.
 */
package com.tencent.vpn.ui;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
   SavedStateCreator() {
   }

   @Override
   public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
      return new VerticalViewPager.SavedState(in, loader);
   }

   @Override
   public VerticalViewPager.SavedState[] newArray(int size) {
      return new VerticalViewPager.SavedState[size];
   }
}
