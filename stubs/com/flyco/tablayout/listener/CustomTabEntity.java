// Stand-in for FlycoTabLayout's tab entry (com.flyco.tablayout), which no served registry has;
// written from this app's callers.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown above the title of the current tab (0: none). */
    int getTabSelectedIcon();

    /** Drawable resource shown above the title of the other tabs (0: none). */
    int getTabUnselectedIcon();
}
