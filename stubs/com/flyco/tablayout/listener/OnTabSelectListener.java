// Stand-in for FlycoTabLayout's tab listener (com.flyco.tablayout), which no served registry has;
// written from this app's callers.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** Another tab was tapped and is now current. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
